/*
 * Drives KakaoLoginService end to end under Robolectric. setUp resets the platform core, the IdP
 * settings, the last login result, the SDK session and the cached profile, then initializes a
 * fresh service. Each login test opens the plug-in's uri, lets the login activity hand off with
 * the session's login action, and feeds back a result intent. It then reads the outcome from
 * HSPSilosService, the session and HSPCore. kakaoTalkAnswers calls open itself, so each answer
 * runs against a new login activity.
 */
package com.obdano.hsp.auth.kakaologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.lnc.LncIdpInfo;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.ui.HSPUiFactory;
import com.kakao.auth.Session;
import com.lanrolin.CustomUnityPlayerActivity;
import com.toastgamenew.hsp.auth.login.LoginUtil;
import com.toastgamenew.hsp.auth.login.ToastLoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KakaoLoginServiceTest {
    private Activity game;
    private KakaoLoginService service;

    @Before
    public void setUp() {
        // HSPCore is initialized with the game activity; open() later expects the login activity
        // to be started from that activity.
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        HSPCore.initialize(game);
        // These values are static and outlive a single test, so the member id, login result,
        // session token and cached profile are cleared before each test.
        HSPCore.getInstance().setMemberID(null);
        LncInfoManager.load("GAME_CLIENT", "https://tid.example/oauth/", false);
        // The kakao_v2 entry supplies the ids the service uses; a later test replaces its second
        // value with an empty one to make the platform refuse the token.
        LncInfoManager.putIdpInfo("kakao_v2", new LncIdpInfo("KAKAO_CHANNEL", "KAKAO_CLIENT", "unused"));
        HSPSilosService.setLoginResult(null);
        Session.getCurrentSession().removeAccessToken();
        KakaoLoginService.mKakao2ProfileData = null;
        service = new KakaoLoginService();
        service.initialize(RuntimeEnvironment.getApplication());
    }

    /** The platform opens the plug-in's login uri; returns the login activity it started. */
    private ActivityController<KakaoLoginActivity> open() throws Exception {
        HSPUiFactory.openUri("auth.login.kakao_v2");
        // The uri must start KakaoLoginActivity for a result from the game activity, and that same
        // intent is reused so the new activity sees its extras.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(KakaoLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(KakaoLoginActivity.class, started.intent).setup();
    }

    /** KakaoTalk answers the login activity's hand-off; a finished activity is then destroyed, as Android does. */
    private KakaoLoginActivity kakaoTalkAnswers(int resultCode, Intent answer) throws Exception {
        ActivityController<KakaoLoginActivity> controller = open();
        KakaoLoginActivity activity = controller.get();
        ShadowActivity.IntentForResult talk = shadowOf(activity).getNextStartedActivityForResult();
        // The login activity must hand off with the session's login action before any answer is
        // delivered.
        assertEquals(Session.ACTION_KAKAOTALK_LOGIN, talk.intent.getAction());
        shadowOf(activity).receiveResult(talk.intent, resultCode, answer);
        // Robolectric does not destroy a finished activity by itself, so the rest of the lifecycle
        // is driven here so that code run on destroy is exercised.
        if (activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        return activity;
    }

    private static Intent account(boolean signedUp) {
        return new Intent().putExtra("access_token", "k+t/1").putExtra("user_id", 42L).putExtra("nickname", "Player")
                .putExtra("thumbnail_image", "http://img.example/w.png").putExtra("signed_up", signedUp);
    }

    private void assertLoggedIn(Activity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(HSPSilosService.getLoginResult().isSuccess());
        // The platform's member id comes from the decoded token, so a token sent unencoded would differ.
        assertEquals(String.valueOf(("kakao_v2" + "k+t/1").hashCode() & 0x7fffffff), HSPCore.getInstance().getMemberID());
    }

    @Test
    public void initializeRegistersTheServiceAndItsLoginUri() throws Exception {
        assertSame(service, ToastLoginService.mIdpLoginMap.get("KAKAO2"));
        open().pause().stop().destroy();
    }

    @Test
    public void kakaoTalkTokenStoresTheProfileAndLogsIntoThePlatform() throws Exception {
        KakaoLoginActivity activity = kakaoTalkAnswers(Activity.RESULT_OK, account(true));

        assertLoggedIn(activity);
        // Called with null arguments, getIdpData still returns the profile stored at login, and
        // result code 0 marks success.
        Map<String, Object> profile = service.getIdpData(null, null).getIdpDataMap();
        assertEquals(0, service.getIdpData(null, null).getResultCode());
        assertEquals("Player", profile.get("nickname"));
        assertEquals("http://img.example/w.png", profile.get("profile_image_url"));
        // The user id is the decimal text of the long user_id extra: 42 -> "42".
        assertEquals("42", service.getUserId());

        // Once the cached profile is cleared, getUserId must match the platform member id.
        KakaoLoginService.mKakao2ProfileData = null;
        assertEquals(HSPCore.getInstance().getMemberID(), service.getUserId());
    }

    @Test
    public void userNotSignedUpIsSignedUpThenLogsIn() throws Exception {
        assertLoggedIn(kakaoTalkAnswers(Activity.RESULT_OK, account(false)));
        // A false signed_up flag makes the service sign the user up first, after which the session
        // reports signed up.
        assertTrue(Session.getCurrentSession().isSignedUp());
    }

    @Test
    public void failuresMapToPlatformResultsAndFinishTheActivity() throws Exception {
        // Each row holds the activity result, the error_type extra (null for a plain cancel) and
        // the platform code it must map to; the error type doubles as the assertion message.
        Object[][] cases = {
                { Activity.RESULT_CANCELED, null, 16389 },
                { Activity.RESULT_FIRST_USER, "ILLEGAL_ARGUMENT", -2130657280 },
                { Activity.RESULT_FIRST_USER, "MISS_CONFIGURATION", -2130653184 },
                { Activity.RESULT_FIRST_USER, "AUTHORIZATION_FAILED", 16385 },
                { Activity.RESULT_FIRST_USER, "UNSPECIFIED_ERROR", 61440 },
        };
        for (Object[] c : cases) {
            Activity activity = kakaoTalkAnswers((Integer) c[0], new Intent().putExtra("error_type", (String) c[1]));
            assertEquals(c[1] == null ? "canceled" : (String) c[1], c[2], HSPSilosService.getLoginResult().getCode());
            assertTrue(activity.isFinishing());
        }

        // A token with no user fields fails with code 1 and detail ERROR_NO_USER.
        Activity noUser = kakaoTalkAnswers(Activity.RESULT_OK, new Intent().putExtra("access_token", "t"));
        HSPResult failed = HSPSilosService.getLoginResult();
        assertEquals(1, failed.getCode());
        assertEquals(com.kakao.usermgmt.UserManagement.ERROR_NO_USER, failed.getDetailCode());
        assertTrue(noUser.isFinishing());

        // Destroying the login activity with no answer, as when the user backs out, reports 16385,
        // the same code as AUTHORIZATION_FAILED above.
        ActivityController<KakaoLoginActivity> backedOut = open();
        backedOut.pause().stop().destroy();
        assertEquals(16385, HSPSilosService.getLoginResult().getCode());
    }

    @Test
    public void platformRefusingTheTokenLogsOutOfKakao() throws Exception {
        // An empty second value in the kakao_v2 settings makes the platform refuse the token,
        // which must also close the session.
        LncInfoManager.putIdpInfo("kakao_v2", new LncIdpInfo("KAKAO_CHANNEL", "", "unused"));
        KakaoLoginActivity activity = kakaoTalkAnswers(Activity.RESULT_OK, account(true));

        assertEquals(LoginUtil.TOKEN_LOGIN_REFUSED, HSPSilosService.getLoginResult().getCode());
        assertFalse(Session.getCurrentSession().isOpened());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAndWithdrawalCallKakaoOnlyWithAnOpenSession() throws Exception {
        kakaoTalkAnswers(Activity.RESULT_OK, account(true));
        // After logout the session is closed, so withdrawal succeeds without unlinking and the
        // user stays signed up.
        assertTrue(service.logout().isSuccess());
        assertFalse(Session.getCurrentSession().isOpened());
        assertTrue(service.withdrawAccount().isSuccess());
        assertTrue("no unlink without a session", Session.getCurrentSession().isSignedUp());

        // Logging in again reopens the session, so this withdrawal unlinks, closes the session and
        // clears the platform member id.
        kakaoTalkAnswers(Activity.RESULT_OK, account(true));
        assertTrue(service.withdrawAccount().isSuccess());
        assertFalse(Session.getCurrentSession().isSignedUp());
        assertFalse(Session.getCurrentSession().isOpened());
        assertNull(HSPCore.getInstance().getMemberID());
    }

    @Test
    public void withdrawalEndsWhenTheUnlinkRequestFails() throws Exception {
        kakaoTalkAnswers(Activity.RESULT_OK, account(true));
        // With no active network the unlink request fails. Withdrawal runs on a daemon thread so
        // that a hang cannot block the run, and join waits up to 5000 ms.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Thread withdrawal = new Thread(service::withdrawAccount);
        withdrawal.setDaemon(true);
        withdrawal.start();
        withdrawal.join(5000);
        assertFalse("the withdrawal still waits for Kakao", withdrawal.isAlive());
        // A failed unlink leaves the user signed up.
        assertTrue(Session.getCurrentSession().isSignedUp());
    }
}
