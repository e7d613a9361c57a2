package share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's contacts provider for tests and the start command (Robolectric has none): the contacts
 * put in (a name and a phone number each) answer a query of their phone numbers, a row each in the
 * order put in. A column is answered by its name (the contact's display name), any other with the
 * number (read as a long, the row's position, as the contact's id): the SMS invite picker names its
 * columns in hidden strings (""), so it lists the contacts by their numbers.
 */
public class FakeContacts extends ContentProvider {
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Registers a FakeContacts as the device's contacts provider, with no contacts. */
    public static void register() {
        CONTACTS.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(FakeContacts.class).create(info);
    }

    /** Puts a contact with one phone number into the device's contacts. */
    public static void put(String name, String number) {
        CONTACTS.add(new String[] {name, number});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection) {
            @Override
            public long getLong(int column) {
                return getPosition(); // a long column is the contact's id (a number may hold spaces)
            }
        };
        for (String[] contact : CONTACTS) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = ContactsContract.Contacts.DISPLAY_NAME.equals(projection[i]) ? contact[0] : contact[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
