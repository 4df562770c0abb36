/*
 * Builds and posts system notifications for push messages. Each public show method starts from the
 * same builder, which sets the title, the message as expanded text, the default sound and
 * auto-cancel. The method then attaches its own tap Intent and hands both to post. post registers
 * the channel on Android O and later, takes a fresh id from a shared counter, posts the
 * notification and sends the "notification" broadcast. The static helpers test whether the app is
 * in the foreground and clear all of the app's notifications.
 */
package com.galvilia.galvilia.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetNotificationActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the push notifications built by MyFirebaseMessagingService, each tapping through to its
 * own screen.
 */
public class NotificationUtils {

    /**
     * All notifications use this one channel; on Android O and later, post registers it with high
     * importance.
     */
    private static final String CHANNEL_ID = "admin_channel";
    /**
     * Seeded with the current time cut to an int and incremented atomically, so posts from
     * different threads get distinct ids.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) System.currentTimeMillis());

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Same as passing a null image URL, so no picture is downloaded.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * With an image URL that loads, the notification expands to show the picture.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationCompat.Builder builder = builder(title, message);
        // The image is downloaded on the calling thread, so a non-empty URL requires a call off
        // the main thread. A null or empty URL, or a failed download, leaves the big-text style
        // that builder set.
        Bitmap bitmap = imageUrl == null || imageUrl.isEmpty() ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            // A builder holds only one style, so this replaces the big-text style and moves the
            // message to the summary line under the picture.
            builder.setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(bitmap));
        }
        post(builder, intent);
    }

    /**
     * Opens the app's page in the Play Store.
     */
    public void showNotificationMessageAppUpdate(String title, String message, String timeStamp) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        post(builder(title, message), intent);
    }

    /**
     * Opens the sell-your-gadget confirmation of the given user's order.
     */
    public void showNotificationMessageSYGConfirm(String title, String message, String timeStamp, String userId, String orderId) {
        Intent intent = new Intent(mContext, SellYourGadgetNotificationActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("order_id", orderId);
        // NEW_TASK together with CLEAR_TASK drops the app's existing back stack, so Back from the
        // confirmation screen leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        post(builder(title, message), intent);
    }

    public void playNotificationSound() {
        // Plays the default notification tone once, apart from any notification; getRingtone can
        // return null, and that case is skipped.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, sound);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Returns false only when a process at foreground importance lists this app's package; a null
     * process list counts as background.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String packageName : process.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Cancels every notification this app has posted, whichever method posted it.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * setSound takes effect only before Android O; from O on, the channel's settings decide the
     * sound.
     */
    private NotificationCompat.Builder builder(String title, String message) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_trans)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
    }

    /**
     * Each notification gets its own id and request code, so earlier ones keep their targets. The
     * "notification" broadcast bumps the bell badge of the open screen.
     */
    private void post(NotificationCompat.Builder builder, Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel that already exists keeps its first importance, so this call
            // can run on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // One number serves as both request code and notification id: with the counter at 1000,
        // this post uses 1001 and the next one uses 1002.
        int notificationId = NEXT_ID.incrementAndGet();
        builder.setContentIntent(PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(notificationId, builder.build());
        mContext.sendBroadcast(new Intent("notification"));
    }

    /**
     * Returns null on any failure (bad URL, timeout, HTTP error status, data that does not decode)
     * because every exception is caught. The 30-second limits apply separately to the connect and
     * to each read.
     */
    private Bitmap getBitmapFromURL(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                // Runs even when the read throws, after try-with-resources has closed the stream.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
