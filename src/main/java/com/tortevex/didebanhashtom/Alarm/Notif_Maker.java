/*
 * Builds and posts one notification for an id. On Android 8 and later it first registers the app's
 * channel; creating a channel that already exists with the same values does nothing. It then wraps
 * an intent to SplashActivity in a PendingIntent and posts the notification under the same id.
 * Tapping the notification removes it.
 */
package com.tortevex.didebanhashtom.Alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tortevex.didebanhashtom.SplashActivity;

/**
 * Posts a notification whose tap opens SplashActivity with the int extra "NotifAdvID", which
 * SplashActivity routes on (-24 opens the app's store page, a positive id a news item).
 */
public class Notif_Maker {

    private static final String CHANNEL = "didebanhashtom";

    public void MakeNotif_OpenAdv(Context ctx, int advId, String title, String text) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on, and a notification posted there without a
        // channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "دیده بان هشتم", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(ctx, SplashActivity.class);
        intent.putExtra("NotifAdvID", advId);
        // CLEAR_TOP removes any activities above an existing SplashActivity, so the tap lands on a
        // fresh routing step. NEW_TASK is needed because ctx need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // advId is both the request code and the notification id. Each id therefore gets its own
        // PendingIntent, and a second notification with the same id replaces the first;
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pending = PendingIntent.getActivity(ctx, advId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(advId, new NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
