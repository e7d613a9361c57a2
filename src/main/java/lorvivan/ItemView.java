package lorvivan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.model.Item;
import app.common.ui.AdPlatform;
import app.emoji.google.ColorSet;

/** A row's item drawn as text: an emoji (AdPlatform) shows its character. */
public class ItemView extends AppCompatTextView {
    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(ColorSet colors, Item item, Object extra) {
        setText(item instanceof AdPlatform ? ((AdPlatform) item).emoji.getUnicode() : "");
    }
}
