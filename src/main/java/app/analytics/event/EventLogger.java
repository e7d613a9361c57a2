/*
 * Builds Android Bundles of event fields and passes each one, with a fixed integer id for its
 * event family, to a single callback through send. Keys end in _s for strings, _l for longs and _d
 * for doubles. Each full method writes name_s and then only the optional arguments that are
 * non-null. The $default forms first null out arguments selected by a bit mask, and the short
 * forms and aliases below reach the full methods by passing a fixed mask or by delegating. No
 * state is kept here: the receiver comes from AppHolder on each send, and an event sent while it
 * is null is dropped.
 */
package app.analytics.event;

import android.os.Bundle;

import app.config.AppHolder;
import kotlin.text.StringsKt;

/**
 * 用于数据上报
 */
public final class EventLogger {

    /**
     * 统一埋点入口
     *
     * @param code event id
     * @param extra 上报参数
     */
    public static final void send(int code, Bundle extra) {
        // The callback is looked up on every call, not held in a field. When it is null the code
        // and bundle are discarded without any error, so callers cannot tell whether an event was
        // delivered.
        AppHolder.ResultCallback resultCallback = AppHolder.getCallback();
        // The id and bundle go to the callback unchanged; what the id means is left to the
        // receiver.
        if (resultCallback != null) resultCallback.onResult(code, extra);
    }

    /**
     * 内容事件上报
     */
    public static final void logContent(
            String name,
            String fromSource,
            String category,
            String type,
            String text,
            String url,
            String style,
            String animation,
            String id,
            String flag,
            String container,
            String packageName,
            Integer selectionPosition,
            String resultCode,
            String position,
            String toDestination,
            String contentId
    ) {

        // Only content events check the name. A null, empty or whitespace-only name returns before
        // any bundle is built, so nothing is sent. The other log methods below store name_s even
        // when it is null.
        if (name == null || StringsKt.isBlank(name) || name.length() == 0) return;

        // A new bundle is made on each call, so keys from one event never carry into the next.
        Bundle b = new Bundle();

        // Past the guard name_s is always set, so a receiver can rely on it for content events.
        b.putString("name_s", name);

        // Each optional value is written only when it is non-null, so an absent argument leaves no
        // key at all rather than a key holding null.
        if (fromSource != null) b.putString("from_source_s", fromSource);
        if (category != null) b.putString("category_s", category);
        if (type != null) b.putString("type_s",type);
        if(text != null) b.putString("text_s", text);
        if (url != null) b.putString("url_s", url);
        if (style != null) b.putString("style_s",style);
        if (animation != null) b.putString("animation_s", animation);
        if(id != null) b.putString("id_s",id);
        if (flag != null) b.putString("flag_s", flag);
        if (container != null) b.putString("container_s", container);
        if(packageName != null) b.putString("package_s", packageName);
        // selectionPosition is the only non-string field here. It is widened from Integer to long
        // and stored under the _l key, so 3 arrives as 3L.
        if(selectionPosition != null) b.putLong("selection_position_l",selectionPosition.longValue());
        if(resultCode != null) b.putString("result_code_s", resultCode);
        if(position != null) b.putString("position_s",position);
        if(toDestination != null)b.putString("to_destination_s", toDestination);
        if(contentId != null)b.putString("content_id_s",contentId);
        // Every content path ends at this fixed id, including the short forms and aliases further
        // down.
        send(67262581, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logContent.
     */
    public static void logContent$default(String name, String fromSource, String category, String type, String text, String url, String style, String animation, String id, String flag, String container, String packageName, Integer selectionPosition, String resultCode, String position, String toDestination, String contentId, int mask, Object marker) {
        // Bit 2^i of mask clears the i-th argument, counting name as 0: mask 2 clears fromSource
        // and 65536 clears contentId. Bit 1 would be name's but is never tested, so name always
        // passes through. For example, mask 131068 (every bit from 4 to 65536) keeps only name and
        // fromSource. The marker argument is not read.
        logContent(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : category, (mask & 8) != 0 ? null : type, (mask & 16) != 0 ? null : text, (mask & 32) != 0 ? null : url, (mask & 64) != 0 ? null : style, (mask & 128) != 0 ? null : animation, (mask & 256) != 0 ? null : id, (mask & 512) != 0 ? null : flag, (mask & 1024) != 0 ? null : container, (mask & 2048) != 0 ? null : packageName, (mask & 4096) != 0 ? null : selectionPosition, (mask & 8192) != 0 ? null : resultCode, (mask & 16384) != 0 ? null : position, (mask & 32768) != 0 ? null : toDestination, (mask & 65536) != 0 ? null : contentId);
    }

    /**
     * 导航事件上报
     */
    public static final void logNavigation(String name, String fromSource, String category, String fromPosition, String toPosition, String url, String type, String animation, String resultCode, String trigger, String action, String packageName, String toDestination, String container, Long fromPositionX, String flag, String style) {
        // Unlike logContent, this method has no name check, so a null name is stored under name_s
        // as null and the event is still sent.
        Bundle b1 = new Bundle();
        b1.putString("name_s", name);
        if (fromSource != null) b1.putString("from_source_s", fromSource);
        if (category != null) b1.putString("category_s", category);
        if (fromPosition != null) b1.putString("from_position_s", fromPosition);
        if (toPosition != null) b1.putString("to_position_s", toPosition);
        if (url != null) b1.putString("url_s", url);
        if (animation != null) b1.putString("animation_s", animation);
        if (type != null) b1.putString("type_s", type);
        if(resultCode != null) b1.putString("result_code_s", resultCode);
        if(trigger != null) b1.putString("trigger_s",trigger);
        if(action != null) b1.putString("action_s",action);
        if(packageName!= null) b1.putString("package_s",packageName);
        if(toDestination!= null) b1.putString("to_destination_s",toDestination);
        if (container != null) b1.putString("container_s", container);
        // putLong unboxes fromPositionX from Long. The null check comes first, so the unboxing
        // cannot throw.
        if (fromPositionX != null) b1.putLong("from_position_x_l",fromPositionX);
        if(flag != null) b1.putString("flag_s",flag);
        if (style != null) b1.putString("style_s",style);
        // Navigation events use their own id, separate from content events. The same page name can
        // therefore be reported in both families, as logPageSwitch and logPageShow do.
        send(67244405, b1);

    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logNavigation.
     */
    public static void logNavigation$default(String name, String fromSource, String category, String fromPosition, String toPosition, String url, String type, String animation, String resultCode, String trigger, String action, String packageName, String toDestination, String container, Long fromPositionX, String flag, String style, int mask, Object marker) {
        // Same bit scheme as logContent$default: 2 clears fromSource, 4 category, and so on up to
        // 65536 for style. name is never cleared, and mask 131064 (every bit from 8 up) keeps
        // name, fromSource and category.
        logNavigation(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : category, (mask & 8) != 0 ? null : fromPosition, (mask & 16) != 0 ? null : toPosition, (mask & 32) != 0 ? null : url, (mask & 64) != 0 ? null : type, (mask & 128) != 0 ? null : animation, (mask & 256) != 0 ? null : resultCode, (mask & 512) != 0 ? null : trigger, (mask & 1024) != 0 ? null : action, (mask & 2048) != 0 ? null : packageName, (mask & 4096) != 0 ? null : toDestination, (mask & 8192) != 0 ? null : container, (mask & 16384) != 0 ? null : fromPositionX, (mask & 32768) != 0 ? null : flag, (mask & 65536) != 0 ? null : style);
    }

    /**
     * 内容事件上报
     */
    public static final void logContent(String name,String fromSource ){
        // 131068 sets every bit from 4 through 65536 but not bit 2. So category onward are nulled
        // and fromSource is kept; the nulls passed in the cleared slots would be cleared anyway.
        logContent$default(name, fromSource, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
    }
    /**
     * 支付展示事件上报.
     *
     * @param featureFrom 内容来源
     */
    public static final void logPayDisplay(String name, String payShowName, String payCategory, String payStyle, String payType, String featureFrom, String payUseType, String payMedium, String lastUsedTime, String payPortraitId, String cstOrderId, String orderId, String flag) {

        // Several arguments land under keys shared with logPayment: payUseType goes to
        // guide_style_s, payMedium to guide_type_s, lastUsedTime to guide_container_s,
        // payPortraitId to unit_id_s, cstOrderId to strategy_id_s and orderId to
        // guide_click_name_s. Receivers read them by these keys, so reordering the puts or the
        // parameters changes what is reported.
        Bundle b = new Bundle();
        b.putString("name_s", name);
        if (payShowName != null) b.putString("pay_show_name_s", payShowName);
        if (payCategory != null) b.putString("pay_category_s", payCategory);
        if (payStyle != null) b.putString("pay_style_s", payStyle);
        if (payType != null) b.putString("pay_type_s", payType);
        // featureFrom is stored as from_source_s, the key the other families use for their source.
        if (featureFrom != null) b.putString("from_source_s", featureFrom);
        if (payUseType != null) b.putString("guide_style_s", payUseType);
        if (payMedium != null) b.putString("guide_type_s", payMedium);
        if (lastUsedTime != null) b.putString("guide_container_s", lastUsedTime);
        if (payPortraitId != null) b.putString("unit_id_s", payPortraitId);
        if (cstOrderId != null) b.putString("strategy_id_s", cstOrderId);
        if (orderId != null) b.putString("guide_click_name_s", orderId);
        if (flag != null) b.putString("flag_s", flag);
        // Display events have an id of their own, separate from the payment and payment-result
        // ids, even though they share most keys with them.
        send(84025205, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logPayDisplay.
     */
    public static void logPayDisplay$default(String name, String payShowName, String payCategory, String payStyle, String payType, String featureFrom, String payUseType, String payMedium, String lastUsedTime, String payPortraitId, String cstOrderId, String orderId, String flag, int mask, Object marker) {
        // Bits follow the parameter order: 2 payShowName, 4 payCategory, 8 payStyle, and so on up
        // to 4096 for flag. name is never cleared.
        logPayDisplay(name, (mask & 2) != 0 ? null : payShowName, (mask & 4) != 0 ? null : payCategory, (mask & 8) != 0 ? null : payStyle, (mask & 16) != 0 ? null : payType, (mask & 32) != 0 ? null : featureFrom, (mask & 64) != 0 ? null : payUseType, (mask & 128) != 0 ? null : payMedium, (mask & 256) != 0 ? null : lastUsedTime, (mask & 512) != 0 ? null : payPortraitId, (mask & 1024) != 0 ? null : cstOrderId, (mask & 2048) != 0 ? null : orderId, (mask & 4096) != 0 ? null : flag);
    }

    /**
     * 支付事件上报.
     */
    public static final void logPayment(
            String name,
            String payCategory,
            String payStyle,
            String payType,
            String fromSource,
            String guideStyle,
            String guideType,
            String guideContainer,
            String unitId,
            String strategyId,
            String guideClickName,
            String flag,
            String channelId,
            String productId,
            Double amount
    ) {
        // The keys match logPaymentResult except that result_code_s is never written here.
        Bundle b = new Bundle();

        b.putString("name_s", name);

        if(payCategory != null) b.putString("pay_category_s", payCategory);
        if(payStyle != null) b.putString("pay_style_s", payStyle);
        if(payType != null) b.putString("pay_type_s", payType);
        if(fromSource != null) b.putString("from_source_s", fromSource);
        if(guideStyle != null) b.putString("guide_style_s", guideStyle);
        if(guideType != null) b.putString("guide_type_s",guideType);
        if(guideContainer != null) b.putString("guide_container_s", guideContainer);
        if(unitId != null) b.putString("unit_id_s", unitId);
        if(strategyId != null)b.putString("strategy_id_s", strategyId);
        if(guideClickName != null)b.putString("guide_click_name_s",guideClickName);
        if(flag != null)b.putString("flag_s", flag);
        // channelId writes the same pay_type_s key as payType above. A Bundle keeps the last value
        // put under a key, so a non-null channelId replaces payType in the sent bundle, and
        // payType is sent only when channelId is null.
        if(channelId != null)b.putString("pay_type_s", channelId);
        if(productId != null)b.putString("product_id_s", productId);
        // amount is unboxed by putDouble only when it is non-null. It is the only _d key among
        // these events.
        if (amount != null) b.putDouble("amount_d", amount);
        // Payment events carry this id, distinct from the display and result ids that use the same
        // keys.
        send(84024437, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logPayment.
     */
    public static void logPayment$default(String name, String payCategory, String payStyle, String payType, String fromSource, String guideStyle, String guideType, String guideContainer, String unitId, String strategyId, String guideClickName, String flag, String channelId, String productId, Double amount, int mask, Object marker) {
        // Bits: 2 payCategory, 4 payStyle, 8 payType, and so on up to 8192 productId and 16384
        // amount; name is never cleared.
        logPayment(name, (mask & 2) != 0 ? null : payCategory, (mask & 4) != 0 ? null : payStyle, (mask & 8) != 0 ? null : payType, (mask & 16) != 0 ? null : fromSource, (mask & 32) != 0 ? null : guideStyle, (mask & 64) != 0 ? null : guideType, (mask & 128) != 0 ? null : guideContainer, (mask & 256) != 0 ? null : unitId, (mask & 512) != 0 ? null : strategyId, (mask & 1024) != 0 ? null : guideClickName, (mask & 2048) != 0 ? null : flag, (mask & 4096) != 0 ? null : channelId, (mask & 8192) != 0 ? null : productId, (mask & 16384) != 0 ? null : amount);
    }

    /**
     * 支付结果上报.
     */
    public static final void logPaymentResult(
            String name,
            String payCategory,
            String payStyle,
            String payType,
            String featureFrom,
            String payUseType,
            String payMedium,
            String lastUsedTime,
            String payPortraitId,
            String cstOrderId,
            String orderId,
            String flag,
            String channelId,
            String resultCode,
            String productId,
            Double amount
    ) {
        // The arguments map onto keys by position, as in logPayDisplay: payUseType to
        // guide_style_s, payMedium to guide_type_s, lastUsedTime to guide_container_s,
        // payPortraitId to unit_id_s, cstOrderId to strategy_id_s, orderId to guide_click_name_s.
        Bundle b = new Bundle();

        b.putString("name_s", name);

        if (payCategory != null) b.putString("pay_category_s", payCategory);
        if (payStyle != null) b.putString("pay_style_s", payStyle);
        if (payType != null) b.putString("pay_type_s", payType);
        if (featureFrom != null) b.putString("from_source_s", featureFrom);
        if (payUseType != null) b.putString("guide_style_s", payUseType);
        if (payMedium != null) b.putString("guide_type_s", payMedium);
        if (lastUsedTime != null) b.putString("guide_container_s", lastUsedTime);
        if (payPortraitId != null) b.putString("unit_id_s", payPortraitId);
        if (cstOrderId != null) b.putString("strategy_id_s", cstOrderId);
        if (orderId != null) b.putString("guide_click_name_s", orderId);
        if (flag != null) b.putString("flag_s", flag);
        // As in logPayment, this second write to pay_type_s replaces payType whenever channelId is
        // non-null.
        if (channelId != null) b.putString("pay_type_s", channelId);
        // result_code_s is the only key that payment results add over payment events.
        if (resultCode != null) b.putString("result_code_s", resultCode);
        if (productId != null) b.putString("product_id_s", productId);
        if (amount != null) b.putDouble("amount_d", amount);
        // Result events have their own id, so a receiver can tell them from payment bundles that
        // share the same keys.
        send(84024693, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logPaymentResult.
     */
    /**
     * The pay result in the form of the event's older version (no amount), as lorvivan.DetailActivity
     * calls it: mask bit 2^i clears the i-th argument, as in logPaymentResult$default.
     */
    public static void logPaymentResult(String name, String payCategory, String payStyle, String payType, String featureFrom, String payUseType, String payMedium, String lastUsedTime, String payPortraitId, String cstOrderId, String orderId, String flag, String channelId, String resultCode, String productId, int mask, Object marker) {
        // This overload has no amount parameter and passes null in its place. It forwards mask and
        // marker unchanged, so its bits keep the meaning they have in logPaymentResult$default;
        // bit 32768 only clears an amount that is already null.
        logPaymentResult$default(name, payCategory, payStyle, payType, featureFrom, payUseType, payMedium, lastUsedTime, payPortraitId, cstOrderId, orderId, flag, channelId, resultCode, productId, null, mask, marker);
    }

    /** The pay result under the name the purchase prompt's actions report it by. */
    public static void logPurchase$default(String name, String payCategory, String payStyle, String payType, String featureFrom, String payUseType, String payMedium, String lastUsedTime, String payPortraitId, String cstOrderId, String orderId, String flag, String channelId, String resultCode, String productId, Double amount, int mask, Object marker) {
        // Forwards every argument, the mask and the marker unchanged, so each bit means exactly
        // what it means for logPaymentResult$default.
        logPaymentResult$default(name, payCategory, payStyle, payType, featureFrom, payUseType, payMedium, lastUsedTime, payPortraitId, cstOrderId, orderId, flag, channelId, resultCode, productId, amount, mask, marker);
    }

    /**
     * Bit map for payment results: 2 payCategory, 4 payStyle, 8 payType, 16 featureFrom, and so on
     * up to 16384 productId and 32768 amount. name is never cleared.
     */
    public static void logPaymentResult$default(String name, String payCategory, String payStyle, String payType, String featureFrom, String payUseType, String payMedium, String lastUsedTime, String payPortraitId, String cstOrderId, String orderId, String flag, String channelId, String resultCode, String productId, Double amount, int mask, Object marker) {
        // For example, mask 8192 | 32768 = 40960 nulls resultCode and amount and leaves every
        // other argument as passed.
        logPaymentResult(name, (mask & 2) != 0 ? null : payCategory, (mask & 4) != 0 ? null : payStyle, (mask & 8) != 0 ? null : payType, (mask & 16) != 0 ? null : featureFrom, (mask & 32) != 0 ? null : payUseType, (mask & 64) != 0 ? null : payMedium, (mask & 128) != 0 ? null : lastUsedTime, (mask & 256) != 0 ? null : payPortraitId, (mask & 512) != 0 ? null : cstOrderId, (mask & 1024) != 0 ? null : orderId, (mask & 2048) != 0 ? null : flag, (mask & 4096) != 0 ? null : channelId, (mask & 8192) != 0 ? null : resultCode, (mask & 16384) != 0 ? null : productId, (mask & 32768) != 0 ? null : amount);
    }

    /**
     * 事件触发.
     */
    public static final void logTrigger(String name, String fromSource, String type, String text, String animation, String style, String container, String flag, String trigger) {
        // There is no name guard, so a null name is still sent. Each optional value is put only
        // when it is non-null.
        Bundle b = new Bundle();
        b.putString("name_s", name);
        if(style != null) b.putString("style_s", style);
        if(fromSource != null) b.putString("from_source_s", fromSource);
        if(animation != null) b.putString("animation_s", animation);
        if(container != null)b.putString("container_s",container);
        if(flag != null) b.putString("flag_s",flag);
        if(text != null) b.putString("text_s",text);
        if(type != null) b.putString("type_s",type);
        // trigger_s is written only by trigger and navigation events.
        if(trigger != null) b.putString("trigger_s",trigger);
        // Trigger events use this id.
        send(67251573, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logTrigger.
     */
    public static void logTrigger$default(String name, String fromSource, String type, String text, String animation, String style, String container, String flag, String trigger, int mask, Object marker) {
        // Bits: 2 fromSource, 4 type, 8 text, 16 animation, 32 style, 64 container, 128 flag, 256
        // trigger.
        logTrigger(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : type, (mask & 8) != 0 ? null : text, (mask & 16) != 0 ? null : animation, (mask & 32) != 0 ? null : style, (mask & 64) != 0 ? null : container, (mask & 128) != 0 ? null : flag, (mask & 256) != 0 ? null : trigger);
    }

    /**
     * 动画事件上报.
     *
     */
    public static final void logAnimation(String eventName, String actionType, String contentId, String cardDesc, String medium, String buttonName, Long cardId,String eventTrace,String extraParms,Long screenId,String animationSource) {
        // Most arguments are stored under shared generic keys: actionType to from_source_s,
        // contentId to type_s, cardDesc to text_s, medium to animation_s, buttonName to style_s,
        // eventTrace to container_s, extraParms to flag_s, animationSource to content_id_s.
        // Receivers read them by these keys.
        Bundle b = new Bundle();
        b.putString("name_s", eventName);

        if (actionType != null) b.putString("from_source_s", actionType);
        if (contentId != null) b.putString("type_s", contentId);
        if (cardDesc != null) b.putString("text_s", cardDesc);
        if (medium != null) b.putString("animation_s", medium);
        if (buttonName != null) b.putString("style_s", buttonName);
        // cardId and screenId are the two long fields, stored under duration_l and interval_l.
        // Each is unboxed only after its null check.
        if (cardId != null) b.putLong("duration_l", cardId);
        if (eventTrace != null) b.putString("container_s", eventTrace);
        if (extraParms != null) b.putString("flag_s", extraParms);
        if (screenId != null) b.putLong("interval_l",screenId);
        if (animationSource != null) b.putString("content_id_s", animationSource);
        // Animation events use this id.
        send(67240565, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logAnimation.
     */
    public static void logAnimation$default(String eventName, String actionType, String contentId, String cardDesc, String medium, String buttonName, Long cardId, String eventTrace, String extraParms, Long screenId, String animationSource, int mask, Object marker) {
        // Bits: 2 actionType, 4 contentId, and so on through 64 cardId, 512 screenId and 1024
        // animationSource. Mask 2044 keeps only eventName and actionType.
        logAnimation(eventName, (mask & 2) != 0 ? null : actionType, (mask & 4) != 0 ? null : contentId, (mask & 8) != 0 ? null : cardDesc, (mask & 16) != 0 ? null : medium, (mask & 32) != 0 ? null : buttonName, (mask & 64) != 0 ? null : cardId, (mask & 128) != 0 ? null : eventTrace, (mask & 256) != 0 ? null : extraParms, (mask & 512) != 0 ? null : screenId, (mask & 1024) != 0 ? null : animationSource);
    }

    /**
     * 内容条目事件上报.
     */
    public static final void logContentItem(String name, String contentId, String contentType, String categoryId, String fromSource, String strategy, String subClassId, String flag, String toDestination, String parterId, String style, String container) {
        // Each argument is put under its matching key only when it is non-null; name_s is set even
        // when name is null.
        Bundle b = new Bundle();
        b.putString("name_s", name);
        if (contentId != null) b.putString("content_id_s", contentId);
        if (contentType != null) b.putString("content_type_s", contentType);
        if (categoryId != null) b.putString("category_id_s", categoryId);
        if (fromSource != null) b.putString("from_source_s", fromSource);
        if (strategy != null) b.putString("strategy_s", strategy);
        if (subClassId != null) b.putString("sub_class_id_s", subClassId);
        if (flag != null) b.putString("flag_s", flag);
        if (toDestination != null) b.putString("to_destination_s", toDestination);
        if (parterId != null) b.putString("parter_id_s", parterId);
        if (style != null) b.putString("style_s", style);
        if (container != null) b.putString("container_s", container);
        // Content-item events use this id.
        send(67287925, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logContentItem.
     */
    public static void logContentItem$default(String name, String contentId, String contentType, String categoryId, String fromSource, String strategy, String subClassId, String flag, String toDestination, String parterId, String style, String container, int mask, Object marker) {
        // Bits: 2 contentId, 4 contentType, and so on up to 2048 container; name is never cleared.
        logContentItem(name, (mask & 2) != 0 ? null : contentId, (mask & 4) != 0 ? null : contentType, (mask & 8) != 0 ? null : categoryId, (mask & 16) != 0 ? null : fromSource, (mask & 32) != 0 ? null : strategy, (mask & 64) != 0 ? null : subClassId, (mask & 128) != 0 ? null : flag, (mask & 256) != 0 ? null : toDestination, (mask & 512) != 0 ? null : parterId, (mask & 1024) != 0 ? null : style, (mask & 2048) != 0 ? null : container);
    }

    /**
     * 页面内容事件上报.
     */
    public static final void logPageContent(
            String pageFrom,
            String featureFrom,
            String eventName,
            String flag,
            String videoStatus,
            String videoOnline,
            String currentAudioSource,
            String currentAudioNet,
            String currentAudioPlayMode,
            String videoDuration,
            String videoUri,
            String switchType,
            String containerStyle
    ) {
        Bundle b = new Bundle();
        // pageFrom, not eventName, becomes name_s. eventName goes to content_id_s, flag to
        // sub_class_id_s and switchType to flag_s, so the parameter order alone decides which key
        // each value lands under.
        b.putString("name_s", pageFrom);

        if (featureFrom != null) b.putString("container_s", featureFrom);
        if (eventName != null) b.putString("content_id_s", eventName);
        if (flag != null) b.putString("sub_class_id_s", flag);
        if (videoStatus != null) b.putString("position_s", videoStatus);
        if (videoOnline != null) b.putString("from_source_s", videoOnline);
        // session_id_s is written only by this event and logContentView.
        if (currentAudioSource != null) b.putString("session_id_s", currentAudioSource);
        if (currentAudioNet != null) b.putString("category_id_s", currentAudioNet);
        if (currentAudioPlayMode != null) b.putString("strategy_s", currentAudioPlayMode);
        if (videoDuration != null) b.putString("content_type_s", videoDuration);
        if (videoUri != null) b.putString("parter_id_s",videoUri);
        if (switchType != null) b.putString("flag_s", switchType);
        if (containerStyle != null) b.putString("style_s", containerStyle);
        // Page-content events use this id.
        send(84037237, b);

    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logPageContent.
     */
    public static void logPageContent$default(String pageFrom, String featureFrom, String eventName, String flag, String videoStatus, String videoOnline, String currentAudioSource, String currentAudioNet, String currentAudioPlayMode, String videoDuration, String videoUri, String switchType, String containerStyle, int mask, Object marker) {
        // Bits: 2 featureFrom, 4 eventName, and so on up to 4096 containerStyle; pageFrom is never
        // cleared.
        logPageContent(pageFrom,(mask & 2) != 0 ? null : featureFrom,(mask & 4) != 0 ? null : eventName,(mask & 8) != 0 ? null : flag,(mask & 16) != 0 ? null : videoStatus,(mask & 32) != 0 ? null : videoOnline,(mask & 64) != 0 ? null : currentAudioSource,(mask & 128) != 0 ? null : currentAudioNet,(mask & 256) != 0 ? null : currentAudioPlayMode,(mask & 512) != 0 ? null : videoDuration,(mask & 1024) != 0 ? null : videoUri,(mask & 2048) != 0 ? null : switchType,(mask & 4096) != 0 ? null : containerStyle);
    }

    /**
     * 内容view事件.
     */
    public static final void logContentView(
            String pageFrom,
            String featureFrom,
            String eventName,
            String subEventName,
            String videoOnline,
            String animation,
            String currentAudioSource,
            String currentAudioNet,
            String currentAudioPlayMode,
            String videoDuration,
            String updatedVideoDuration,
            String updatedVideoOnline,
            String updatedVideoUri,
            String updatedVideoStatus
    ) {
        Bundle b = new Bundle();
        // The first nine optional arguments use the same keys as in logPageContent. After them,
        // updatedVideoDuration goes to flag_s, updatedVideoOnline to parter_id_s, updatedVideoUri
        // to type_s and updatedVideoStatus to style_s.
        b.putString("name_s", pageFrom);

        if (featureFrom != null) b.putString("container_s", featureFrom);
        if (eventName != null) b.putString("content_id_s", eventName);
        if (subEventName != null) b.putString("sub_class_id_s", subEventName);
        if (videoOnline != null) b.putString("position_s", videoOnline);
        if (animation != null) b.putString("from_source_s", animation);
        if (currentAudioSource != null) b.putString("session_id_s", currentAudioSource);
        if (currentAudioNet != null) b.putString("category_id_s", currentAudioNet);
        if (currentAudioPlayMode != null) b.putString("strategy_s", currentAudioPlayMode);
        if (videoDuration != null) b.putString("content_type_s", videoDuration);
        if (updatedVideoDuration != null) b.putString("flag_s", updatedVideoDuration);
        if (updatedVideoOnline != null) b.putString("parter_id_s",updatedVideoOnline);
        if (updatedVideoUri!= null)b.putString("type_s",updatedVideoUri);
        if (updatedVideoStatus != null) b.putString("style_s", updatedVideoStatus);
        // Content-view events have their own id, separate from page-content events even though
        // most keys match.
        send(84036981, b);
    }

    /**
     * 按 mask 将未传入的参数置为 null 后调用 logContentView.
     */
    public static void logContentView$default(String pageFrom, String featureFrom, String eventName, String subEventName, String videoOnline, String animation, String currentAudioSource, String currentAudioNet, String currentAudioPlayMode, String videoDuration, String updatedVideoDuration, String updatedVideoOnline, String updatedVideoUri, String updatedVideoStatus, int mask, Object marker) {
        // Bits: 2 featureFrom, 4 eventName, and so on up to 8192 updatedVideoStatus; pageFrom is
        // never cleared.
        logContentView(pageFrom,(mask & 2) != 0 ? null : featureFrom,(mask & 4) != 0 ? null : eventName,(mask & 8) != 0 ? null : subEventName,(mask & 16) != 0 ? null : videoOnline,(mask & 32) != 0 ? null : animation,(mask & 64) != 0 ? null : currentAudioSource,(mask & 128) != 0 ? null : currentAudioNet,(mask & 256) != 0 ? null : currentAudioPlayMode,(mask & 512) != 0 ? null : videoDuration,(mask & 1024) != 0 ? null : updatedVideoDuration,(mask & 2048) != 0 ? null : updatedVideoOnline,(mask & 4096) != 0 ? null : updatedVideoUri,(mask & 8192) != 0 ? null : updatedVideoStatus);
    }

    /**
     * 只带来源的动画事件.
     */
    public static final void logAnimation(String name,String fromSource) {
        // 2044 sets every bit from 4 through 1024, so contentId onward are cleared and actionType
        // (bit 2) is kept. The bundle carries only name_s and, when fromSource is non-null,
        // from_source_s.
        logAnimation$default(name,fromSource,null,null,null,null,null,null,null,null,null,2044,null);

    }


    /**
     * 只带来源和分类的导航事件.
     */

    public static final void logNavigation(String name,String fromSource,String category) {
        // 131064 sets every bit from 8 through 65536, so fromPosition onward are cleared.
        // fromSource and category pass through when they are non-null.
        logNavigation$default(name,fromSource,category,null,null,null,null,null,null,null,null,null,null,null,null,null,null,131064,null);

    }

    /**
     * A switch between the home's pages: page is the one entered, fromPage the one left ("None" at
     * the start). Sent as a navigation event.
     */
    public static void logPageSwitch(String page, String fromPage) {
        // Uses the three-argument navigation form with a null category. The bundle holds name_s
        // and, when fromPage is non-null, from_source_s.
        logNavigation(page, fromPage, null);
    }

    /** A page of the home shown, entered from fromPage. Sent as a content event. */
    public static void logPageShow(String page, String fromPage) {
        // This is a content event, so a blank page name is dropped by logContent's guard;
        // logPageSwitch would still send it.
        logContent(page, fromPage);
    }

    /** The name the older home (lorvivan.MainActivity) uses for logPageShow. */
    public static void logPageEvent(String page, String fromPage) {
        // Delegates with no change to the arguments.
        logPageShow(page, fromPage);
    }

    /** A page shown, with no page before it (the discover tab reports itself this way). */
    public static void logPageView(String page) {
        // With a null source the bundle holds only name_s, and a blank page name still sends
        // nothing.
        logContent(page, null);
    }

    /** The short form of a page report that the user centre uses. */
    public static void log(String page, String fromPage) {
        // Behaves the same as logPageShow.
        logPageShow(page, fromPage);
    }

    /** A page entered (the standalone user centre): logTrigger's long form, the name the screen calls. */
    public static void logPageEntry(String name, String fromSource, String type, String text, String animation,
                                    String style, String container, String flag, String trigger, int mask, Object marker) {
        // Arguments, mask and marker are forwarded in the same order, so the bits match
        // logTrigger$default: 2 for fromSource up to 256 for trigger.
        logTrigger$default(name, fromSource, type, text, animation, style, container, flag, trigger, mask, marker);
    }

    /** An event in the long form of a content report (VipManager's "VIPUser"): the same as logContent$default. */
    public static void logEvent$default(String name, String fromSource, String category, String type, String text, String url,
                                        String style, String animation, String id, String flag, String container,
                                        String packageName, Integer selectionPosition, String resultCode, String position,
                                        String toDestination, String contentId, int mask, Object marker) {
        // Forwards everything unchanged, so the bits and the blank-name guard are those of
        // logContent$default.
        logContent$default(name, fromSource, category, type, text, url, style, animation, id, flag, container,
                packageName, selectionPosition, resultCode, position, toDestination, contentId, mask, marker);
    }

    /** A tap or action, named. */
    public static void logEvent(String name) {
        // Sends a navigation event with only name_s set. The name is not checked, so null is sent
        // as it is.
        logNavigation(name, null, null);
    }

    /** A tap or action on a page. */
    public static void logEvent(String name, String page) {
        // page is stored under from_source_s.
        logNavigation(name, page, null);
    }

    /** A banner tapped on a page: the banner's id and title. */
    public static void logEvent(String name, String bannerId, String title, String page) {
        // Mask 0 clears nothing, so page goes to from_source_s, title to text_s and bannerId to
        // id_s. All other slots are null and omitted, and a blank name sends nothing.
        logContent$default(name, page, null, null, title, null, null, null, bannerId, null, null, null, null, null,
                null, null, null, 0, null);
    }

    /** Something shown: its id, title or address, and the page it is on. */
    public static void logShowEvent(String name, String fromSource, String id, String text, String type,
                                    String page, String style, String flag, String position) {
        // Mask 0 again. Here page goes to container_s, not from_source_s, and position goes to
        // position_s; type, text, style, id and flag keep their own keys.
        logContent$default(name, fromSource, null, type, text, null, style, null, id, flag, page, null, null, null,
                position, null, null, 0, null);
    }

    /** The long form of a content report (the name the link texts call): the same as logContent$default. */
    public static void log(String name, String fromSource, String category, String type, String text, String url,
                           String style, String animation, String id, String flag, String container,
                           String packageName, Integer selectionPosition, String resultCode, String position,
                           String toDestination, String contentId, int mask, Object marker) {
        // Forwards everything unchanged to logContent$default.
        logContent$default(name, fromSource, category, type, text, url, style, animation, id, flag, container,
                packageName, selectionPosition, resultCode, position, toDestination, contentId, mask, marker);
    }

    /** The free-uses dialog's show report in its short form: the same as logAnimation$default. */
    public static void logEvent$default(String name, String placement, String shared, String cardDesc, String medium,
                                        String options, Long cardId, String remainingTimes, String extra, Long screenId,
                                        String source, int mask, Object marker) {
        // This overload shares its name with the content form above but differs in its parameter
        // types, so the call signature decides which one runs. It sends an animation event:
        // placement to from_source_s, shared to type_s, options to style_s, remainingTimes to
        // container_s, extra to flag_s, source to content_id_s, cardId to duration_l and screenId
        // to interval_l.
        logAnimation$default(name, placement, shared, cardDesc, medium, options, cardId, remainingTimes, extra,
                screenId, source, mask, marker);
    }

    /** The free-uses dialog's click report in the long form: the same as logContent$default. */
    public static void logEventDetailed$default(String name, String fromSource, String category, String type, String text,
                                                String url, String style, String animation, String id, String flag,
                                                String container, String packageName, Integer selectionPosition,
                                                String resultCode, String position, String toDestination,
                                                String contentId, int mask, Object marker) {
        // Forwards everything unchanged, so bits 2 through 65536 clear fromSource through
        // contentId, as in logContent$default.
        logContent$default(name, fromSource, category, type, text, url, style, animation, id, flag, container,
                packageName, selectionPosition, resultCode, position, toDestination, contentId, mask, marker);
    }
}
