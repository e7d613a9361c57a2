/*
 * Builds one row of a settings screen from a layout: a title, a right-hand description, an
 * optional right icon and an optional bottom divider. All of these are set from SettingPreference
 * attributes when the view is built, and one colour attribute colours both texts. setTitle and
 * setRightDesc change the texts later but ignore null or empty strings, so they cannot clear a
 * text.
 */
package lorvivan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.view.res.R;

public class SettingItemView extends RelativeLayout {

    public TextView titleView, rightDescView;

    public void setRightDesc(String desc) {
        if (rightDescView == null) {
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        rightDescView.setText(desc);
    }

    public void setTitle(String title) {
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setting item layout
        inflate(context, 2131559717, this);
        // The typed array must stay open until every attribute is read, including the divider
        // colour, which is only read when the divider is shown. The recycle call at the end
        // releases it.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SettingPreference);
        String title = t.getString(R.styleable.SettingPreference_title);
        titleView = (TextView) findViewById(R.id.title);
        // Unlike setTitle, this passes a missing title attribute straight through, and TextView
        // shows it as empty.
        titleView.setText(title);
        // This is read from title_bg_color but applied as the text colour of both labels, black by
        // default.
        int type = t.getColor(R.styleable.SettingPreference_title_bg_color, Color.BLACK);
        rightDescView = (TextView) findViewById(R.id.right_desc);
        titleView.setTextColor(type);
        rightDescView.setTextColor(type);

        View dividerLine = findViewById(R.id.bottom_divider_line);
        boolean hasDivider = t.getBoolean(R.styleable.SettingPreference_hasBottomDivider, false);

        ImageView mRightIcon = (ImageView) findViewById(R.id.right_icon);
        // -1 means no rightIcon was given, in which case the icon is hidden.
        int rsId = t.getResourceId(R.styleable.SettingPreference_rightIcon, -1);
        if (rsId != -1) {
            mRightIcon.setVisibility(VISIBLE);
            mRightIcon.setImageResource(rsId);
        } else {
            mRightIcon.setVisibility(GONE);
        }
        if (hasDivider) {
            dividerLine.setVisibility(VISIBLE);
            dividerLine.setBackgroundColor(t.getColor(R.styleable.SettingPreference_dividerLineColor, Color.TRANSPARENT));
        } else {
            dividerLine.setVisibility(GONE);
        }
        t.recycle();
    }
}
