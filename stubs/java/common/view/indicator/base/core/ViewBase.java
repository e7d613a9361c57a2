// Stand-in for the page indicator library's base view (not served by a registry).
package common.view.indicator.base.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ai.ui.indicator.option.IndicatorOptions;

/**
 * Stand-in for the page indicator library's base view: holds the options (page count) and the
 * current page; subclasses draw.
 */
public class ViewBase extends View {
    private IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private int currentPosition;

    public ViewBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public IndicatorOptions getMIndicatorOptions() {
        return mIndicatorOptions;
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mIndicatorOptions = options;
    }

    public int getPageSize() {
        return mIndicatorOptions.getPageSize();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
