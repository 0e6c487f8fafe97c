/*
 * Configures a network business object for one mtop API with a 90-second timeout and exposes the
 * four inherited send methods unchanged. Every override is final and delegates straight to
 * NetworkBusiness, so behaviour comes only from the fields the constructor sets.
 */
package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.mtop.NetworkResponse;

import java.util.Map;

public final class MiniConvertBusiness extends NetworkBusiness {

    /**
     * API_NAME and TIME_OUT are inherited fields; they are set here, before any send, so every
     * request from this instance uses them.
     */
    public MiniConvertBusiness() {
        API_NAME = "mtop.taobao.bcbs.mini.convert";
        TIME_OUT = 90000;
    }

    /**
     * Returns the response directly, while the listener overloads below return only a boolean from
     * the base class.
     */
    @Override
    public final NetworkResponse sendRequest(NetworkRequest request) {
        return super.sendRequest(request);
    }

    @Override
    public final boolean sendRequest(NetworkRequest request, NetworkRequestListener listener) {
        return super.sendRequest(request, listener);
    }

    @Override
    public final boolean sendRequest(Map<String, Object> dataMap, NetworkRequestListener listener) {
        return super.sendRequest(dataMap, listener);
    }

    @Override
    public final NetworkResponse sendRequest(Map<String, Object> dataMap) {
        return super.sendRequest(dataMap);
    }

}
