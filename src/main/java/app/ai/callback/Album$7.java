package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.PagedResult;

/**
 * Parser for getAiPaintResult; it delegates to parseChangeImages.
 */
public final class Album$7 extends Lambda<PagedResult<Album.AiResultBean>> implements Function1<Object, PagedResult<Album.AiResultBean>> {
    public static final Album$7 INSTANCE = new Album$7();

    public Album$7() {
        super(1);
    }

    @Override
    public final PagedResult<Album.AiResultBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Album.access$parseChangeImages(Album.INSTANCE, it);
    }
}
