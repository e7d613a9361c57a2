/*
 * Builds a title bar by inflating R.layout.toolbar into itself, giving a navigation icon, a title
 * and a row of menu items. The constructor reads the ToolbarWidget attributes. Text colour and
 * icon are applied at once, while title text, style, alignment and menu resource are kept in
 * fields and applied in onFinishInflate. Taps on the icon and on every menu item go through one
 * throttled handler, which sends the hosting Activity a back press.
 */
package lorvivan;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.R;
import app.common.util.ClickThrottle;

public class CustomToolbar extends RelativeLayout implements View.OnClickListener {
    public ImageView navIcon;
    public TextView titleView;
    public LinearLayout menuItems;

    public String titleText;
    // 菜单栏
    public int menuRes = 0;
    // 标题字体是否加粗显示
    public String titleStyle = null;
    // 标题的位置
    public String titleAlign = null;


    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Applies the values stored by init, which has already run in the constructor, so each field
     * holds what the XML set, or null or 0 for anything left out.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setTitleText(titleText);
        setTextStyle(titleStyle);
        setTextAlign(titleAlign);
        inflateMenuItems();
    }

    /**
     * Set title text alignment.
     */
    public void setTextAlign(final String gravity) {
        // Rules are added to the title's existing params: null or "left" places it right of the
        // nav icon, "center" centres it in the toolbar, and any other value leaves the params
        // unchanged.
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();

        if (gravity == null || "left".equals(gravity)) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_home);
        } else if ("center".equals(gravity)) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        titleView.setLayoutParams(params);
    }

    /**
     * Set title text style.
     */
    public void setTextStyle(String style) {
       // Only the exact string "bold" gives a bold face; null and every other value fall through
       // to normal.
       if (style != null) {
           if ("bold".equals(style)) {
               titleView.setTypeface(null, Typeface.BOLD);
               return;
           }
       }
        titleView.setTypeface(null, Typeface.NORMAL);
    }
    /**
     * Set title text.
     *
     * @param title The title text.
     *
     */
    public void setTitleText(final String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Dropped when ClickThrottle refuses it; otherwise the context must be an Activity, since
        // it is cast before onBackPressed is called.
        if (!ClickThrottle.allow())return;
        ((Activity)getContext()).onBackPressed();
    }

    public void onNavClick(){
        onClick(navIcon);
    }

    public final void initViews() {
        navIcon = findViewById(R.id.toolbar_home);
        titleView = findViewById(R.id.toolbar_text);
        menuItems = findViewById(R.id.toolbar_menu_items);
        navIcon.setOnClickListener(v -> onNavClick());
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.toolbar, this);
        initViews();
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToolbarWidget);
        // A colour equal to Color.TRANSPARENT is treated as unset, so the layout's own text colour
        // stays.
        int textColor = attributes.getColor(R.styleable.ToolbarWidget_title_text_color, Color.TRANSPARENT);
        if (textColor != Color.TRANSPARENT) {
            titleView.setTextColor(textColor);
        }

        Drawable icon = attributes.getDrawable(R.styleable.ToolbarWidget_nav_icon);
        if (icon != null) {
            navIcon.setImageDrawable(icon);
        }

        // getIndexCount covers only attributes actually given, so fields for missing ones keep
        // their defaults.
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.ToolbarWidget_title_text) {
                titleText = attributes.getString(attr);
            } else if (attr == R.styleable.ToolbarWidget_menu_items) {
                menuRes = attributes.getResourceId(attr, 0);
            } else if (attr == R.styleable.ToolbarWidget_title_text_style) {
                // 标题显示样式加粗，正常
                titleStyle = attributes.getString(attr);
            } else if (attr == R. styleable.ToolbarWidget_title_text_align) {
                titleAlign = attributes.getString(attr);
            }
        }
        attributes.recycle();

    }

    public final void inflateMenuItems(){
        // Cleared first so that calling this again does not add the menu views twice; with menuRes
        // 0 the row stays empty.
        menuItems.removeAllViews();
        if (menuRes != 0) {
            // With attachToRoot true the inflater returns menuItems itself, so the loop walks
            // every child of the row and each one gets this toolbar as its click listener.
            ViewGroup menus = (ViewGroup) LayoutInflater.from(getContext()).inflate(menuRes, menuItems, true);
            for (int i = 0; i < menus.getChildCount(); i++) {
                View view = menus.getChildAt(i);
                view.setOnClickListener(this);
            }
        }
    }
}
