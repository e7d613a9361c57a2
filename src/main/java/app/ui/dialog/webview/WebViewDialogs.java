/*
 * Builds the dialogs a WebView client uses to answer page requests: JavaScript alert and confirm,
 * SSL errors, web permission requests and geolocation prompts. Each method shows a dialog and
 * routes its buttons and its cancel or back-key paths to the object waiting on the answer, which
 * is a JsResult, PermissionRequest, GeolocationPermissions.Callback or ResultCallback. JavaScript
 * and SSL dialogs use a plain AlertDialog. Permission and geolocation prompts use
 * WebPermissionDialog, which is shown first and then filled with text before setupViews is called.
 */
package app.ui.dialog.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import java.util.Enumeration;
import java.util.Vector;

import app.res.StringResources;

import app.ui.gallery.Decryptor;

import app.web.ui.dialog.WebPermissionDialog;

public class WebViewDialogs {

    /**
     * Receives the outcome of the SSL error dialog: onConfirm for the positive button, onDeny for
     * the negative one, and onCancel when the dialog is dismissed without either.
     */
    public interface ResultCallback {
        void onCancel();

        void onDeny();

        void onConfirm();
    }

    /**
     * The negative button and cancelling by back key or touch outside both call cancel, so the
     * script's confirm() returns false in either case.
     */
    public static final void showConfirmDialog(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialog.setMessage(message);
        }
        alertDialog.setPositiveButton(StringResources.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                result.confirm();
            }
        });
        alertDialog.setNegativeButton(StringResources.common_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                result.cancel();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        alertDialog.show();
    }

    @SuppressLint({"NewApi"})
    @TargetApi(21)
    public static final void showPermissionDialog(Activity context, final PermissionRequest result) {
        if (result == null) {
            return;
        }
        String[] sources = result.getResources();
        Vector<String> resources = new Vector<>();
        final Vector<String> granted = new Vector<>();
        // Only recognized resources produce a label; any other resource is skipped and left out of
        // the grant.
        for (String source : sources) {
            if (source.equals(Decryptor.decode("AARdJwIIDhciCAMBUCFDEw9KOhgTCVx7OygufBoyIitpATgzLw=="))) {
                resources.add(context.getResources().getString(StringResources.resource_video_capture));
            } else if (source.equals(Decryptor.decode("AARdJwIIDhciCAMBUCFDEw9KOhgTCVx7LDQucBoyIitpATgzLw=="))) {
                resources.add(context.getResources().getString(StringResources.resource_audio_capture));
            } else if (source.equals(Decryptor.decode("AARdJwIIDhciCAMBUCFDEw9KOhgTCVx7PTMlbRAuNS99CiAkLnAUMigu"))) {
                resources.add(context.getResources().getString(StringResources.resource_protected_media_id));
            }
            // resources grows past granted only when a label was added in this iteration, which
            // keeps the two vectors the same length and in step. For sources [recognized A,
            // unknown, recognized B], the result is two labels and granted = [A, B].
            if (resources.size() > granted.size()) {
                granted.add(source);
            }
        }
        // If nothing was recognized, no dialog is shown and this method neither grants nor denies
        // the request.
        if (resources.isEmpty()) {
            return;
        }
        Enumeration<String> e = resources.elements();
        // The first label starts the builder, and each later label is preceded by the decoded
        // separator, so there is no leading or trailing separator.
        StringBuilder newSource = new StringBuilder(e.nextElement());
        while (e.hasMoreElements()) {
            newSource.append(Decryptor.decode("TUo="));
            newSource.append(e.nextElement());
        }
        // The origin is joined directly to the labels with no space between them, unlike the
        // geolocation prompt.
        String textString = result.getOrigin() + newSource.toString();
        final WebPermissionDialog dialog = new WebPermissionDialog(context);
        dialog.show();
        dialog.setDescription(textString);
        dialog.setAcceptText(StringResources.common_accept);
        dialog.setCancelText(StringResources.common_decline);
        dialog.setupViews();
        // Touching outside cannot close the dialog, so the back key and the two buttons are the
        // remaining ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                // 4 is KeyEvent.KEYCODE_BACK. The dialog is dismissed and the request denied, and
                // returning false leaves the event unconsumed.
                if (keyCode == 4) {
                    dialog.dismiss();
                    result.deny();
                    return false;
                }
                return false;
            }
        });
        dialog.setCallback(new WebPermissionDialog.PermissionCallback() {
            @Override
            public void onDeny() {
                result.deny();
            }

            @Override
            public void onAllow() {
                // Only the recognized resources collected in granted are granted, not every
                // resource the page asked for.
                result.grant(granted.toArray(new String[0]));
            }
        });
    }

    /**
     * callback must not be null, because each of the three outcomes calls it without a check.
     */
    public static void showSslErrorDialog(Context context, final ResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringResources.ssl_dialog_error_title));
        builder.setMessage(context.getString(StringResources.ssl_dialog_error_message));
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        builder.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onDeny();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
        builder.show();
    }

    public static final void showGeolocationDialog(Activity context, final String origin, final GeolocationPermissions.Callback callback) {
        // A space separates the origin from the prompt text.
        String textString = origin + " " + context.getResources().getString(StringResources.geolocation_permissions_prompt_message);
        final WebPermissionDialog dialog = new WebPermissionDialog(context);
        dialog.show();
        dialog.setDescription(textString);
        dialog.setAcceptText(StringResources.geolocation_permissions_prompt_share);
        dialog.setCancelText(StringResources.geolocation_permissions_prompt_dont_share);
        dialog.setupViews();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                if (keyCode == 4) {
                    dialog.dismiss();
                    if (callback != null) {
                        // invoke takes origin, allow and retain. The back key denies without
                        // remembering the choice.
                        callback.invoke(origin, false, false);
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
        dialog.setCallback(new WebPermissionDialog.PermissionCallback() {
            @Override
            public void onDeny() {
                if (callback != null) {
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void onAllow() {
                if (callback != null) {
                    // Allowing also sets retain, so the grant is remembered for this origin, while
                    // both denial paths pass false for allow and retain.
                    callback.invoke(origin, true, true);
                }
            }
        });
    }

    /**
     * There is only a positive button. Dismissing with back or a touch outside cancels the
     * JsResult instead of confirming it.
     */
    public static void showAlertDialog(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialog.setMessage(message);
        }
        alertDialog.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                result.confirm();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        alertDialog.show();
    }
}
