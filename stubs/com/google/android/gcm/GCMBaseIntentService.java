// Stand-in for the GCM client library's base service (no registry serves the library):
// dispatches the intent the service is started with to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
    protected GCMBaseIntentService(String senderId)
    {
        super("GCMIntentService-" + senderId);
    }

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        if (!"com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction()))
        {
            onMessage(this, intent);
        }
        else if (intent.getStringExtra("registration_id") != null)
        {
            onRegistered(this, intent.getStringExtra("registration_id"));
        }
        else if (intent.getStringExtra("unregistered") != null)
        {
            onUnregistered(this, intent.getStringExtra("unregistered"));
        }
        else
        {
            onError(this, intent.getStringExtra("error"));
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
