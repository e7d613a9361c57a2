package app2.account.ContactLookup.sms.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.contacts.model.text.AdapterListener;
import app.contacts.model.text.RtlTextFilter;

/** The name filter of the contact picker, made once for the user's language; release drops it when the picker closes. */
public final class ContactCache {
    private static AdapterListener filter;

    private ContactCache() {
    }

    public static synchronized AdapterListener getFilter(Context context) {
        if (filter == null) {
            boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            filter = rtl ? new RtlTextFilter(context) : new AdapterListener(context);
        }
        return filter;
    }

    public static synchronized void release() {
        filter = null;
    }
}
