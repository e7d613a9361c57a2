package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Delete result: every non-null response counts as success.
 */
public final class AiPaintRepository$5 extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final AiPaintRepository$5 INSTANCE = new AiPaintRepository$5();

    public AiPaintRepository$5() {
        super(1);
    }

    @Override
    public final Boolean invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.TRUE;
    }
}
