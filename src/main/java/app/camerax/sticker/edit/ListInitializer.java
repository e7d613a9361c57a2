/*
 * Supplies a new empty ArrayList each time it is invoked; its shared INSTANCE is handed to a lazy
 * holder that builds one sticker list per fragment on first use.
 */
package app.camerax.sticker.edit;

import androidx.annotation.NonNull;

import app.media.sticker.view.StickerImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListInitializer extends Lambda<List<StickerImageView>> implements Function0<List<StickerImageView>> {

    public static final ListInitializer INSTANCE = new ListInitializer();

    @NonNull
    @Override
    public final List<StickerImageView> invoke() {
        return new ArrayList<StickerImageView>();
    }

    public ListInitializer() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }

}
