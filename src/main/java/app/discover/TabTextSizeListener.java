/*
 * Makes the selected tab's label 20sp and sets an unselected one back to 18sp, by finding the
 * tabTxt text view inside the tab's custom view. Tabs without a custom view or without that text
 * view are left as they are. Reselecting a tab changes nothing.
 */
package app.discover;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import lorvivan.R;

import org.jetbrains.annotations.Nullable;

public final class TabTextSizeListener implements TabLayout.OnTabSelectedListener {
    @Override  // com.google.android.material.tabs.TabLayout$BaseOnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override  // com.google.android.material.tabs.TabLayout$BaseOnTabSelectedListener
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        View customView;
        if (tab != null) {
            customView = tab.getCustomView();
        }
        else {
            customView = null;
        }
        if (customView != null) {
            TextView tabText = (TextView)customView.findViewById(R.id.tabTxt);
            if (tabText != null) {
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
                tabText.setTextSize(2, 20.0f);
            }
        }
    }

    @Override  // com.google.android.material.tabs.TabLayout$BaseOnTabSelectedListener
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        View customView;
        if (tab != null) {
            customView = tab.getCustomView();
        }
        else {
            customView = null;
        }
        if (customView != null) {
            TextView tabText = (TextView)customView.findViewById(R.id.tabTxt);
            if (tabText != null) {
                tabText.setTextSize(2, 18.0f);
            }
        }
    }
}
