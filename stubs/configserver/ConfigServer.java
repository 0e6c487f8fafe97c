/*
 * Stand-in for the config server, whose hosts are fixed in ConfigFetcher and cannot be reached
 * here, and for the mtop gateway, whose business logic cannot be had. It listens on 127.0.0.1;
 * point the system property stub.server at getBaseUrl().
 *
 * GET answers the document in the folder named by the last segment of the request path
 * (fg_rule.htm for the base config, codes.htm for the suite config), 404 where there is none. A
 * document whose "sign" is empty is served with the sign that AlibcCommonUtils.getMD5Sign
 * computes for it written in; one with a sign is served as it stands.
 *
 * POST /mtop/<api>/<version> answers success with the api, the version and the request's JSON
 * body echoed back as its data.
 */
package configserver;

import com.alibaba.baichuan.trade.common.network.NetWorkUtils;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/mtop/")) {
                    String[] segments = path.split("/");
                    JSONObject data = new JSONObject();
                    data.put("api", segments[2]);
                    data.put("version", segments[3]);
                    data.put("data", JSON.parseObject(NetWorkUtils.streamToString(exchange.getRequestBody(), "UTF-8")));
                    JSONObject answer = new JSONObject();
                    answer.put("success", true);
                    answer.put("data", data);
                    reply(exchange, 200, JSON.toJSONString(answer));
                    return;
                }
                File document = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                if (!"GET".equals(exchange.getRequestMethod()) || !document.isFile()) {
                    reply(exchange, 404, "not found");
                    return;
                }
                reply(exchange, 200, signed(new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8)));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * The document with its empty sign filled in; a document that has a sign is left as it is.
     */
    static String signed(String document) {
        return document.replaceFirst("(\"sign\"\\s*:\\s*\")\"",
                "$1" + AlibcCommonUtils.getMD5Sign(document) + "\"");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The value for stub.server, such as http://127.0.0.1:8090.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
