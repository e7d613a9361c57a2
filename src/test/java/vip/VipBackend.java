package vip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings2.SettingsCenter;

/**
 * A small IAP backend on 127.0.0.1 for the tests: lists the goods it holds, places orders for them
 * (the pay info names the order and the goods), lists the orders placed, and answers the VIP
 * status from the orders it was told are paid (none: billing is unpaid here). The app is pointed
 * at it through the settings backend that ApiHosts reads the vip.host property from.
 */
final class VipBackend implements AutoCloseable {
    /** goods id -> name; goods whose id starts with "hidden" are marked hidden (not shown). */
    final Map<String, String> goods = new java.util.LinkedHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    final Map<String, String> orders = new ConcurrentHashMap<>();
    final Map<String, Boolean> paidOrders = new ConcurrentHashMap<>();
    private final HttpServer server;

    VipBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        String body;
        if (path.equals("/v1/goods/list")) {
            StringBuilder items = new StringBuilder();
            for (Map.Entry<String, String> g : goods.entrySet()) {
                if (items.length() > 0) items.append(',');
                boolean hidden = g.getKey().startsWith("hidden");
                items.append("{\"goodsId\":\"").append(g.getKey()).append("\",\"goodsName\":\"").append(g.getValue())
                        .append("\",\"price\":\"9.9\",\"trial\":0,\"flags\":[],\"extra\":{\"hidden\":\"")
                        .append(hidden ? "MA==" : "UQ==").append("\",\"position\":\"MQ==\",\"unitSuffix\":\"/month\"}}");
            }
            body = "{\"code\":0,\"data\":[{\"title\":\"VIP\",\"goods\":[" + items + "]}]}";
        } else if (path.equals("/v1/order/create")) {
            Map<String, String> form = form(ex.getRequestBody());
            String goodsId = form.get("goods_id");
            if (goodsId == null || !goods.containsKey(goodsId)) {
                body = "{\"code\":404,\"msg\":\"no such goods\"}";
            } else {
                String orderNo = "order-" + (orders.size() + 1);
                orders.put(orderNo, goodsId);
                body = "{\"code\":0,\"data\":{\"order_no\":\"" + orderNo + "\",\"pay_info\":\"out_trade_no=" + orderNo
                        + "&goods_id=" + goodsId + "&sign_type=RSA2\"}}";
            }
        } else if (path.equals("/v1/order/list")) {
            StringBuilder items = new StringBuilder();
            for (Map.Entry<String, String> o : orders.entrySet()) {
                if (items.length() > 0) items.append(',');
                items.append("{\"userId\":\"u1\",\"orderId\":\"").append(o.getKey()).append("\",\"orderStatus\":")
                        .append(paidOrders.containsKey(o.getKey()) ? 1 : 0).append(",\"payTime\":0,\"startTime\":0,")
                        .append("\"endTime\":0,\"goodsName\":\"").append(goods.get(o.getValue()))
                        .append("\",\"channelId\":\"alipay\",\"price\":\"9.9\"}");
            }
            body = "{\"code\":0,\"data\":{\"list\":[" + items + "],\"isEnd\":1,\"total\":" + orders.size() + "}}";
        } else if (path.equals("/v1/vip/status")) {
            body = "{\"code\":0,\"data\":{\"has\":" + (paidOrders.isEmpty() ? 0 : 1) + ",\"end_time\":0}}";
        } else {
            body = "{\"code\":404,\"msg\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> map = new java.util.HashMap<>();
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Points ApiHosts' vip.host at the given URL through the settings backend (null: none). */
    static void pointVipHostAt(String url) {
        SettingsCenter.backend = url == null ? null : start.LocalBackend.pointHostAt("vip.host", url);
    }
}
