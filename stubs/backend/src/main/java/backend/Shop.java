package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend replacement: the IAP server. It lists the goods of goods.json, places orders
 * for them, lists the orders a page at a time, stores refund requests and answers the VIP status
 * from the paid orders. Billing is not rebuilt: no order is ever paid here, except by test code
 * through {@link #markPaid}.
 */
public final class Shop {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final JsonArray groups;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> refunds = new ArrayList<>();

    Shop(Backend backend, JsonObject data) {
        groups = data.getAsJsonArray("groups");
        backend.route("v1/goods/list", Backend.Kind.PLAIN, request -> groups);
        backend.route("v1/order/create", Backend.Kind.PLAIN, this::order);
        backend.route("v1/order/list", Backend.Kind.PLAIN, this::orders);
        backend.route("v1/vip/status", Backend.Kind.PLAIN, request -> status());
        backend.route("v1/order/refund", Backend.Kind.PLAIN, this::refund);
    }

    private synchronized JsonObject order(Backend.Request request) throws Backend.Refusal {
        JsonObject goods = goods(request.text("goods_id"));
        if (goods == null) {
            throw new Backend.Refusal(404, "no such goods: " + request.text("goods_id"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", "");
        order.addProperty("orderId", "order-" + (orders.size() + 1));
        order.addProperty("orderStatus", 0);
        order.addProperty("payTime", 0);
        order.addProperty("startTime", 0);
        order.addProperty("endTime", 0);
        order.addProperty("goodsName", goods.get("goodsName").getAsString());
        order.addProperty("channelId", request.text("pay_type"));
        order.addProperty("price", goods.get("price").getAsString());
        order.addProperty("goodsId", goods.get("goodsId").getAsString());
        orders.add(order);
        JsonObject answer = new JsonObject();
        answer.add("order_no", order.get("orderId"));
        answer.addProperty("pay_info", "out_trade_no=" + order.get("orderId").getAsString() + "&goods_id="
                + goods.get("goodsId").getAsString() + "&total_amount=" + goods.get("price").getAsString()
                + "&pay_type=" + request.text("pay_type"));
        return answer;
    }

    /** ?page=1..&size=n: the orders, newest first. */
    private synchronized JsonObject orders(Backend.Request request) {
        int size = (int) Math.max(1, request.number("size", 10));
        int from = (int) Math.min((Math.max(1, request.number("page", 1)) - 1) * size, orders.size());
        int to = Math.min(from + size, orders.size());
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1 - from; i >= orders.size() - to; i--) {
            list.add(orders.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", orders.size());
        page.addProperty("isEnd", to >= orders.size() ? 1 : 0);
        return page;
    }

    /** VIP while a paid order's time runs. */
    private synchronized JsonObject status() {
        long now = System.currentTimeMillis();
        long end = 0;
        for (JsonObject order : orders) {
            if (order.get("orderStatus").getAsInt() == 1 && order.get("endTime").getAsLong() > now) {
                end = Math.max(end, order.get("endTime").getAsLong());
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("has", end > 0 ? 1 : 0);
        status.addProperty("end_time", end);
        return status;
    }

    /** A refund request is stored and the order shows it; only a paid order is refunded, and its VIP time ends. */
    private synchronized JsonObject refund(Backend.Request request) throws Backend.Refusal {
        JsonObject order = order(request.text("order_id"));
        if (order == null) {
            throw new Backend.Refusal(404, "no such order: " + request.text("order_id"));
        }
        refunds.add(request.fields);
        boolean refunded = order.get("orderStatus").getAsInt() == 1;
        // refunded: its VIP time ends (2); else the request stays on record against the order (5)
        order.addProperty("orderStatus", refunded ? 2 : 5);
        JsonObject answer = new JsonObject();
        answer.addProperty("refund_result", refunded);
        answer.addProperty("timestamp", System.currentTimeMillis());
        answer.addProperty("signature", "");
        return answer;
    }

    /** Test code only: the order is paid now, for its goods' days. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = order(orderId);
        long now = System.currentTimeMillis();
        order.addProperty("orderStatus", 1);
        order.addProperty("payTime", now);
        order.addProperty("startTime", now);
        order.addProperty("endTime", now + goods(order.get("goodsId").getAsString()).get("days").getAsLong() * DAY_MILLIS);
    }

    /** The refund requests received, as sent. */
    public synchronized List<JsonObject> refunds() {
        return new ArrayList<>(refunds);
    }

    private JsonObject order(String orderId) {
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject goods(String goodsId) {
        for (JsonElement group : groups) {
            for (JsonElement goods : group.getAsJsonObject().getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                    return goods.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
