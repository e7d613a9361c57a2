package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.PagedResult;

/**
 * Parser for getAiPaintResult; it delegates to parseChangeImages.
 */
public final class AiPaintRepository$7 extends Lambda<PagedResult<AiPaintRepository.AiResultBean>> implements Function1<Object, PagedResult<AiPaintRepository.AiResultBean>> {
    public static final AiPaintRepository$7 INSTANCE = new AiPaintRepository$7();

    public AiPaintRepository$7() {
        super(1);
    }

    @Override
    public final PagedResult<AiPaintRepository.AiResultBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AiPaintRepository.access$parseChangeImages(AiPaintRepository.INSTANCE, it);
    }
}
