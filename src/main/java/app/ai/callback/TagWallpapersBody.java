/*
 * Fills the request body for fetchWallpapersByClassify with num, startFrom and classifyId; unlike
 * OptionalTagWallpapersBody, it always sends classifyId, even when it is -1.
 */
package app.ai.callback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagWallpapersBody extends Lambda implements Function1 {
    public final int $classifyId;
    public final int $num;
    public final long $startFrom;

    public TagWallpapersBody(int num, long startFrom, int classifyId) {
        super(1);
        this.$num = num;
        this.$startFrom = startFrom;
        this.$classifyId = classifyId;
    }

    @Override
    public Object invoke(Object obj) {
        fillBody((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fillBody(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("num", this.$num);
            it.put("startFrom", this.$startFrom);
            it.put("classifyId", this.$classifyId);
        } catch (Throwable throwable) {
            // rethrow raises the caught exception as it is. The generic throws clause lets a
            // checked JSONException from put leave fillBody undeclared, and invoke passes it on to
            // whoever calls the body lambda.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
