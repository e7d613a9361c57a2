package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.share.sms.ui.SmsSelectContactActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;
import app.contacts.model.text.AdPlatform;
import app.contacts.model.util.SmsUtils;
import app.ui.gallery.Decryptor;
import app2.account.ContactLookup.sms.store.ContactCache;
import start.Screens;

/**
 * The SMS invite contact picker, opened by the share dialog's SMS (SmsUtils.sendText) over the
 * device's contacts (share.FakeContacts), which it lists by their numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {
    @Before
    public void setUp() {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        FakeContacts.register();
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
        ContactCache.release();
    }

    /** The share dialog's SMS: SmsUtils.sendText with no numbers opens the picker with the invite. */
    private Activity openPicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsUtils.sendText(host, "Join me", null);
        Intent started = Screens.nextStarted(host);
        assertEquals(SmsSelectContactActivity.class.getName(), started.getComponent().getClassName());
        return Screens.start(started);
    }

    @Test
    public void pickerListsContactsJumpsByLetterAndSendsTheInviteToTheOneChosen() throws Exception {
        for (int i = 10; i < 40; i++) {
            FakeContacts.put("Friend " + i, "55501" + i);
        }
        Activity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.recycle_view_sms);
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals("#", ((TextView) list.getChildAt(0).findViewById(R.id.sms_group)).getText().toString());

        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(30);
        Screens.settle();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        View sideBar = picker.findViewById(R.id.side_bar);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 10, 0));
        Screens.settle();
        assertEquals(0, layout.findFirstVisibleItemPosition());

        list.getChildAt(2).performClick();
        picker.findViewById(R.id.btn_send).performClick();
        Intent sms = Screens.nextStarted(picker);
        assertEquals("5550111", sms.getDataString());
        assertTrue(sms.getExtras().toString().contains("Join me"));
        assertTrue(picker.isFinishing());
    }

    /** A number stored with spaces counts once beside the same number unspaced, and is sent without them. */
    @Test
    public void aNumberStoredWithSpacesIsListedOnceAndSentWithout() throws Exception {
        FakeContacts.put("Bob", "139 1234 5678");
        FakeContacts.put("Bob", "13912345678");
        Activity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.recycle_view_sms);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_send).performClick();
        assertEquals("13912345678", Screens.nextStarted(picker).getDataString());
    }

    @Test
    public void emptyContactListOpensTheSmsAppWithTheInviteAndNoRecipient() throws Exception {
        Activity picker = openPicker();
        Intent sms = Screens.nextStarted(picker);
        assertEquals("", sms.getDataString());
        assertEquals("Join me", sms.getStringExtra(Decryptor.decode("")));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void contactsAreGroupedByTheFirstLetterTheLanguageReads() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals('A', AdPlatform.getPlatformName(context, "alice"));
        assertEquals('B', AdPlatform.getPlatformName(context, "  Bob"));
        assertEquals('#', AdPlatform.getPlatformName(context, "5550111"));
        assertEquals('#', AdPlatform.getPlatformName(context, "\u200F\u0628\u0627\u0633\u0645"));
        ContactCache.release();
        Locale.setDefault(new Locale("ar"));
        assertEquals('\u0628', AdPlatform.getPlatformName(context, "\u200F\u0628\u0627\u0633\u0645"));
    }
}
