/*
 * Supplies the camera home tab: it builds the gallery and about fragments, gives a plain white
 * background, and styles TabLayout tabs by handing a pair of icons, a title string and two colors
 * to TabFragmentFactory.applyStyle. Both tab callbacks follow the same steps and differ only in
 * which resources they load. Launcher, exposed as the static Companion, builds an Intent for this
 * class and starts it, adding a new-task flag when the caller's context is not an Activity.
 */
package lorvivan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.util.common.ColorResources;
import app.ui.gallery.AbstractTab;
import app.ui.gallery.AdMappingResult;
import app.ui.gallery.GalleryFragment;
import app.ui.gallery.AboutFragment;
import app.ui.gallery.HomeTabColors;
import app.ui.gallery.HomeTabStrings;
import app.ui.gallery.TabFragmentFactory;

public final class CameraMainTab extends AbstractTab {
    public static final Launcher Companion = new Launcher(null);

    @Override
    public Fragment createGalleryFragment() {
        return GalleryFragment.Companion.newInstance();
    }
    @Override
    public Fragment createAboutFragment() {
        return AboutFragment.Companion.newInstance();
    }
    @Override
    public Drawable getBackgroundDrawable() {
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white.
        return new ColorDrawable(-1);
    }
    @Override
    public void onTabSelected(Context context, TabLayout.Tab tab, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tab, "tab");
        Drawable selectedIcon = AppCompatResources.getDrawable(context, AdMappingResult.nc_camera_main_select_true);
        // checkNotNull throws NullPointerException when the drawable resource cannot be resolved,
        // so a missing icon fails here rather than inside applyStyle.
        Intrinsics.checkNotNull(selectedIcon);
        Drawable unselectedIcon = AppCompatResources.getDrawable(context, AdMappingResult.nc_camera_main_select_false);
        Intrinsics.checkNotNull(unselectedIcon);
        TabFragmentFactory.INSTANCE.applyStyle(tab, context, z, selectedIcon, unselectedIcon, getResources().getString(HomeTabStrings.nc_camera_default_main_title), ColorResources.getColor(HomeTabColors.nc_camera_color_000000), ColorResources.getColor(HomeTabColors.nc_camera_color_CCCCCC));
    }
    @Override
    public void onMineTabSelected(Context context, TabLayout.Tab tab, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Same sequence as onTabSelected, with the mine icons and the mine title.
        Drawable selectedIcon = AppCompatResources.getDrawable(context, AdMappingResult.nc_camera_main_mine_true);
        Intrinsics.checkNotNull(selectedIcon);
        Drawable unselectedIcon = AppCompatResources.getDrawable(context, AdMappingResult.nc_camera_main_mine_false);
        Intrinsics.checkNotNull(unselectedIcon);
        TabFragmentFactory.INSTANCE.applyStyle(tab, context, z, selectedIcon, unselectedIcon, getResources().getString(HomeTabStrings.nc_camera_default_mine_title), ColorResources.getColor(HomeTabColors.nc_camera_color_000000), ColorResources.getColor(HomeTabColors.nc_camera_color_CCCCCC));
    }
    public static final class Launcher {
        public Launcher() {
        }

        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, CameraMainTab.class);
            // starting from a non-Activity context needs a new task
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }

        /**
         * Called with null when Companion is built; the marker is ignored and construction goes to
         * the no-arg constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
