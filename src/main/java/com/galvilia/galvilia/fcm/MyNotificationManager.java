/*
 * Builds and posts system notifications with NotificationCompat, calling ensureChannel before
 * every build so a "default_channel" channel exists on Android O and later.
 * generateLinkUrlNotification titles the notification with the app name and opens HomeDealActivity
 * for links containing "deals", or otherwise a view intent for the link. It posts each
 * notification under a time-based ID, so separate calls stack. showNotification uses the
 * constructor's context and the fixed NOTIFICATION_ID, so each call replaces the one shown before.
 */
package com.galvilia.galvilia.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.HomeDealActivity;

public class MyNotificationManager {

    public static final int NOTIFICATION_ID = 123;
    private static final String CHANNEL_ID = "default_channel";
    private Context mContext;

    /**
     * Below Android O, channels do not exist and NotificationCompat ignores the returned ID.
     * Registering the same ID again does not add a second channel.
     */
    private static String ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL_ID;
    }

    public MyNotificationManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Request code shared across all instances, since it is static.
     */
    static int notify_no;
    public void generateLinkUrlNotification(Context context, String message,String link_url) {
        int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ensureChannel(context))
                .setContentTitle(context.getString(R.string.app_name)).setLights(Color.BLUE, 500, 500)

                .setContentText(message).setAutoCancel(true)
                .setVibrate(new long[] { 100, 250, 100, 250, 100, 250 })
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(defaultSoundUri);
        // Before Lollipop the full launcher icon is used; later versions use a separate drawable,
        // as status-bar icons there are drawn from the image's alpha only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            builder.setSmallIcon(icon);
        else builder.setSmallIcon(R.drawable.ic_launcher_trans);

        Intent intent;
        if (link_url.contains("deals")) {
            intent = new Intent(context, HomeDealActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+link_url));
        }

        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and an
        // equal intent gets its extras replaced. FLAG_IMMUTABLE satisfies the explicit-mutability
        // requirement on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notify_no, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Request codes cycle through 0..9
        if (notify_no < 9) {
            // After 9 the code returns to 0, so the eleventh call reuses the first call's request
            // code.
            notify_no += 1;
        } else {
            notify_no = 0;
        }
        // intValue keeps only the low 32 bits of the milliseconds, so the ID may be negative. Two
        // calls in the same millisecond get the same ID, and the second replaces the first.
        int notificationId = Long.valueOf(System.currentTimeMillis()).intValue();
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());

    }

    public void showNotification(String title, String message, Intent intent) {
        // The request code is always NOTIFICATION_ID, so an equal intent from an earlier call has
        // its PendingIntent updated instead of getting a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(mContext, ensureChannel(mContext))
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                .build();
        // The same auto-cancel flag setAutoCancel(true) already sets, so tapping dismisses the
        // notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed notification ID, so a new call replaces any notification this method showed
        // before.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

}
