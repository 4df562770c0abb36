/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications whose
 * tap target depends on the payload's "type" and "url_type" values. onMessageReceived wraps the
 * payload map in a JSONObject and passes it to handleDataMessage. That method copies each expected
 * key into instance fields, then always calls backgroundNotificationProcess; when the app is in
 * the foreground it first sends a local "pushNotification" broadcast and plays a sound.
 * backgroundNotificationProcess reads only those shared fields, so it must run after they are set;
 * it picks an Intent and hands display to NotificationUtils. onNewToken stores each new
 * registration token in the "ah_firebase" preferences under "regId".
 */
package com.galvilia.galvilia.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.SplashActivity;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    private NotificationUtils notificationUtils;
    /**
     * Payload values from the last handled message, filled by handleDataMessage and read by
     * backgroundNotificationProcess. Each holds the value's string form, or "" when its key is
     * absent.
     */
    private String title,message,imageUrl,link_url,type,timestamp,url_type,category_id,category_name,product_id,user_id,order_id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        preferenceHelper = new PreferenceHelper(getApplicationContext());
        // The stored "NOTIFICATION_COUNT" value is read here but in this class it is only logged.
        notification_count = preferenceHelper.getInteger("NOTIFICATION_COUNT");
        Log.v("COUNT","COUNT:::"+notification_count);
        if (remoteMessage == null)
            return;

        Log.e("Notification", "Data" + remoteMessage.getData().toString());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e("Data Payload: ", "Data" + remoteMessage.getData().toString());

            try {
                // Every data-payload entry becomes a string member of the JSONObject, so the keys
                // read below are looked up by name.
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // title and type are required: json.get throws JSONException when a key is missing,
            // the outer catch logs it, and no notification is shown. The ""+ prefix turns the
            // value into a String, and a JSON null becomes "null".
            title = ""+json.get("title");
            type = ""+json.get("type");

            try {
                // Each optional key has its own try, so one missing key becomes "" without
                // aborting the rest.
                link_url = ""+json.get("link_url");
            }
            catch (Exception e)
            {
                link_url = "";
            }

            try {
                imageUrl = ""+json.get("image");
            }
            catch (Exception e)
            {
                imageUrl = "";
            }

            try {
                message = ""+json.get("message");
            }
            catch (Exception e)
            {
                message = "";
            }

            try {
                timestamp = ""+json.get("timestamp");
            }
            catch (Exception e)
            {
                timestamp = "";
            }

            try {
                url_type = ""+json.get("url_type");
            }
            catch (Exception e)
            {
                url_type = "";
            }

            try {
                category_id = ""+json.get("category_id");
            }
            catch (Exception e)
            {
                category_id = "";
            }

            try {
                category_name = ""+json.get("category_name");
            }
            catch (Exception e)
            {
                category_name = "";
            }

            try {
                product_id = ""+json.get("product_id");
            }
            catch (Exception e)
            {
                product_id = "";
            }

            try {
                user_id = ""+json.get("user_id");
            }
            catch (Exception e)
            {
                user_id = "";
            }

            try {
                order_id = ""+json.get("order_id");
            }
            catch (Exception e)
            {
                order_id = "";
            }

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "imageUrl: " + imageUrl);

            // Both branches end in backgroundNotificationProcess, so a system notification is
            // posted whether or not the app is visible; the foreground branch also broadcasts the
            // message text in-process and plays a sound.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                new NotificationUtils(getApplicationContext()).playNotificationSound();
                Log.e("service", "foreground");
                backgroundNotificationProcess();

            }else {
                Log.e("service", "background");
                backgroundNotificationProcess();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Broadcasts the message and plays a sound only when the app is in the foreground; otherwise
     * it just logs.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            new NotificationUtils(getApplicationContext()).playNotificationSound();
        } else {
            Log.e("Exception: ", "Errror");

        }
    }

    String NOTIFICATION_ID_EXTRA = "notificationId";
    String ADMIN_CHANNEL_ID = "admin_channel";

    private void backgroundNotificationProcess() {
        Intent resultIntent;
        // type is never null here, since handleDataMessage always builds it by string
        // concatenation. equalsIgnoreCase therefore cannot fail, and "LINK" also matches.
        if (type.equalsIgnoreCase("link"))
        {
            if (link_url.contains("deals")) {
                resultIntent = new Intent(getApplicationContext(), HomeDealActivity.class);
            }
            else if(link_url.contains("splash")){

                resultIntent=new Intent(getApplicationContext(), SplashActivity.class);

            }
            else {
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + link_url));

            }
        }
        else if(type.equalsIgnoreCase("app_update"))
        {
            // Returns early: the app-update notification is built without resultIntent and ignores
            // imageUrl.
            showNotificationMessageAppUpdate(getApplicationContext(), title, message, timestamp);
            return;
        }
        else if (type.equalsIgnoreCase("image"))
        {
            if(url_type.equalsIgnoreCase("category"))
            {
                resultIntent = new Intent(getApplicationContext(), CategoryActivity.class);
                Bundle bundle = new Bundle();
                // Category extras are nested in a Bundle under the "BUNDLE" extra, so the
                // receiving activity must unpack them from there, not from top-level extras.
                bundle.putString("CATEGORY_ID", category_id);
                bundle.putString("TITLE_NAME", category_name);
                resultIntent.putExtra("BUNDLE", bundle);
            }
            else if(url_type.equalsIgnoreCase("product"))
            {
                resultIntent = new Intent(getApplicationContext(), ItemDetailActivity.class);
                // The product id goes in the top-level "ITEMID" extra, along with a fixed "NOTIFY"
                // extra.
                resultIntent.putExtra("ITEMID", product_id);
                resultIntent.putExtra("NOTIFY","NOTIFY");
            }
            else
            {
                resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            }
        }
        else if(type.equalsIgnoreCase("syg_link"))
        {
            // Also returns early, passing user_id and order_id so NotificationUtils can build its
            // own notification.
            showNotificationMessageSYGConfirm(getApplicationContext(), title, message, timestamp,user_id,order_id);
            return;
        }
        else if(type.equalsIgnoreCase("text"))
        {
            if(url_type.equalsIgnoreCase("category"))
            {
                resultIntent = new Intent(getApplicationContext(), CategoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("CATEGORY_ID", category_id);
                bundle.putString("TITLE_NAME", category_name);
                resultIntent.putExtra("BUNDLE", bundle);
            }
            else if(url_type.equalsIgnoreCase("product"))
            {
                resultIntent = new Intent(getApplicationContext(), ItemDetailActivity.class);
                resultIntent.putExtra("ITEMID", product_id);
                resultIntent.putExtra("NOTIFY","NOTIFY");
            }
            else
            {
                resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            }
        }
        else if(type.equalsIgnoreCase("syg_link_confirm"))
        {

            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }
        else
        {
            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        // TextUtils.isEmpty is true for null or "". An absent "image" key gives "" and a text-only
        // notification, but a JSON null gives "null" and takes the big-image path.
        if (TextUtils.isEmpty(imageUrl))
        {
            showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
        }

        else
            {
            showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
        }

    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        Log.e("service", "showNotificationMessage");
        notificationUtils = new NotificationUtils(context);
       // NEW_TASK with CLEAR_TASK makes the tap start the target as the root of a fresh task,
       // clearing activities already in that task.
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }
    private void showNotificationMessageAppUpdate(Context context, String title, String message, String timeStamp) {
        Log.e("service", "showNotificationMessageAppUpdate");
        notificationUtils = new NotificationUtils(context);
        // No Intent is passed, so NotificationUtils alone decides what tapping this notification
        // does.
        notificationUtils.showNotificationMessageAppUpdate(title, message, timeStamp);
    }

    private void showNotificationMessageSYGConfirm(Context context, String title, String message, String timeStamp,String userId,String orderId) {
        Log.e("service", "showNotificationMessageSYGConfirm");
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessageSYGConfirm(title, message, timeStamp,userId,orderId);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        Log.e("service", "showNotificationMessageWithBigImage");

        notificationUtils = new NotificationUtils(context);
        // The same task flags as the text-only path, so the tap behaves identically whether or not
        // an image is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);

    }

    private void storeRegIdInPref(String token) {
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously on the calling thread and
        // returns once the value is on disk.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }

    int notification_count;
    PreferenceHelper preferenceHelper;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Runs whenever Firebase issues a new token, so "regId" always holds the most recent one.
        storeRegIdInPref(s);
    }
}
