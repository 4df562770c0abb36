/*
 * Lists notifications as single-line text rows and, when a row is tapped, sends the user on
 * according to the notification's fields. A non-null url type of product or category opens the
 * item detail screen or the category screen with the matching id. With no url type, the
 * notification type chooses between an upgrade prompt and a link. A link that mentions deals opens
 * the deals screen, and any other link goes to the system as a view intent. The constructor keeps
 * the list by reference, and the list must be an ArrayList because it is cast to one.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.model.notification_model.Datum;
import com.galvilia.galvilia.utils.ListViewSizeListener;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends ArrayAdapter {

    ArrayList<Datum> notificationList;
    Context context;
    PreferenceHelper preferenceHelper;
    ListViewSizeListener listViewSizeListener;
    int quantity;

    public NotificationAdapter(Context context, int resource, List<Datum> objects) {
        // The superclass gets the application context, while the field keeps the caller's context,
        // which the click handler uses to start activities and build the upgrade dialog.
        super(context.getApplicationContext(), resource, objects);
        this.context = context;
        // The cast throws ClassCastException if the caller passes a List that is not an ArrayList.
        this.notificationList = (ArrayList<Datum>) objects;
        preferenceHelper = new PreferenceHelper(context);
    }

    static class ViewHolder {
        TextView txtDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The holder is stored in the view's tag on first inflation, so recycled rows skip the
        // findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.res_notification_items, parent, false);
            holder.txtDetails = (TextView) convertView.findViewById(R.id.txtDetails);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtDetails.setText(notificationList.get(position).getTitle() + "");
        // A new listener is attached on each bind and replaces the one from the row's previous
        // position; it reads the list at click time through the captured position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url type takes precedence: when it is present, the type is never checked,
                // and a url type other than product or category does nothing.
                if (notificationList.get(position).getUrlType() != null){
                    if (notificationList.get(position).getUrlType().equals("product")) {
                        Intent intent = new Intent(context, ItemDetailActivity.class);
                        // The product id goes under ITEMID, together with a fixed NOTIFY marker
                        // extra.
                        intent.putExtra("ITEMID", notificationList.get(position).getProductId());
                        intent.putExtra("NOTIFY", "NOTIFY");
                        context.startActivity(intent);
                    }

                    if (notificationList.get(position).getUrlType().equals("category")) {
                        Intent intent = new Intent(context, CategoryActivity.class);
                        // The category id and the display name travel inside a nested Bundle
                        // stored under the BUNDLE extra, so the receiving screen must unwrap that
                        // bundle first.
                        Bundle b = new Bundle();
                        b.putString("CATEGORY_ID", notificationList.get(position).getCategoryId());
                        b.putString("TITLE_NAME", notificationList.get(position).getCategoryName());
                        intent.putExtra("BUNDLE", b);
                        context.startActivity(intent);

                    }
                } else {
                    // This branch needs getType to be non-null, because equals is called on it;
                    // any type other than app_update or link does nothing.
                    if (notificationList.get(position).getType().equals("app_update")) {
                        openPlayStore(context);
                    } else if (notificationList.get(position).getType().equals("link")) {
                        String url = notificationList.get(position).getLinkUrl();
                        // This is a plain substring match in two capitalisations, so a URL such as
                        // one ending in /Deals/today opens the in-app deals screen, while one
                        // containing DEALS does not.
                        if (url.contains("deals") || url.contains("Deals")) {
                            Intent intent = new Intent(context, HomeDealActivity.class);
                            context.startActivity(intent);
                        } else  {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The flags start the viewer in a new task and clear any activities
                            // above an existing instance of it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Shows a dialog that cannot be cancelled. OK dismisses it and opens this app's package
     * listing through the market: scheme, falling back to the https listing when no app handles
     * that scheme. NOT NOW only dismisses the dialog.
     */
    public static void openPlayStore(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Click OK to upgrade the app now.").setTitle("").setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        String appPackageName = context.getPackageName();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
