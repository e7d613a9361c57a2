package app.common.ui;

import com.vanniktech.emoji.emoji.Emoji;

import app.common.model.Item;

/** One emoji of a work's prompt, a row of the picture share card's grid (CategoryViewModel.getItems). */
public class AdPlatform extends Item {
    public final Emoji emoji;

    public AdPlatform(Emoji emoji) {
        this.emoji = emoji;
    }
}
