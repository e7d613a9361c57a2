package app.ai.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parser for requestAiPaint; it maps the response to an AiCreateBean holding its id.
 */
public final class AiPaintRepository$6 extends Lambda<AiPaintRepository.AiCreateBean> implements Function1<Object, AiPaintRepository.AiCreateBean> {
    public static final AiPaintRepository$6 INSTANCE = new AiPaintRepository$6();

    public AiPaintRepository$6() {
        super(1);
    }

    @Override
    public final AiPaintRepository.AiCreateBean invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AiPaintRepository.access$parseCreateBean(AiPaintRepository.INSTANCE, it);
    }
}
