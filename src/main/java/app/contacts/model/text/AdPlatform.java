package app.contacts.model.text;

import android.content.Context;
import android.text.TextUtils;

import app2.account.ContactLookup.sms.store.ContactCache;

/** The letter group of a contact's name, read through the filter of the user's language. */
public final class AdPlatform {
    private AdPlatform() {
    }

    public static char getPlatformName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        AdapterListener filter = ContactCache.getFilter(context);
        int i = filter.textWidth(name);
        while (i < name.length() && filter.charWidth(name.charAt(i)) > 0) {
            i += filter.charWidth(name.charAt(i));
        }
        return i < name.length() ? filter.filter(name.charAt(i)) : '#';
    }
}
