/*
 * Builds a long-duration custom toast telling the user an update is ready to install, with the
 * app's label inserted into both the title and the content strings.
 */
package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.download.core.ResourceIds;
import app.download.core.UpdateToastStrings;
import app.download.core.UpdateLayouts;
import app.info.model.AppInfo;
import app.util3.AppInfoHelper;

public class UpdateToast extends BaseToast {

    @Override
    public Toast createToast(Context context, AppInfo info) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, UpdateLayouts.nox_az_toast, null);

        TextView title = view.findViewById(ResourceIds.az_toast_title);
        TextView content = view.findViewById(ResourceIds.az_toast_content);
        // The label is looked up from the package name, with the AppInfo passed along as well.
        CharSequence name = AppInfoHelper.getAppLabel(context, info.packageName, info);
        title.setText(context.getString(UpdateToastStrings.app_update_normal_install_title, name));
        content.setText(context.getString(UpdateToastStrings.app_update_normal_install_content, name));

        // A custom view is used in place of the default toast text, so no makeText message is set.
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
