/*
 * Runs the game end to end under Robolectric. It builds the launcher activity, calls the two
 * Unity-facing methods, and prints the clipboard text and the outgoing KakaoTalk intent. It then
 * sets up the HSP platform and opens the Kakao and Payco login screens. Each check reads
 * Robolectric's queue of started intents, so it must follow the call that starts its activity. The
 * Payco step points the SDK at a local SignInServer through a system property, and that property
 * must be set before the login activity is built.
 */
package com.lanrolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.auth.lnc.LncIdpInfo;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.ui.HSPUiFactory;
import com.obdano.hsp.auth.kakaologin.KakaoLoginActivity;
import com.obdano.hsp.auth.kakaologin.KakaoLoginService;
import com.obdano.hsp.auth.paycologin.PaycoLoginActivity;
import com.pridalio.android.paycologin.api.ApiUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signin.SignInServer;

/**
 * Starts the app in Robolectric, its Android host, as the README shows: Android launches the
 * launcher activity, Unity calls its methods, and the HSP platform opens both login plug-ins.
 * Values come from -Dclip, -Dlink.text, -Dlink.image, -Dlink.button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so the activity gets the intent Android itself
        // would send at launch.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume before the Unity calls below
        // use it.
        Activity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class, launcher).setup().get();
        System.out.println("Started " + game.getComponentName().getClassName());

        // Unity's part.
        CustomUnityPlayerActivity unity = (CustomUnityPlayerActivity) game;
        // Each value falls back to the default shown when its -D property is not set.
        unity.ClipBoardCopy(System.getProperty("clip", "Invite code W-42"));
        unity.SendKakaoLink(System.getProperty("link.text", "Come play!"),
                System.getProperty("link.image", "http://img.example/egg.png"), 200, 120,
                System.getProperty("link.button", "Play"));
        // Runs work queued on the main looper, so the clipboard write and the link intent exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("Clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started; the next line prints that case as nothing sent.
        Intent link = shadowOf(game).getNextStartedActivity();
        System.out.println("KakaoTalk link: " + (link == null ? "nothing sent" : link.getPackage() + " " + link.getData()));

        // The HSP platform's part.
        HSPCore.initialize(game);
        LncInfoManager.load("GAME_CLIENT", "https://tid.example/oauth/", false);
        // The kakao_v2 key is the same name used in the auth.login.kakao_v2 URI opened below.
        LncInfoManager.putIdpInfo("kakao_v2", new LncIdpInfo("KAKAO_CHANNEL", "KAKAO_CLIENT", ""));
        LncInfoManager.putIdpInfo("neid", new LncIdpInfo("PAYCO_CLIENT", "", "PAYCO_SECRET"));
        new KakaoLoginService().initialize(game);
        HSPUiFactory.openUri("auth.login.kakao_v2");
        // This is the intent openUri started from the game activity, so the Kakao login activity
        // built next sees the extras HSP gave it.
        Intent kakao = shadowOf(game).getNextStartedActivity();
        Activity kakaoLogin = Robolectric.buildActivity(KakaoLoginActivity.class, kakao).setup().get();
        System.out.println("Kakao login view started " + kakao.getComponent().getClassName()
                + ", which hands off to KakaoTalk: " + shadowOf(kakaoLogin).getNextStartedActivity());

        SignInServer server = new SignInServer();
        // ApiUrl.toServer replaces the scheme and host of SDK requests and login pages with the
        // address start() returns, so the Payco flow reaches the local server. The property must
        // be set before the activity below builds any URL.
        System.setProperty(ApiUrl.SERVER_PROPERTY, server.start());
        // Built with no intent.
        Activity payco = Robolectric.buildActivity(PaycoLoginActivity.class).setup().get();
        // Prints the first activity the Payco screen started, or null.
        System.out.println("Payco login started " + shadowOf(payco).getNextStartedActivity());
        server.stop();
    }
}
