package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parser for requestAiPaint; it maps the response to an AiCreateBean holding its id.
 */
public final class Album$6 extends Lambda<Album.AiCreateBean> implements Function1<Object, Album.AiCreateBean> {
    public static final Album$6 INSTANCE = new Album$6();

    public Album$6() {
        super(1);
    }

    @Override
    public final Album.AiCreateBean invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Album.access$parseCreateBean(Album.INSTANCE, it);
    }
}
