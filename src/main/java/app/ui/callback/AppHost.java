/*
 * One open method taking a Context, request code, path, a FileItem list and several flags.
 */
package app.ui.callback;

import android.content.Context;

import java.util.ArrayList;

import app.ui.model.FileItem;

public interface AppHost {

    void open(Context context, int requestCode, int mode, int type, long option, String path, boolean useInternal, ArrayList<FileItem> items, boolean allowMultiple);
}
