/*
 * Defines what a tab host needs from each tab: the fragments for the selected and unselected
 * states and callbacks for selection changes. TabStyles holds shared styling that fills a tab's
 * custom view with a title and an icon, choosing the selected or unselected color and drawable
 * from a flag. TabIconDefaults gives icon getters that return null after checking their argument.
 * TAB_STYLES and INSTANCE refer to the same single TabStyles object.
 */
package app.ui.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.binding.AdwmCameraLayoutTabMainNormalBinding;

public interface TabFragmentFactory {
    TabStyles TAB_STYLES = TabStyles.INSTANCE;

    /** The name the tab hosts use for the same styling helper. */
    TabStyles INSTANCE = TabStyles.INSTANCE;

    Fragment getSelectedFragment();

    Fragment getUnselectedFragment();

    void onTabSelected(Context context, TabLayout.Tab tab, boolean curLaunch);

    void onTabUnselected(Context context, TabLayout.Tab tab, boolean curFinish);

    /**
     * Each getter throws on a null argument and otherwise returns null, so callers styling tabs
     * must supply their own drawables, because modifyTabStandardStyle rejects null icons.
     */
    final class TabIconDefaults {
        public static Drawable getSelectedIcon(TabFragmentFactory tabFragmentFactory) {
            Intrinsics.checkNotNullParameter(tabFragmentFactory, "this");
            return null;
        }

        public static Drawable getUnselectedIcon(TabFragmentFactory tabFragmentFactory) {
            Intrinsics.checkNotNullParameter(tabFragmentFactory, "this");
            return null;
        }

        public static Drawable getDefaultIcon(TabFragmentFactory tabFragmentFactory) {
            Intrinsics.checkNotNullParameter(tabFragmentFactory, "this");
            return null;
        }
    }

    final class TabStyles {

        public static final TabStyles INSTANCE = new TabStyles();

        /** The name CameraMainTab calls modifyTabStandardStyle by. */
        public final void applyStyle(TabLayout.Tab tab, Context context, boolean selected, Drawable selectedIconDrawable, Drawable unselectedIconDrawable, CharSequence text, int selectedColor, int unselectedColor) {
            // Same behavior as modifyTabStandardStyle under a second name.
            modifyTabStandardStyle(tab, context, selected, selectedIconDrawable, unselectedIconDrawable, text, selectedColor, unselectedColor);
        }

        /**
         * Both icons must be non-null or the parameter checks throw; text is not checked and goes
         * straight to setText.
         */
        public final void modifyTabStandardStyle(TabLayout.Tab tab, Context context, boolean selected, Drawable selectedIconDrawable, Drawable unselectedIconDrawable, CharSequence text, int selectedColor, int unselectedColor) {
            Intrinsics.checkNotNullParameter(tab, "<this>");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(selectedIconDrawable, "selectedIconDrawable");
            Intrinsics.checkNotNullParameter(unselectedIconDrawable, "unselectedIconDrawable");
            AdwmCameraLayoutTabMainNormalBinding tabItemBinding;
            // Reusing an existing custom view lets repeated calls restyle the same tab in place
            // instead of inflating a new layout each time.
            View view = tab.getCustomView();
            if (view == null) {
                AdwmCameraLayoutTabMainNormalBinding inflate = AdwmCameraLayoutTabMainNormalBinding.inflate(LayoutInflater.from(context));
                // Attaching the root makes the next call for this tab take the bind branch below.
                tab.setCustomView(inflate.getRoot());
                Intrinsics.checkNotNullExpressionValue(inflate, "{\n                AdwmCameraLayoutTabMainNormalBinding.inflate(LayoutInflater.from(context)).apply {\n                    this@modifyTabStandardStyle.customView = root\n                }\n            }");
                tabItemBinding = inflate;
            } else {
                AdwmCameraLayoutTabMainNormalBinding bind = AdwmCameraLayoutTabMainNormalBinding.bind(view);
                Intrinsics.checkNotNullExpressionValue(bind, "{\n                AdwmCameraLayoutTabMainNormalBinding.bind(customView)\n            }");
                tabItemBinding = bind;
            }
            tabItemBinding.tvTitle.setText(text);
            // For example, selected true picks selectedColor here and selectedIconDrawable below;
            // false picks the unselected pair.
            int color = selected ? selectedColor : unselectedColor;
            tabItemBinding.tvTitle.setTextColor(color);
            Drawable drawable = selected ? selectedIconDrawable : unselectedIconDrawable;
            tabItemBinding.ivIcon.setImageDrawable(drawable);
        }
    }
}
