/*
 * Dialog that explains how to allow installs from unknown sources. onCreate styles the window,
 * inflates the guide layout and makes the OK button dismiss the dialog. loadSwitchText then picks
 * the switch title, preferring a label read from the resources of the com.android.settings package
 * and falling back to the app's own string. That title fills both the content text and the banner,
 * along with the summary.
 */
package update.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import okhttp3.internal.BannerImageView;

import app.download.core.ResourceIds;
import app.info.InstallGuideStrings;
import app.info.InstallGuideLayouts;

public class UpdateGuideDialog extends Dialog {
    public String summary;
    public String title;

    public UpdateGuideDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Window features must be requested before setContentView adds content, so this step
            // comes first.
            window.requestFeature(1);
            // A transparent background leaves only the layout visible, and the screen behind is
            // dimmed by half.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);
        setContentView(InstallGuideLayouts.nox_unknown_source_guide);
        findViewById(ResourceIds.app_update_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateGuideDialog.this.dismiss();
            }
        });
        // Must run before the two views below, since both read title and summary.
        loadSwitchText();
        ((TextView) findViewById(ResourceIds.guide_dialog_content)).setText(getContext().getResources().getString(InstallGuideStrings.nox_guide_text_content, this.title));
        ((BannerImageView) findViewById(ResourceIds.guide_banner)).setTexts(this.title, this.summary);
    }

    public final void loadSwitchText() {
        Context context = getContext();
        this.title = context.getString(InstallGuideStrings.app_update_guide_switch_title);
        // The summary is only assigned below API 26; from 26 on, the banner gets whatever summary
        // held before.
        if (Build.VERSION.SDK_INT < 26) {
            this.summary = context.getString(InstallGuideStrings.app_update_guide_switch_summary);
        }
        try {
            // If the Settings package or the named string is missing, the exception is swallowed
            // and the app's own title stays.
            Resources resources = context.getPackageManager().getResourcesForApplication("com.android.settings");
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 the string named external_source_switch_title is used; older
                // versions read install_applications.
                this.title = getSettingString(resources, "external_source_switch_title");
                return;
            }
            this.title = getSettingString(resources, "install_applications");
        } catch (Exception unused) {
        }
    }

    public static String getSettingString(Resources res, String name) {
        // getIdentifier returns 0 for an unknown name, so getString throws
        // Resources.NotFoundException, which loadSwitchText catches.
        return res.getString(res.getIdentifier(name, "string", "com.android.settings"));
    }
}
