/*
 * Handles GCM callbacks for the app. When the device registers, it reports itself to a push server
 * with one HTTP GET whose path carries the app id, device type, app version, device key,
 * registration id and user id. When a message arrives, its extras become a status-bar notification
 * that opens WebViewActivity with the message's "ud" value. onRegistered reads WebViewActivity's
 * debug flag, its static UserID and its instance from getInstance(), so that instance must exist
 * before registration completes. Error and unregistration callbacks do nothing.
 */
package com.evritro.moneystory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.andamul.webview.WebViewActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService
{
    public GCMIntentService()
    {
        // The static sender ID is passed to GCMBaseIntentService as the project to register with.
        super(mPushProjectId_dep);
    }


    private String TAG = "GCMIntentService";
    static String mPushProjectId_dev = "YOUR_GCM_SENDER_ID";
    static String mPushProjectId_dep = "YOUR_GCM_SENDER_ID";

    
    final String mUrl = "http://push-dev.example/apiPush/addUser";
    final String mUrlProduct = "https://push.example/apiPush/addUser"; 
    /**
     * Sent as the application segment of the registration path.
     */
    final String mAppId = "101";
    final String mVersion = "1.0.0";

    
    // override method
    @Override
    protected void onError(Context context, String errorId)
    {
    }


    @Override
    protected void onMessage(Context context, Intent intent)
    {
        // ACTION_INTENT 受信時
        if( intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE") )
        {
            // Only the RECEIVE action produces a notification; any other action is ignored.
            showMessage(context,intent);  
        }
    }

    // GCMメッセージを通知バーに表示
    private void showMessage(Context context,Intent intent) 
    {
        // メッセージを抽出
        String title    = intent.getStringExtra("title");
        // getStringExtra gives null for an absent extra, and that null is passed straight into the
        // notification or intent.
        String msg      = intent.getStringExtra("msg");
        String ticker   = intent.getStringExtra("ticker");
        String ud       = intent.getStringExtra("ud");
        
        // 通知クリック時の Intent を生成
        Intent notificationIntent = new Intent(context,WebViewActivity.class);
        
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("ud",ud);
        // 通知を登録
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_UPDATE_CURRENT gives it this push's "ud".
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0, notificationIntent ,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification();
        notification.icon = R.drawable.app_icon;
        notification.tickerText = ticker;
        notification.when = System.currentTimeMillis();
        // Android reads this as wait 500 ms, vibrate 100 ms, pause 500 ms, vibrate 100 ms.
        notification.vibrate = new long[]{500,100,500,100};

        notification.sound = Uri.parse("/system/media/audio/notifications/20_Cloud.ogg");
        // Auto-cancel dismisses the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context,title,msg, pendingIntent);

        // The fixed id 0 makes each new push replace the previous notification rather than stack.
        nm.notify(0, notification);
    }
    public String getPhoneNumber() {
        TelephonyManager mgr = (TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE);
        return mgr.getLine1Number();
    }
    public String getDeviceId_2() {
        TelephonyManager mgr = (TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE);
        return mgr.getDeviceId();
    }

    @Override
    protected void onRegistered(Context context, String registrationId)
    {
        String url = "";
        // In debug mode the dev endpoint is used, otherwise the production one.
        if( WebViewActivity.GetDebugMode() )
        {
            url = mUrl;
        }
        else
        {
            url = mUrlProduct;
        }

        String version = WebViewActivity.getInstance().GetAppVersion();
        // ※ device_type A=Android
        String device_type = "A";
        
        String key = WebViewActivity.getInstance().getUniqueID();

        // Register this device with the push server by requesting the registration URL
        String inUrl = url+"/"+mAppId+"/"+device_type+"/"+version+"/"+key+"/"+registrationId+"/"+WebViewActivity.UserID;

        // Segment order is fixed: url/appid/A/version/key/registrationId/UserID. Values go in
        // unencoded. An error is logged.
        try
        {
            
            HttpURLConnection http = (HttpURLConnection)new URL(inUrl).openConnection();

            // Opening the input stream sends the request; one read takes at most 2048 bytes of the
            // reply, which are then dropped.
            try (InputStream isText = http.getInputStream())
            {
                byte[] bText = new byte[2048];
                isText.read(bText);
            }
            finally
            {
                // Runs even if the read throws, so the connection is always released.
                http.disconnect();
            }

        }
        catch (Exception e)
        {
            // Registration is not retried here.
            Log.e(TAG, "Push server registration failed", e);
        }


    }

    @Override
    protected void onUnregistered(Context context, String registrationId)
    {
    }

    
}
