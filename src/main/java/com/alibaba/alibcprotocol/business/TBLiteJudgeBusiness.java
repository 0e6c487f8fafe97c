/*
 * Points a NetworkBusiness subclass at a single mtop API with a 90000 timeout. Each send override
 * only calls the matching base method, so request building, dispatch and response handling all
 * stay in NetworkBusiness.
 */
package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.mtop.NetworkResponse;

import java.util.Map;

public class TBLiteJudgeBusiness extends NetworkBusiness {

    /**
     * Fills the inherited API_NAME and TIME_OUT, which the base class then uses for every request
     * sent by this instance.
     */
    public TBLiteJudgeBusiness(){
        API_NAME = "mtop.taobao.bcbs.applinks.get";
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
     * Asynchronous form: the boolean comes from the base class, and the outcome arrives through
     * the listener.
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
