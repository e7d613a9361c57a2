package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.account.core.data.DbProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.account.provider.AccountProvider;
import app.ai.ui.VipManager;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.common.util.ClickThrottle;
import app.config.AppHolder;
import backend.Accounts;
import lorvivan.CancelAccountActivity;
import lorvivan.FormHostActivity;
import lorvivan.PhoneLoginActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/**
 * The signed-in account: kept by the account store's provider across a restart, signed out through
 * the settings' confirmation, withdrawn through the withdrawal screen (the server deletes it).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        CacheStore.clear(null);
        PhoneLoginActivity screen = SignInTest.codeAskedFor(
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), SignInTest.PHONE);
        SignInTest.typeCode(screen, Accounts.codeFor(SignInTest.PHONE));
        assertTrue(VipManager.isLoggedIn());
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }

    private static Activity settings() throws Exception {
        ClickThrottle.lastClickTime = 0;
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), FormHostActivity.class));
    }

    @Test
    public void theAccountSurvivesARestart() {
        String token = AccountProvider.getAccount(RuntimeEnvironment.getApplication()).token;
        // a new process: nothing in memory, a new provider on the same database
        CacheStore.clear(null);
        DbProvider.loggedIn = null;
        Robolectric.setupContentProvider(DbProvider.class, DbProvider.getAuthority(RuntimeEnvironment.getApplication()));
        assertTrue(VipManager.isLoggedIn());
        assertEquals(token, AccountProvider.getAccount(RuntimeEnvironment.getApplication()).token);
        assertEquals("138****5678", VipManager.getUserInfo().getUserName());
    }

    @Test
    public void signsOutThroughTheConfirmation() throws Exception {
        Activity settings = settings();
        TextView loginOut = settings.findViewById(R.id.tv_login_out);
        loginOut.performClick();
        Screens.settle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentByTag("LogoutAccountBottomDialogFragment");
        confirm.requireDialog().findViewById(R.id.tvLogout).performClick();
        Screens.waitFor("signed out", 5000, () -> settings.getString(R.string.txt_login).contentEquals(loginOut.getText()));
        assertFalse(VipManager.isLoggedIn());
        assertTrue(backend.requests.contains("POST account/logout"));
    }

    @Test
    public void withdrawsTheAccount() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.preference_withdraw_account).performClick();
        Activity withdrawal = Screens.start(Screens.nextStarted(settings));
        assertEquals(CancelAccountActivity.class, withdrawal.getClass());
        withdrawal.findViewById(R.id.btn_cancel_account).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("withdrawn", 5000, withdrawal::isFinishing);
        assertFalse(backend.accounts.has(SignInTest.PHONE));
        assertFalse(VipManager.isLoggedIn());
        assertNull(AccountProvider.getRecord(RuntimeEnvironment.getApplication()));
    }
}
