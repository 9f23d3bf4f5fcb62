/*
 * Robolectric tests driving the activity and GCMIntentService. Push tests broadcast a RECEIVE
 * intent, take the service start it causes, run that intent through the service and read the
 * shadow notification manager. The registration test points the JVM proxy properties at a loopback
 * socket and reads the request line the service sends, before and after marking the app
 * debuggable.
 */
package com.evritro.moneystory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.andamul.webview.WebViewActivity;
import com.unity3d.player.UnityPlayer;

import java.net.*;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsWithTheUnityPlayerAsFocusedContent()
    {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        assertTrue(activity.findViewById(android.R.id.content).findFocus() instanceof UnityPlayer);
    }

    // Notifications after GCMIntentService handles the intent.
    private ShadowNotificationManager handle(Intent intent)
    {
        // IntentService works on its own looper, so all loopers are idled before notifications are
        // read.
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private Notification push(String ud)
    {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "T")
                .putExtra("msg", "M").putExtra("ticker", "K").putExtra("ud", ud));
        // Robolectric records the service start this broadcast causes rather than running it, so
        // the recorded intent goes to handle.
        ShadowLooper.idleMainLooper();
        ShadowNotificationManager shown = handle(shadowOf(app).getNextStartedService());
        // Still one after a second push, so a later push replaces the earlier one.
        assertEquals(1, shown.size());
        return shown.getNotification(0);
    }

    @Test
    public void showsEachPushAsNotificationZeroThatOpensItsUd()
    {
        // Another action without extras posts nothing.
        assertEquals(0, handle(new Intent("com.google.android.c2dm.intent.OTHER")).size());
        Notification first = push("ud1");
        assertEquals("T", shadowOf(first).getContentTitle());
        assertEquals("M", shadowOf(first).getContentText());
        assertEquals("K", first.tickerText);
        assertEquals("ud1", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("ud"));
        Intent tap = shadowOf(push("ud2").contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ud2", tap.getStringExtra("ud"));
    }

    private String register(String scheme) throws Exception
    {
        // Port 0 picks a free port; the 9000 ms timeout makes accept fail instead of hanging when
        // nothing connects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            server.setSoTimeout(9000);
            // With the scheme's proxy aimed here, the first line read is the request line the
            // service sends to its proxy.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "" + server.getLocalPort());
            Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
                    .putExtra("registration_id", "r1")).create().startCommand(0, 1);
            try (Socket client = server.accept())
            {
                return new Scanner(client.getInputStream()).nextLine();
            }
        }
    }

    @Test
    public void registersWithTheServerOfTheBuild() throws Exception
    {
        // Sets the stub's static instance, which GetDebugMode dereferences.
        Robolectric.setupActivity(WebViewActivity.class);
        WebViewActivity.UserID = "u1";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        // Not debuggable: https, seen by the proxy as a CONNECT to port 443.
        assertEquals("CONNECT push.example:443 HTTP/1.1", register("https"));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Debuggable switches to plain http on the dev host; the path ends with a1, r1 and u1 set
        // above.
        assertEquals("GET http://push-dev.example/apiPush/addUser/101/A/1.0.0/a1/r1/u1 HTTP/1.1", register("http"));
        ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
        assertEquals(2, ShadowLog.getLogsForTag("GCMIntentService").size());
    }

    @Test
    public void givesThePhonesNumberAndDeviceId()
    {
        var service = Robolectric.buildService(GCMIntentService.class).create().get();
        var phone = shadowOf(service.getSystemService(TelephonyManager.class));
        phone.setLine1Number("0901");
        phone.setDeviceId("d1");
        assertEquals("0901", service.getPhoneNumber());
        assertEquals("d1", service.getDeviceId_2());
    }
}
