/*
 * Fills the request body for fetchWallpapersOptional with the page size and start offset, and with
 * the classify id unless it is -1, in which case the body leaves classifyId out entirely.
 */
package app.ai.callback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionalTagWallpapersBody extends Lambda implements Function1 {
    public final int $classifyId;
    public final int $num;
    public final long $startFrom;

    public OptionalTagWallpapersBody(int num, long startFrom, int classifyId) {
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
            int classifyId = this.$classifyId;
            // -1 is the value loadWallpaperListDefault substitutes for classifyId; for it the key
            // is omitted rather than sent. For example (15, 0, -1) yields a body with only num and
            // startFrom.
            if (classifyId != -1) {
                it.put("classifyId", classifyId);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
