/*
 * Reads the OAID directly from a content provider query by taking a column value from the first
 * row, or returns null for a null context, a null cursor or no rows.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import oaid.sdk.provider.internal.api.IdSupplier;

public class NubiaProviderSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        String oaid = null;
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            // Only the first row is read, and the cursor is closed whether or not a row exists.
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }

        return oaid;
    }
}
