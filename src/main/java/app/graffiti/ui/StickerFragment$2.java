package app.graffiti.ui;

import java.util.ArrayList;
import java.util.List;

import app.media.sticker.view.StickerImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the list of currently applied StickerImageView views.
 */
public final class StickerFragment$2 extends Lambda<List<StickerImageView>>
        implements Function0<List<StickerImageView>> {

    /**
     * One shared instance serves every StickerFragment's lazy list.
     */
    public static final StickerFragment$2 INSTANCE = new StickerFragment$2();

    @Override
    public final List<StickerImageView> invoke() {
        // Each call returns a new empty list, so fragments never share applied stickers.
        return new ArrayList<>();
    }

    public StickerFragment$2() {
        // Zero arity, since invoke takes no arguments.
        super(0);
    }
}
