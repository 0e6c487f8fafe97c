/*
 * Sets up a NetworkBusiness for one mtop API, version "2.0", with a 90000 timeout; all four send
 * overloads delegate unchanged to the base class. Of the business classes in this package shown
 * here, it is the only one that sets API_VERSION, so the others keep whatever version the base
 * class holds.
 */
package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.mtop.NetworkResponse;

import java.util.Map;

/**
 * Description : mtop.taobao.top.oauthtoken.generate 换取session业务对象.
 */
public class TopAuthBusiness extends NetworkBusiness {

    /**
     * All three inherited fields are set before any send, so each request from this instance
     * carries this name, version and timeout.
     */
    public TopAuthBusiness() {
        API_NAME = "mtop.taobao.top.oauthtoken.generate";
        TIME_OUT = 90000;
        API_VERSION = "2.0";
    }

    @Override
    public NetworkResponse sendRequest(NetworkRequest request) {
        return super.sendRequest(request);
    }

    @Override
    public boolean sendRequest(NetworkRequest request, NetworkRequestListener listener) {
        return super.sendRequest(request, listener);
    }

    @Override
    public boolean sendRequest(Map<String, Object> dataMap, NetworkRequestListener listener) {
        return super.sendRequest(dataMap, listener);
    }

    /**
     * Synchronous map form: returns the base class's NetworkResponse for the given data map.
     */
    @Override
    public NetworkResponse sendRequest(Map<String, Object> dataMap) {
        return super.sendRequest(dataMap);
    }

}
