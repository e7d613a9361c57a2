package app.camerax.media.edit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.photo.effect.Effect;
import photofilter.EffectPickerFragment;

/** The video filters: the photo tools' effects, each numbered by its EffectType (0: normal, none). */
public final class Albums {
    private Albums() {
    }

    public static List<Album> getAlbums(Context context) {
        List<Album> albums = new ArrayList<>();
        for (Effect effect : new EffectPickerFragment().getEffects(context)) {
            albums.add(new Album(effect.getName(), effect.getType().ordinal()));
        }
        return albums;
    }
}
