/*
 * Binds a NetworkBusiness subclass to one mtop API name with a 90000 timeout and passes all four
 * send methods through to the base class unchanged. The overrides are not final, so a subclass may
 * replace any of them, and no request or response is altered here.
 */
package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.mtop.NetworkResponse;

import java.util.Map;

/**
 * 解析链接业务对象 mtop.alimama.union.xt.biz.spread.api.entry.
 */
public class ParseSclickBusiness extends NetworkBusiness {
    /**
     * Sets the inherited fields before any send, so requests made through this instance use this
     * API name and timeout.
     */
    public ParseSclickBusiness() {
        API_NAME = "mtop.alimama.union.xt.biz.spread.api.entry";
        TIME_OUT = 90000;
    }

    @Override
    public NetworkResponse sendRequest(NetworkRequest request) {
        return super.sendRequest(request);
    }

    @Override
    public boolean sendRequest(NetworkRequest request, NetworkRequestListener listener) {
        return super.sendRequest(request, listener);
    }

    /**
     * The map overloads take raw request data; the NetworkRequest overloads above take a prepared
     * request object.
     */
    @Override
    public boolean sendRequest(Map<String, Object> dataMap, NetworkRequestListener listener) {
        return super.sendRequest(dataMap, listener);
    }

    @Override
    public NetworkResponse sendRequest(Map<String, Object> dataMap) {
        return super.sendRequest(dataMap);
    }
}
