package okhttp3.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The install guide's picture of the settings row to switch on: its title and summary. */
public class BannerImageView extends AppCompatTextView {
    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String title, String summary) {
        setText(summary == null ? title : title + "\n" + summary);
    }
}
