package app.ai.callback;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Body filler for deleteWallpaper. creationId goes out as a JSON number and userId as a string.
 */
public final class AiPaintRepository$8 extends Lambda implements Function1 {
    public final int creationId;
    public final String userId;

    public AiPaintRepository$8(int creationId, String userId) {
        super(1);
        this.creationId = creationId;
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
            it.put("creationId", this.creationId);
            it.put("userId", this.userId);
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
