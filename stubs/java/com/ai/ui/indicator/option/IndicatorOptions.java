// Stand-in for the page indicator library's options (not served by a registry).
package com.ai.ui.indicator.option;

/** Stand-in for the page indicator library's options: sizes, style, spacing and the page count. */
public class IndicatorOptions {
    private float radius;
    private int normalWidth;
    private int checkedWidth;
    private int style;
    private int spacing;
    private int pageSize;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSize(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
