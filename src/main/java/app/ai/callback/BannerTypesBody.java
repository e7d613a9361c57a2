/*
 * Fills the JSON request body for the banner-types call that loadBannerTypes makes when forced or
 * stale, setting bannerTypeList to a one-element array; the one shared INSTANCE serves every call.
 */
package app.ai.callback;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerTypesBody extends Lambda implements Function1 {
    public static final BannerTypesBody INSTANCE = new BannerTypesBody();

    public BannerTypesBody() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        fillBody((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fillBody(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("bannerTypeList", new JSONArray("[5]"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the caught exception unchanged; the generic cast lets a checked JSONException from
     * put leave fillBody without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
