/*
 * Stand-in for the common module's network utilities, which cannot be had here: a real GET over
 * HttpURLConnection. When the system property stub.server is set (for example
 * http://127.0.0.1:8090), it replaces the scheme and host of every request URL, so that runs and
 * tests reach a server on this machine.
 */
package com.alibaba.baichuan.trade.common.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtils {

    public static HttpURLConnection get(HttpRequest request) throws IOException {
        IOException failure = null;
        for (int i = 0; i <= request.retryPolicy.retryCount; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) stubServerUrl(request.url).openConnection();
                connection.getResponseCode();
                return connection;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * The url with its scheme and host replaced by stub.server, when that is set.
     */
    private static URL stubServerUrl(String url) throws IOException {
        String server = System.getProperty("stub.server");
        URL target = new URL(url);
        return server == null || server.isEmpty() ? target : new URL(server + target.getFile());
    }

    public static String streamToString(InputStream in, String charset) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charset);
        }
    }
}
