package app.common.net.util;

import com.data.VipGoodsGroup;
import com.data.VipOrder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

import app.cache.image.prefs.PrefsUtils;
import app.cache.store.AppContextHolder;
import app.net.ApiException;
import app.net.PagedResult;
import app.util.ui.config.ApiHosts;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's IAP backend at {@link ApiHosts#getVipHost()}: the VIP goods, orders (placed, listed,
 * appealed) and the user's VIP
 * status. Answers are {"code":0,"data":...}; any other code throws an {@link ApiException}, a failed
 * connection an IOException (undeclared, as Kotlin throws them to the decompiled Java callers).
 * Blocking: call off the main thread.
 */
public final class VipRepository {
    public static final VipRepository INSTANCE = new VipRepository();
    public static final VipRepository instance = INSTANCE;
    public static final VipRepository Companion = INSTANCE;

    static final String GOODS_PATH = "v1/goods/list";
    static final String ORDER_PATH = "v1/order/create";
    static final String STATUS_PATH = "v1/vip/status";
    static final String ORDERS_PATH = "v1/order/list";
    static final String REFUND_PATH = "v1/order/refund";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    private final List<VipGoodsGroup> goodsGroups = new ArrayList<>();

    /** The goods groups, loaded from the backend when none are held yet (showError as queryGoods). */
    public synchronized List<VipGoodsGroup> getGoodsGroups(boolean showError) {
        if (goodsGroups.isEmpty()) {
            try {
                queryGoods(showError);
            } catch (Exception ignored) {
                // none loaded: none held
            }
        }
        return Collections.unmodifiableList(new ArrayList<>(goodsGroups));
    }

    public synchronized void setGoodsGroups(List<VipGoodsGroup> groups) {
        goodsGroups.clear();
        goodsGroups.addAll(groups);
    }

    /** The goods groups from the backend (kept for {@link #getGoodsGroups}). */
    public List<VipGoodsGroup> queryGoods(boolean showError) {
        JsonElement data = call(new Request.Builder().url(ApiHosts.getVipHost() + GOODS_PATH).get().build());
        List<VipGoodsGroup> groups = data == null || data.isJsonNull() ? new ArrayList<>()
                : new Gson().fromJson(data, new TypeToken<List<VipGoodsGroup>>() { }.getType());
        if (groups == null) {
            groups = new ArrayList<>();
        }
        setGoodsGroups(groups);
        return groups;
    }

    /** Places an order for goods by a pay type; answers the pay info the pay SDK takes ("" if none). */
    public String fetchOrderInfo(String goodsId, String payType, boolean renew, String extra) {
        FormBody body = new FormBody.Builder()
                .add("goods_id", goodsId == null ? "" : goodsId)
                .add("pay_type", payType == null ? "" : payType)
                .add("renew", String.valueOf(renew))
                .add("extra", extra == null ? "" : extra)
                .build();
        JsonElement data = call(new Request.Builder().url(ApiHosts.getVipHost() + ORDER_PATH).post(body).build());
        if (data == null || !data.isJsonObject()) {
            return "";
        }
        JsonElement payInfo = data.getAsJsonObject().get("pay_info");
        return payInfo == null || payInfo.isJsonNull() ? "" : payInfo.getAsString();
    }

    /** The user's VIP rights as the backend knows them (has == 1 is VIP), kept in prefs vip_status_sp. */
    public RightsAndInterests queryVipStatus() {
        JsonElement data = call(new Request.Builder().url(ApiHosts.getVipHost() + STATUS_PATH).get().build());
        if (data == null || !data.isJsonObject()) {
            return new RightsAndInterests(0, 0L);
        }
        JsonObject o = data.getAsJsonObject();
        int has = o.has("has") ? o.get("has").getAsInt() : 0;
        long end = o.has("end_time") ? o.get("end_time").getAsLong() : 0L;
        // kept where the app reads the VIP state (app.ai.ui.VipManager.isVipValid, VipChecker)
        Context context = AppContextHolder.getContext();
        if (context != null) {
            PrefsUtils.putInt("vip_status_sp", context, "key_vip_status", has);
            PrefsUtils.putLong("vip_status_sp", context, "key_vip_end_time", end);
        }
        return new RightsAndInterests(has, end);
    }

    /** One page (from 1) of the user's orders: {"list":[orders],"isEnd":1 on the last page,"total":n}. */
    public PagedResult<VipOrder> loadOrders(int page, int size) {
        JsonElement data = call(new Request.Builder().url(ApiHosts.getVipHost() + ORDERS_PATH + "?page=" + page
                + "&size=" + size).get().build());
        PagedResult<VipOrder> result = new PagedResult<>();
        if (data == null || !data.isJsonObject()) {
            return result;
        }
        JsonElement list = data.getAsJsonObject().get("list");
        List<VipOrder> items = list == null || list.isJsonNull() ? null
                : new Gson().fromJson(list, new TypeToken<List<VipOrder>>() { }.getType());
        try {
            result.fillFrom(items == null ? new ArrayList<>() : items, new JSONObject(data.toString()));
        } catch (JSONException e) {
            throw VipRepository.<RuntimeException>sneaky(e);
        }
        return result;
    }

    /** Handles an appeal on an order (refund or not); answers the backend's verdict. */
    public Refund requestRefund(VipOrder order, String processStatus, String processRemark, String appealId,
                                int adminUserId, String factualGoodsRefundAmount) {
        FormBody body = new FormBody.Builder()
                .add("order_id", order.getOrderId())
                .add("process_status", processStatus == null ? "" : processStatus)
                .add("process_remark", processRemark == null ? "" : processRemark)
                .add("appeal_id", appealId == null ? "" : appealId)
                .add("admin_user_id", String.valueOf(adminUserId))
                .add("factual_goods_refund_amount", factualGoodsRefundAmount == null ? "" : factualGoodsRefundAmount)
                .build();
        JsonElement data = call(new Request.Builder().url(ApiHosts.getVipHost() + REFUND_PATH).post(body).build());
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonObject o = data.getAsJsonObject();
        return new Refund(order.getOrderId(), o.has("refund_result") && o.get("refund_result").getAsBoolean(),
                o.has("timestamp") ? o.get("timestamp").getAsLong() : 0L,
                o.has("signature") ? o.get("signature").getAsString() : "");
    }

    private static JsonElement call(Request request) {
        try {
            return execute(request);
        } catch (IOException | ApiException e) {
            throw VipRepository.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    private static JsonElement execute(Request request) throws IOException, ApiException {
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new ApiException(response.code(), response.message());
            }
            JsonElement root = JsonParser.parseString(body.string());
            if (!root.isJsonObject()) {
                throw new ApiException(-1, "bad answer");
            }
            JsonObject o = root.getAsJsonObject();
            int code = o.has("code") ? o.get("code").getAsInt() : -1;
            if (code != 0) {
                JsonElement msg = o.get("msg");
                throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
            }
            return o.get("data");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
