package providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.routing.provider.ProviderDelegate;

/** The app's providers, as the manifest declares them, answer queries through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class AppProvidersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ProviderDelegate provider(String authority) {
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority);
        return (ProviderDelegate) client.getLocalContentProvider();
    }

    private File file(File folder, String name, int size) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void theFileProvidersAnswerAFilesNameAndSize() throws Exception {
        for (String authority : new String[] {app.getPackageName() + ".fileprovider", app.getPackageName()}) {
            File shared = file(app.getCacheDir(), "shared.png", 1234);
            Uri uri = FileProvider.getUriForFile(app, authority, shared);
            try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("shared.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(1234, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }

    @Test
    public void aProviderSetsUpWhatItHoldsOnItsFirstUse() throws Exception {
        ProviderDelegate data = provider(app.getPackageName() + ".AppDataProvider");
        assertFalse(data.initialized);
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".AppDataProvider/state"), new String[] {"key"}, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertTrue(data.initialized);
        assertEquals(app, data.delegate.getContext().getApplicationContext());
    }
}
