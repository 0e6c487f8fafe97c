/*
 * Stand-in for the common module's mtop gateway client, which cannot be had here: a request is
 * POSTed as JSON to <stub.server>/mtop/<API_NAME>/<API_VERSION>, and the gateway's answer
 * ({"success": ..., "data": {...}}) becomes the response. Without stub.server the answer is an
 * error.
 */
package com.alibaba.baichuan.trade.common.mtop;

import com.alibaba.baichuan.trade.common.executor.ExecutorManager;
import com.alibaba.baichuan.trade.common.executor.ExecutorType;
import com.alibaba.baichuan.trade.common.network.NetWorkUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetworkBusiness {

    public String API_NAME;

    public String API_VERSION = "1.0";

    public int TIME_OUT = 15000;

    public NetworkResponse sendRequest(NetworkRequest request) {
        NetworkResponse response = new NetworkResponse();
        String server = System.getProperty("stub.server");
        if (server == null || server.isEmpty()) {
            response.errorCode = "NO_GATEWAY";
            response.errorMsg = "no mtop gateway is set (system property stub.server)";
            return response;
        }
        try {
            URL url = new URL(server + "/mtop/" + request.apiName + "/" + request.apiVersion);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(request.timeOut);
            connection.setReadTimeout(request.timeOut);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(request.paramMap).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                response.errorCode = String.valueOf(connection.getResponseCode());
                response.errorMsg = connection.getResponseMessage();
                return response;
            }
            JSONObject body = JSONObject.parseObject(NetWorkUtils.streamToString(connection.getInputStream(), "UTF-8"));
            response.isSuccess = Boolean.TRUE.equals(body.get("success"));
            response.data = (Map<String, Object>) body.get("data");
        } catch (IOException | RuntimeException e) {
            response.errorCode = "NETWORK_ERROR";
            response.errorMsg = e.getMessage();
        }
        return response;
    }

    public boolean sendRequest(final NetworkRequest request, final NetworkRequestListener listener) {
        ExecutorManager.getTaskExecutor(ExecutorType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                NetworkResponse response = sendRequest(request);
                if (response.isSuccess) {
                    listener.onSuccess(response);
                } else {
                    listener.onError(response);
                }
            }
        });
        return true;
    }

    public boolean sendRequest(Map<String, Object> dataMap, NetworkRequestListener listener) {
        return sendRequest(buildRequest(dataMap), listener);
    }

    public NetworkResponse sendRequest(Map<String, Object> dataMap) {
        return sendRequest(buildRequest(dataMap));
    }

    private NetworkRequest buildRequest(Map<String, Object> dataMap) {
        NetworkRequest request = new NetworkRequest();
        request.apiName = API_NAME;
        request.apiVersion = API_VERSION;
        request.timeOut = TIME_OUT;
        request.paramMap = dataMap;
        return request;
    }
}
