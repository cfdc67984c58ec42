/*
 * Broadcast receiver that turns an incoming intent into a system notification which reopens the
 * Perfectfight activity when tapped. The notification id and message text come from the intent
 * extras. Posting with an id already in use replaces the earlier notification.
 */
package com.selsalin.tank.perfectfight;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zenvoza.usdk.R;

public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing notification_id extra falls back to 0, so all such intents share one slot and
        // overwrite each other.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");
        
        Intent resultIntent = new Intent(context, Perfectfight.class);
        // REORDER_TO_FRONT brings an existing Perfectfight activity forward instead of stacking a
        // second copy.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cgx_titlebar_helpicon);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // the app name comes from the application's own resources, not the SDK's
        builder.setContentTitle( context.getString(com.star.kingwar.zenvoza.R.string.app_name));
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.cgx_titlebar_helpicon);
        builder.setLargeIcon(largeIcon);
        builder.setTicker(message);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(contentIntent);
        
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId,builder.build());
    }


}
