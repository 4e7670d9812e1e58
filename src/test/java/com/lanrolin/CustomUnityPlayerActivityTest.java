/*
 * Robolectric tests for the game's main activity. Each test launches it and checks one effect:
 * starting it clears posted notifications, ClipBoardCopy puts a plain-text clip, and SendKakaoLink
 * starts a message intent only when the text is not blank. Where a call posts work, the main
 * looper is idled before asserting.
 */
package com.lanrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {

    /**
     * Launches through the intent the package manager resolves for this package, so the launcher
     * entry must name CustomUnityPlayerActivity; setup() runs create, start and resume.
     */
    static CustomUnityPlayerActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(CustomUnityPlayerActivity.class, launcher).setup().get();
    }

    @Test
    public void startCancelsTheAppsNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting requires a channel on API 26 and later, so one is created before the two
        // notifications.
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(1, new Notification.Builder(context, "c").setContentTitle("egg hatched").build());
        nm.notify(2, new Notification.Builder(context, "c").setContentTitle("energy full").build());

        Activity activity = launch();

        assertEquals(CustomUnityPlayerActivity.class.getName(), activity.getComponentName().getClassName());
        // Both notifications posted before launch must be gone once the activity is running.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void clipBoardCopyPutsPlainTextClip() {
        CustomUnityPlayerActivity activity = launch();
        activity.ClipBoardCopy("GAME-1234");
        // Idling runs any work the call posted to the main thread before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("text/plain", clipboard.getPrimaryClip().getDescription().getMimeType(0));
        assertEquals("GAME-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sendKakaoLinkHandsTheMessageToKakaoTalk() {
        CustomUnityPlayerActivity activity = launch();
        activity.SendKakaoLink("Come play!", "http://img.example/egg.png", 200, 120, "Play");
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The intent targets the messenger's package and carries each argument as a query
        // parameter of its data uri; width and height arrive as decimal text, 200 -> "200".
        assertEquals("com.kakao.talk", sent.getPackage());
        Uri message = sent.getData();
        assertEquals("Come play!", message.getQueryParameter("text"));
        assertEquals("http://img.example/egg.png", message.getQueryParameter("image_url"));
        assertEquals("200", message.getQueryParameter("image_width"));
        assertEquals("120", message.getQueryParameter("image_height"));
        assertEquals("Play", message.getQueryParameter("button_text"));
        // button_actions is set by the activity and is not one of the arguments.
        assertEquals("android,ios", message.getQueryParameter("button_actions"));
    }

    @Test
    public void sendKakaoLinkWithBlankTextSendsNothing() {
        CustomUnityPlayerActivity activity = launch();
        activity.SendKakaoLink("", "http://img.example/egg.png", 200, 120, "Play");
        shadowOf(Looper.getMainLooper()).idle();

        // With empty text, no activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
