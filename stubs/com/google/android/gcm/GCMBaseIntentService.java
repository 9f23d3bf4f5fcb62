// Stand-in for the GCM client library's base service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
    protected GCMBaseIntentService(String senderId)
    {
        super(senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Any non-registration action reaches onMessage here; the GCM library only passes on
        // RECEIVE.
        if (!"com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction()))
        {
            onMessage(this, intent);
        }
        else if (intent.hasExtra("registration_id"))
        {
            onRegistered(this, intent.getStringExtra("registration_id"));
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
