/*
 * Builds the same request body as BannerTypesBody, a bannerTypeList holding a one-element array,
 * for the banner fetch TagRepository makes when the promotion timestamp is fresh but no cached
 * list came back.
 */
package app.ai.callback;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerTypesCachedBody extends Lambda implements Function1 {
    public static final BannerTypesCachedBody INSTANCE = new BannerTypesCachedBody();

    public BannerTypesCachedBody() {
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
     * Throws the caught exception unchanged; the generic cast lets a checked JSONException pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
