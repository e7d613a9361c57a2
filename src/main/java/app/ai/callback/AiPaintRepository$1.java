package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.AiHistoryRecord;
import app.net.PagedResult;

/**
 * Response parser for loadMineWallpapers; it delegates to AiPaintRepository.parseCreationPage.
 */
public final class AiPaintRepository$1 extends Lambda<PagedResult<AiHistoryRecord>> implements Function1<Object, PagedResult<AiHistoryRecord>> {
    public static final AiPaintRepository$1 INSTANCE = new AiPaintRepository$1();

    public AiPaintRepository$1() {
        super(1);
    }

    @Override
    public final PagedResult<AiHistoryRecord> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AiPaintRepository.parseCreationList(AiPaintRepository.INSTANCE, it);
    }
}
