package app.ai.callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Body filler for loadMineWallpapers paging; startFrom, num and userId are passed through
 * unchanged.
 */
public final class AiPaintRepository$9 extends Lambda implements Function1 {
    public final int num;
    public final long startFrom;
    public final String userId;

    public AiPaintRepository$9(long startFrom, int num, String userId) {
        super(1);
        this.startFrom = startFrom;
        this.num = num;
        this.userId = userId;
    }

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("startFrom", this.startFrom);
            it.put("num", this.num);
            it.put("userId", this.userId);
            // playMode here is always the fixed list [0, 1, 2], whatever the caller passes.
            // ai_paint differs: it sends a single value, and only when one is set.
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(0);
            jSONArray.put(1);
            jSONArray.put(2);
            it.put("playMode", jSONArray);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, since invoke cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
