package web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.config.AppHolder;
import app.startup.StartupManager;
import backend.Accounts;
import lorvivan.DeepLinkRouterActivity;
import lorvivan.LoginActivity;
import lorvivan.PhoneLoginActivity;
import lorvivan.WebViewActivity;
import start.PageScript;
import signin.SignInTest;
import start.BackendTest;
import start.Screens;

/**
 * The H5 page the backend replacement serves, in the web screen a deep link opens. Robolectric's web
 * view runs no script: start.PageScript plays the browser engine and the page's script (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }

    private WebViewActivity open(String url) throws Exception {
        Activity router = Screens.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("xapplink://app.example/h5page?extra_title=VIP&extra_url=" + Uri.encode(url)))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkRouterActivity.class));
        return (WebViewActivity) Screens.start(Screens.nextStarted(router));
    }

    @Test
    public void thePageCallsAPluginActionAndGetsTheAnswer() throws Exception {
        WebView page = open(backend.url()).webView;
        assertEquals("IAP.godsList", PageScript.load(page));
        Screens.settle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("JS_BRIDGE.callbackFromNative('1',true,1,["));
        assertTrue(answer, answer.contains("VIP month") && answer.contains("9.9"));
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreen() throws Exception {
        WebViewActivity screen = open(backend.url());
        PageScript.load(screen.webView);
        assertTrue(PageScript.follow(screen.webView, "help"));
        assertEquals(backend.url() + "h5/help", screen.webView.getUrl());

        screen.onBackPressed();
        assertEquals(backend.url(), screen.webView.getUrl());
        assertFalse(screen.isFinishing());
        // on the first page back asks the page whether it keeps it (window.chaosWebViewGoBackEnable):
        // the page does not set it, so the screen closes
        screen.onBackPressed();
        shadowOf(screen.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkOutOfThePageGoesToAnotherApp() throws Exception {
        WebViewActivity screen = open(backend.url());
        PageScript.load(screen.webView);
        assertFalse(PageScript.follow(screen.webView, "mail"));
        Intent out = Screens.nextStarted(screen);
        assertEquals("mailto:support@example.com", out.getDataString());
        assertNull(out.getComponent());
        assertEquals(backend.url(), screen.webView.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void theNetworkReceiverTellsThePageWhenTheNetworkComesAndGoes() throws Exception {
        // a normal permission the manifest asks for: Android grants it at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        WebView page = open(backend.url()).webView;
        PageScript.load(page);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("JS_BRIDGE.onMessageFromNative({\"action\":\"online\""));

        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
        assertEquals("JS_BRIDGE.onMessageFromNative({\"action\":\"offline\",\"args\":\"-1\"});",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void thePagesAccountCallOpensTheSignInScreenThenAnswersTheAccount() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        WebViewActivity screen = open(backend.url() + "h5/account");
        // the plugin's action names are hidden strings (""): the page's call with that name is its login
        assertEquals("Account.", PageScript.load(screen.webView));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());

        PhoneLoginActivity phone = SignInTest.codeAskedFor(
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), SignInTest.PHONE);
        SignInTest.typeCode(phone, Accounts.codeFor(SignInTest.PHONE));
        PageScript.load(screen.webView);
        Screens.settle();
        String answer = shadowOf(screen.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("JS_BRIDGE.callbackFromNative('1',true,1,[") && answer.contains("138****5678"));
    }

    @Test
    public void anUnknownActionFailsAndAnUnregisteredPluginAnswersNothing() throws Exception {
        WebView page = open(backend.url()).webView;
        PageScript.load(page);
        app.web.client.engine.PluginCallback bridge =
                (app.web.client.engine.PluginCallback) shadowOf(page).getJavascriptInterface("_nativeWindow");
        assertTrue(bridge.exec("IAP", "sellEverything", "{}", "2").contains("no such action"));
        assertNull(bridge.exec("Alex", "logEvent", "{}", "3"));
    }

    @Test
    public void allowingACameraRequestGrantsOnlyWhatTheDialogShowed() throws Exception {
        WebView page = open(backend.url()).webView;
        // the resource names are hidden strings: the camera's reads as written here
        String camera = app.ui.gallery.Decryptor.decode("AARdJwIIDhciCAMBUCFDEw9KOhgTCVx7OygufBoyIitpATgzLw==");
        String[][] granted = new String[1][];
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(backend.url()); }
            public String[] getResources() { return new String[] {camera, PermissionRequest.RESOURCE_MIDI_SYSEX}; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        ShadowDialog.getLatestDialog().findViewById(app.web.ui.IdResources.search_web_permission_confirm).performClick();
        assertArrayEquals(new String[] {camera}, granted[0]);
    }
}
