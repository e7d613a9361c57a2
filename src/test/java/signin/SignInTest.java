package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ai.ui.VipManager;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.common.util.ClickThrottle;
import app.config.AppHolder;
import app.ui.discover.MyPageFragment;
import backend.Accounts;
import lorvivan.LoginActivity;
import lorvivan.PhoneLoginActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/**
 * Phone sign-in against the backend replacement's sign-in server: the user centre's login entry, the
 * sign-in screen, the number, the code the server issued; the account then shows on the user centre
 * and in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTest {
    public static final String PHONE = "13812345678";
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        CacheStore.clear(null);
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }

    /** The phone sign-in screen at its code step, a code asked for the number. */
    public static PhoneLoginActivity codeAskedFor(Intent intent, String number) throws Exception {
        PhoneLoginActivity screen = (PhoneLoginActivity) Screens.start(intent);
        ((TextView) screen.findViewById(R.id.input_phone)).setText(number);
        screen.findViewById(R.id.get_code).performClick();
        Screens.waitFor("the code step", 5000, () -> screen.findViewById(R.id.editCode).isShown());
        return screen;
    }

    public static void typeCode(PhoneLoginActivity screen, String code) throws Exception {
        ((TextView) screen.findViewById(R.id.editCode)).setText(code);
        Screens.waitFor("the server's answer", 5000, () -> screen.isFinishing()
                || ((TextView) screen.findViewById(R.id.editCode)).length() == 0);
    }

    @Test
    public void signsInWithTheIssuedCodeAndTheUserCentreAndSettingsShowIt() throws Exception {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyPageFragment fragment = new MyPageFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ClickThrottle.lastClickTime = 0;
        fragment.requireView().findViewById(R.id.rl_login_layout).performClick();
        Activity login = Screens.start(Screens.nextStarted(home.get()));
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.btn_phone_login).performClick();
        assertTrue(login.isFinishing());

        PhoneLoginActivity screen = codeAskedFor(Screens.nextStarted(login), PHONE);
        typeCode(screen, Accounts.codeFor(PHONE));
        assertTrue(screen.isFinishing());
        assertTrue(VipManager.isLoggedIn());
        assertEquals("u" + PHONE, VipManager.INSTANCE.getAccountToken());

        home.pause().resume();
        assertEquals("138****5678", ((TextView) fragment.requireView().findViewById(R.id.tv_user_info_title)).getText().toString());
        ClickThrottle.lastClickTime = 0;
        fragment.requireView().findViewById(R.id.iv_setting).performClick();
        Activity settings = Screens.start(Screens.nextStarted(home.get()));
        assertEquals(settings.getString(R.string.txt_logout), ((TextView) settings.findViewById(R.id.tv_login_out)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.preference_withdraw_account).getVisibility());
    }

    /** An empty field asks nothing, a short number or one not starting with 1 is refused here, a wrong code by the server. */
    @Test
    public void refusesAnEmptyFieldAShortNumberAndAWrongCode() throws Exception {
        PhoneLoginActivity screen = (PhoneLoginActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        TextView number = screen.findViewById(R.id.input_phone);
        View getCode = screen.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        int toasts = ShadowToast.shownToastCount();
        getCode.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        for (String refused : new String[] {"1381234", "23812345678"}) {
            number.setText(refused);
            getCode.performClick();
            assertEquals(screen.getString(R.string.num_error), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(backend.requests.toString().contains("account/code"));

        screen = codeAskedFor(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), PHONE);
        typeCode(screen, Accounts.codeFor(PHONE).equals("000000") ? "111111" : "000000");
        assertEquals(screen.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(VipManager.isLoggedIn());
    }

    /** A pasted code longer than the boxes is cut to them and signs in. */
    @Test
    public void aPastedCodeLongerThanTheBoxesIsCutAndSignsIn() throws Exception {
        PhoneLoginActivity screen = codeAskedFor(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), PHONE);
        typeCode(screen, Accounts.codeFor(PHONE) + "99");
        assertTrue(screen.isFinishing());
        assertTrue(VipManager.isLoggedIn());
    }

    /** After a code is sent the button counts down 60 s; a code asked again sooner is refused by the server. */
    @Test
    public void resendWaitsSixtySeconds() throws Exception {
        PhoneLoginActivity screen = codeAskedFor(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), PHONE);
        TextView getCode = screen.findViewById(R.id.get_code);
        String again = screen.getString(R.string.get_again);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches(again + "\\d+s"));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals(again, getCode.getText().toString());

        // the server's clock has not run 60 s
        getCode.performClick();
        Screens.waitFor("the refusal", 5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.code_frequently), ShadowToast.getTextOfLatestToast());
    }

    /** Laid out in less than the screen's width (wrap_content, AT_MOST), the code boxes keep within it. */
    @Test
    public void theCodeBoxesKeepWithinANarrowerWidth() throws Exception {
        PhoneLoginActivity screen = (PhoneLoginActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        View code = screen.findViewById(R.id.editCode);
        int narrower = screen.getResources().getDisplayMetrics().widthPixels / 2;
        code.measure(View.MeasureSpec.makeMeasureSpec(narrower, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(narrower, code.getMeasuredWidth());
    }

    /** A space typed where the number takes none is dropped, and the cursor stays at the end. */
    @Test
    public void aSpaceTypedInTheNumberIsDropped() throws Exception {
        PhoneLoginActivity screen = (PhoneLoginActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        android.widget.EditText number = screen.findViewById(R.id.input_phone);
        number.setText("13");
        number.getText().append(' ');
        assertEquals("13", number.getText().toString());
        assertEquals(2, number.getSelectionStart());
    }
}
