/*
 * Exercises PaycoLoginActivity against a local SignInServer that ApiUrl is pointed at through a
 * system property. setUp starts the server, clears the manager's cached configuration by
 * reflection, initializes the platform with a game activity, registers the neid IdP settings and
 * initializes the SDK instance. tearDown restores the property, the default locale and the debug
 * level. Tests cover these paths: the web view flow, the payment-app one-time-code flow, terms
 * agreement, cancel and error mapping, stored-token login, logout and public SDK calls. API
 * callbacks arrive asynchronously, so tests poll with await, which idles the main looper between
 * checks.
 */
package com.obdano.hsp.auth.paycologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hangame.hsp.HSPConfiguration;
import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.lnc.LncIdpInfo;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.lanrolin.CustomUnityPlayerActivity;
import com.pridalio.android.paycologin.LangType;
import com.pridalio.android.paycologin.PaycoLoginManager;
import com.pridalio.android.paycologin.api.ApiUrl;
import com.pridalio.android.paycologin.api.MemberApi;
import com.pridalio.android.paycologin.api.NeloApi;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.ApiCallbackString;
import com.pridalio.android.paycologin.api.base.ApiResult;
import com.pridalio.android.paycologin.PaycoLoginError;
import com.pridalio.android.paycologin.auth.AuthCallbackResultCodeOffset;
import com.pridalio.android.paycologin.auth.PaycoLoginInstance;
import com.pridalio.android.paycologin.auth.PaycoLoginSessionManager;
import com.pridalio.android.paycologin.auth.PaycoLoginWebViewActivity;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class PaycoLoginActivityTest {
    /**
     * The action the payment app's auth activity answers; once installPaymentApp registers a
     * filter for it, the activity starts that app instead of the web view.
     */
    private static final String PAY_APP_ACTION = "com.nhnent.payapp.action.AUTH_LOGIN";
    private SignInServer server;
    private String serverUrl;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer();
        serverUrl = server.start();
        System.setProperty(ApiUrl.SERVER_PROPERTY, serverUrl);
        // PaycoLoginManager caches its configuration in a private static field; nulling it makes
        // each launch rebuild it from the current platform settings, which the configuration test
        // relies on.
        Field config = PaycoLoginManager.class.getDeclaredField("paycoLoginManagerConfiguration");
        config.setAccessible(true);
        config.set(null, null);
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        HSPCore.initialize(game);
        LncInfoManager.load("GAME_CLIENT", "https://tid.example/oauth/", false);
        LncInfoManager.putIdpInfo("neid", new LncIdpInfo("PAYCO_CLIENT", "unused", "SECRET"));
        HSPSilosService.setLoginResult(null);
        PaycoLoginInstance.getInstance().init(game);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiUrl.SERVER_PROPERTY);
        // Tests change the default locale and debug level, so both are reset to keep later tests
        // independent.
        Locale.setDefault(Locale.ENGLISH);
        HSPConfiguration.getInstance(game).setDebugLevel("LOW");
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s in all, idling the main looper each round
     * so posted callbacks can run; the test fails on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Signs a user in on the stand-in's login page and returns where it redirects. */
    private String signIn(String page, String userId) throws Exception {
        // Redirects are not followed, so the 302 and its Location header, which carries the code,
        // can be read.
        HttpURLConnection c = (HttpURLConnection) new URL(page + "&userId=" + userId).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    private String onetimeCode(String userId, String termsYN) throws Exception {
        String location = signIn(serverUrl + "/oauth2.0/authorize?client_id=PAYCO_CLIENT&redirect_uri=pay://back&termsYN="
                + termsYN, userId);
        // Everything after "code=" is taken as the code, so the redirect must end with it; e.g.
        // "...?code=abc" gives "abc".
        return location.substring(location.indexOf("code=") + 5);
    }

    /** A token the sign-in service issued, stored as the SDK's login. */
    private String storeLogin(String userId) throws Exception {
        // Posts an agreed user's one-time code to the token endpoint, then stores the returned
        // accessToken with the user id as the SDK login.
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/payco/member/getTokenByOnetimeCode").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"onetimeCode\":\"" + onetimeCode(userId, "Y") + "\",\"targetClientId\":\"PAYCO_CLIENT\",\"terms\":{}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("token").getString("accessToken");
        PaycoLoginInstance.getInstance().setLoginData(token, userId);
        return token;
    }

    private JSONObject userInfo(String token) throws Exception {
        // A one-element array lets the anonymous callback hand back its result; a failure leaves
        // it null, and await then times out.
        JSONObject[] answer = new JSONObject[1];
        MemberApi.getUserTokenInfosByToken(game, token, new ApiCallback() {
            public void onSuccess(ApiResult result) {
                answer[0] = result.getJsonObject();
            }

            public void onFailure(JSONObject errorJson, PaycoLoginError error) {
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    private static WebView webView(Activity screen) {
        // Takes the web view to be the first child of the content view.
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Activity openScreen(Intent started) {
        return Robolectric.buildActivity(PaycoLoginWebViewActivity.class, started).setup().get();
    }

    /** Opens the SDK's web view screen that the activity started, and follows a redirect on it. */
    private Activity redirect(ShadowActivity.IntentForResult started, String url) throws Exception {
        Activity screen = openScreen(started.intent);
        WebView webView = webView(screen);
        String page = shadowOf(webView).getLastLoadedUrl();
        // With no url given, alice signs in on the page the web view loaded, and the resulting
        // redirect is fed to the web view client as a browser would.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url == null ? signIn(page, "alice") : url);
        await(screen::isFinishing);
        return screen;
    }

    private void returnResult(Activity payco, ShadowActivity.IntentForResult started, Activity screen) {
        // Hands the web view screen's result code and intent back to the login activity as its
        // activity result.
        shadowOf(payco).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void assertPlatformLogin(Activity payco) {
        assertTrue(payco.isFinishing());
        assertTrue(HSPSilosService.getLoginResult().isSuccess());
        // A successful login records "payco" as the last OAuth provider in the preferences named
        // after the package.
        assertEquals("payco", game.getSharedPreferences(game.getPackageName(), 0).getString("last.login.oauthprovider", null));
        assertEquals("alice", PaycoLoginManager.getInstance().getLoginId());
    }

    private Activity launch() {
        return Robolectric.buildActivity(PaycoLoginActivity.class).setup().get();
    }

    @Test
    public void webViewLoginTradesTheCodeAndLogsIntoThePlatform() throws Exception {
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();

        Activity screen = redirect(started, null);
        // The authorize request must start with the TOAST service provider code.
        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith(serverUrl + "/oauth2.0/authorize?serviceProviderCode=TOAST&"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        returnResult(payco, started, screen);

        assertPlatformLogin(payco);
    }

    private void installPaymentApp() {
        ComponentName payApp = new ComponentName("com.nhnent.payapp", "com.nhnent.payapp.AuthActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(payApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(payApp, new IntentFilter(PAY_APP_ACTION));
    }

    private Intent paymentAppAnswer(String code, String clientId) {
        String pkg = game.getPackageName();
        return new Intent().putExtra("onetimeCode", code).putExtra("id", "alice").putExtra("clientId", clientId)
                .putExtra("clientPackageName", pkg).putExtra("appName", pkg);
    }

    @Test
    public void paymentAppOnetimeCodeIsTradedAndLogsIn() throws Exception {
        // This device id must reach the server; it may not be recorded on the first query, so
        // userInfo is polled up to 50 times below.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        installPaymentApp();
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();
        // With the payment app installed, the activity starts it with its action and the
        // configured client id.
        assertEquals(PAY_APP_ACTION, started.intent.getAction());
        assertEquals("PAYCO_CLIENT", started.intent.getStringExtra("clientId"));

        // The answer carries the one-time code, the user id, a client id and this app's package.
        shadowOf(payco).receiveResult(started.intent, AuthCallbackResultCodeOffset.ONETIME_SUCCESS.toResultCode(),
                paymentAppAnswer(onetimeCode("alice", "Y"), "PAYCO_CLIENT"));
        await(payco::isFinishing);

        assertPlatformLogin(payco);
        String aid = null;
        for (int i = 0; i < 50 && !"device-7".equals(aid); i++) {
            aid = userInfo(PaycoLoginManager.getInstance().getAccessToken()).getJSONObject("userInfo").optString("aid", null);
        }
        assertEquals("device-7", aid);
    }

    @Test
    public void paymentAppAnswerForAnotherClientFailsInTheConfiguredLanguage() throws Exception {
        Locale.setDefault(Locale.KOREAN);
        installPaymentApp();
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();

        // The answer names another client, so login must fail with detail code -1 and a message in
        // the default locale, Korean here.
        shadowOf(payco).receiveResult(started.intent, AuthCallbackResultCodeOffset.ONETIME_SUCCESS.toResultCode(),
                paymentAppAnswer(onetimeCode("alice", "Y"), "OTHER_CLIENT"));

        HSPResult result = HSPSilosService.getLoginResult();
        assertEquals(-2130653182, result.getCode());
        assertEquals(-1, result.getDetailCode());
        assertEquals("로그인에 실패했습니다. 다시 시도해 주세요.", result.getDetail());
        assertTrue(payco.isFinishing());
    }

    @Test
    public void unagreedUserAgreesOnTheTermsPageThenLogsIn() throws Exception {
        installPaymentApp();
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();
        shadowOf(payco).receiveResult(started.intent, AuthCallbackResultCodeOffset.ONETIME_SUCCESS.toResultCode(),
                paymentAppAnswer(onetimeCode("alice", "N"), "PAYCO_CLIENT"));
        ShadowActivity.IntentForResult[] agreement = new ShadowActivity.IntentForResult[1];
        // An unagreed user makes the activity start the terms page after the code is checked; the
        // assignment inside the lambda captures that start.
        await(() -> (agreement[0] = shadowOf(payco).getNextStartedActivityForResult()) != null);

        // The redirect reports that both the terms and the promotion were agreed.
        Activity screen = redirect(agreement[0], PaycoLoginWebViewActivity.REDIRECT_URI
                + "?termsAgreeYn=Y&servicePromotionReceiveYn=Y");
        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith(serverUrl + "/viewServiceOffer.nhn?token="));
        assertEquals(AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.toResultCode(), shadowOf(screen).getResultCode());
        returnResult(payco, agreement[0], screen);
        await(payco::isFinishing);

        assertPlatformLogin(payco);
        // The promotion choice must be logged under the activity's tag.
        assertTrue(ShadowLog.getLogsForTag("PaycoLoginActivity").stream()
                .anyMatch(log -> log.msg.equals("servicePromotionReceiveYn:Y")));
    }

    @Test
    public void cancelAndFailedLoginAreReportedToThePlatform() throws Exception {
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();
        // A cancel with no data maps to 16389, the same code the other login plug-in's tests
        // expect for a cancel.
        shadowOf(payco).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(16389, HSPSilosService.getLoginResult().getCode());
        assertTrue(payco.isFinishing());

        payco = launch();
        started = shadowOf(payco).getNextStartedActivityForResult();
        // A code the server never issued fails the token trade, and the detail is the English
        // message.
        Activity screen = redirect(started, PaycoLoginWebViewActivity.REDIRECT_URI + "?code=forged");
        returnResult(payco, started, screen);
        assertEquals(-2130653182, HSPSilosService.getLoginResult().getCode());
        assertEquals("Login failed. Please try again.", HSPSilosService.getLoginResult().getDetail());
    }

    @Test
    public void networkErrorWithoutConnectionShowsTheMessageAndReports4108() throws Exception {
        installPaymentApp();
        Activity payco = launch();
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();
        String code = onetimeCode("alice", "Y");
        // The server is stopped and the active network removed, so the token call fails while the
        // device reports no connection; the toast must then appear and detail code 4108 be
        // reported.
        server.stop();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);

        shadowOf(payco).receiveResult(started.intent, AuthCallbackResultCodeOffset.ONETIME_SUCCESS.toResultCode(),
                paymentAppAnswer(code, "PAYCO_CLIENT"));
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The network is not available. Please check your connection.", ShadowToast.getTextOfLatestToast());
        await(() -> payco.isFinishing());
        assertEquals(4108, HSPSilosService.getLoginResult().getDetailCode());
        // The session manager must drop the calling activity once the failure is handled.
        assertNull(PaycoLoginSessionManager.getCallingActivity());
    }

    @Test
    public void storedTokenGoesStraightToTokenLogin() throws Exception {
        storeLogin("alice");
        Activity payco = launch();

        // A stored login starts no activity for a result and goes straight to the platform login.
        assertNull(shadowOf(payco).getNextStartedActivityForResult());
        assertPlatformLogin(payco);
    }

    @Test
    public void platformRefusingTheTokenLogsOutThroughTheApi() throws Exception {
        String token = storeLogin("alice");
        // An empty game client id makes the platform refuse the token; the activity then logs out
        // through the API, after which the token gets returnCode 401.
        LncInfoManager.load("", "https://tid.example/oauth/", false);
        launch();
        await(() -> PaycoLoginManager.getInstance().getAccessToken().isEmpty());

        assertEquals("401", userInfo(token).optString("returnCode"));
    }

    @Test
    public void logoutKeepsTheLoginOnNetworkErrorAndClearsBlankOnesWithoutRequest() throws Exception {
        storeLogin("alice");
        launch();
        // With the server down, logout fails and is only logged, so the stored login id stays.
        server.stop();
        PaycoLoginActivity.paycoLogout();
        await(() -> ShadowLog.getLogsForTag("PaycoLoginActivity").stream().anyMatch(log -> log.msg.contains("paycoLogout failed")));
        assertEquals("alice", PaycoLoginManager.getInstance().getLoginId());

        // A blank id and an empty token are cleared locally without a request, leaving the id
        // empty.
        PaycoLoginInstance.getInstance().setId(" ");
        PaycoLoginInstance.getInstance().setAccessToken("");
        PaycoLoginActivity.paycoLogout();
        assertEquals("", PaycoLoginInstance.getInstance().getId());
    }

    @Test
    public void configurationFollowsThePlatformAndHostsComeFromUrlConstants() {
        // Without the override property the SDK uses its URL constants; loading with
        // ALPHA_TOKEN_LOGIN, a true flag and debug level "high" must turn on debug mode, set the
        // provider code to HANGAME and open the demo authorize host.
        System.clearProperty(ApiUrl.SERVER_PROPERTY);
        LncInfoManager.load("GAME_CLIENT", "https://" + PaycoLoginActivity.ALPHA_TOKEN_LOGIN, true);
        HSPConfiguration.getInstance(game).setDebugLevel("high");
        Activity payco = launch();
        assertTrue(PaycoLoginManager.getInstance().getPaycoLoginManagerConfiguration().isDebug());
        assertEquals("HANGAME", PaycoLoginManager.getInstance().getPaycoLoginManagerConfiguration().getServiceProviderCode());
        Activity screen = openScreen(shadowOf(payco).getNextStartedActivityForResult().intent);

        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith("https://demo-id.payco.com/oauth2.0/authorize?"));
    }

    @Test
    public void publicSdkCalls() throws Exception {
        launch();
        String token = storeLogin("alice");
        // The access token is reported only while an id is stored; clearing the id makes it read
        // as empty.
        assertEquals(token, PaycoLoginManager.getInstance().getAccessToken());
        PaycoLoginInstance.getInstance().setId("");
        assertEquals("", PaycoLoginManager.getInstance().getAccessToken());

        assertEquals("alice", userInfo(token).getJSONObject("userInfo").getString("id"));

        String[] stored = new String[1];
        // The logged body is framed as [((category))|provider code|client id|package] followed by
        // the message.
        NeloApi.sendErrorLog("Login", "fail", "ERROR", new ApiCallbackString() {
            public void callback(String url, String result, AjaxStatus status) {
                stored[0] = result;
            }
        });
        await(() -> stored[0] != null);
        JSONObject log = new JSONObject(stored[0]).getJSONObject("log");
        assertEquals("[((Login))|TOAST|PAYCO_CLIENT|" + game.getPackageName() + "]fail", log.getString("body"));
        assertEquals("paycoid_android", log.getString("projectName"));

        // "ko" maps to KOREAN, while "ko_KR" gives ENGLISH.
        assertEquals(LangType.KOREAN, LangType.getLangType("ko"));
        assertEquals(LangType.ENGLISH, LangType.getLangType("ko_KR"));
    }
}
