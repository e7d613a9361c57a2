package app.camerax.sticker.edit;

import androidx.annotation.NonNull;

import app.camerax.sticker.view.StickerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for the sticker list. Each invocation returns a new, empty, mutable ArrayList.
 */
public final class ListInitializer extends Lambda<List<StickerView>> implements Function0<List<StickerView>> {

    public static final ListInitializer INSTANCE = new ListInitializer();

    @NonNull
    @Override
    public final List<StickerView> invoke() {
        return new ArrayList<StickerView>();
    }

    public ListInitializer() {
        super(0);
    }

}
