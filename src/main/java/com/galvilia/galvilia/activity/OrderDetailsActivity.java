/*
 * Shows the details and shipping progress of one order, identified by the "ORDER_ID" intent extra
 * read in onCreate. On every onResume, if the id is present and the device is online, two
 * form-encoded POST requests run through NetworkJob: one for the order's detail and one for its
 * tracking. Both return to this activity as the BackgroundJobClient, and onBackgroundJobComplete
 * routes each response by its request code, parses it with Gson and fills the views that
 * initComponent looked up. Cancelling an order asks for confirmation, posts a third request, and
 * refetches both detail and tracking once it answers.
 */
package com.galvilia.galvilia.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.OrderDetailListAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.TrackYourOrderModel;
import com.galvilia.galvilia.model.order_detail_model.OrderDetailModel;
import com.galvilia.galvilia.model.order_detail_model.OrderItem;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.ListViewSize;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * All three network requests report back through the same callbacks of this class, so the request
 * code passed to each NetworkRequest.Builder is the only thing that tells the responses apart in
 * onBackgroundJobComplete.
 */
public class OrderDetailsActivity extends BaseActivity implements BackgroundJobClient {
    private PreferenceHelper preferenceHelper;
    private ListView lvOrderDetailListing, tracking_list;
    private LinearLayout linear1, tracking_layout, list_layout, divider;
    private TextView by_customer, txtOrderId, txtOrderStatus, txtOrderTotal, shipping_addr_text, cancel_order_msg;
    private ImageView imgStatusImage, ordered_img, shipped_img, delivered_img;
    private TextView ordered_text, shipped_text, delivered_text, ordered_date, shipped_date, expected_del_date, delivered_date, message;
    private Button cancel_order;
    private Button btnTrackingDetails;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    private LinearLayout address_layout, parent;
    private Button reprint_invoice;
    /**
     * Filled in onCreate from the intent and never changed afterwards. When it is null, onResume
     * and the cancel response skip all fetching. It is sent as the order parameter of every
     * request and is also appended to the invoice URL and forwarded to TrackingDetailsActivity.
     */
    String ORDER_ID;
    private View line1, line2;
    private RelativeLayout view_tracking_details_rel;

    /**
     * Each footer icon first paints itself blue and the other four white, then starts its target
     * screen and finishes this one. Four of the icons add NEW_TASK and CLEAR_TOP to their intent;
     * the track icon starts TrackYourOrderActivity with no flags.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(OrderDetailsActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(OrderDetailsActivity.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The profile icon opens the account screen only for a logged-in user. Anyone else
                // goes to LoginActivity with the extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent1 = new Intent(OrderDetailsActivity.this, MyAccountActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();

                } else {
                    Intent intent1 = new Intent(OrderDetailsActivity.this, LoginActivity.class);
                    intent1.putExtra("sell_your", "account");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                }

            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(OrderDetailsActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                Intent intent = new Intent(OrderDetailsActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Shows the progress dialog, which one of the abort, error or complete callbacks closes. A
     * logged-in user is identified by the "LOGINID" preference; otherwise the user id comes from
     * the "USER_ID" intent extra. The reply arrives under RC_ORDER_DETAIL.
     */
    private void getOrderDetail() {
        Methods.showProgressDialog(OrderDetailsActivity.this);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MYORDER_DETAIL.MYORDER_DETAIL_URL, ConstantValues.MYORDER_DETAIL.RC_ORDER_DETAIL);
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            builder.addParameter(ConstantValues.MYORDER_DETAIL.USER_ID, preferenceHelper.getString("LOGINID"));
        } else {
            builder.addParameter(ConstantValues.MYORDER_DETAIL.USER_ID, getIntent().getStringExtra("USER_ID"));
        }
        builder.addParameter(ConstantValues.MYORDER_DETAIL.ORDER_ID, ORDER_ID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. The parent, tracking, list and reprint views start hidden, and the two responses
     * later decide which of them become visible.
     */
    private void initComponent() {
        line1 = findViewById(R.id.line1);

        line2 = findViewById(R.id.line2);

        lvOrderDetailListing = (ListView) findViewById(R.id.lvOrderDetailListing);
        imgStatusImage = (ImageView) findViewById(R.id.imgStatusImage);
        cancel_order_msg = (TextView) findViewById(R.id.cancel_order_msg);

        ordered_text = (TextView) findViewById(R.id.ordered_text);
        shipped_text = (TextView) findViewById(R.id.shipped_text);
        delivered_text = (TextView) findViewById(R.id.delivered_text);

        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtOrderStatus = (TextView) findViewById(R.id.txtOrderStatus);
        txtOrderTotal = (TextView) findViewById(R.id.txtOrderTotal);
        ordered_date = (TextView) findViewById(R.id.ordered_date);
        shipped_date = (TextView) findViewById(R.id.shipped_date);

        delivered_date = (TextView) findViewById(R.id.delivered_date);
        expected_del_date = (TextView) findViewById(R.id.expected_del_date);

        message = (TextView) findViewById(R.id.message);
        by_customer = (TextView) findViewById(R.id.by_customer);
        shipping_addr_text = (TextView) findViewById(R.id.shipping_addr_text);

        tracking_list = (ListView) findViewById(R.id.tracking_list);


        ordered_img = (ImageView) findViewById(R.id.ordered_img);
        shipped_img = (ImageView) findViewById(R.id.shipped_img);
        delivered_img = (ImageView) findViewById(R.id.delivered_img);

        linear1 = (LinearLayout) findViewById(R.id.linear1);

        tracking_layout = (LinearLayout) findViewById(R.id.tracking_layout);
        list_layout = (LinearLayout) findViewById(R.id.list_layout);
        divider = (LinearLayout) findViewById(R.id.divider);
        address_layout = (LinearLayout) findViewById(R.id.address_layout);

        parent = (LinearLayout) findViewById(R.id.parent);
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
        // The whole detail area stays hidden until a detail response with status 1 arrives, so a
        // failed or rejected request leaves the screen blank apart from the footer.
        parent.setVisibility(View.GONE);

        view_tracking_details_rel = (RelativeLayout) findViewById(R.id.view_tracking_details_rel);

        // This row and btnTrackingDetails below both open TrackingDetailsActivity with the same
        // ORDER_ID extra. The tracking response can hide this row.
        view_tracking_details_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, TrackingDetailsActivity.class);
                intent.putExtra("ORDER_ID", "" + ORDER_ID);
                startActivity(intent);
            }
        });


        tracking_layout.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);

        cancel_order = (Button) findViewById(R.id.cancel_order);
        // Nothing is sent until the user confirms. On "Yes" connectivity is checked first;
        // offline, only a toast is shown and the order is left as it is.
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                builder.setMessage("Are you sure you want to cancel this order?");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (NetworkHelper.isOnline(OrderDetailsActivity.this)) {
                                    cancelYourOrder();
                                } else
                                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), OrderDetailsActivity.this);

                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();

            }
        });
        reprint_invoice = (Button) findViewById(R.id.reprint_invoice);
        // The URL is the REPRINT_INVOICE base with ORDER_ID appended directly. The system
        // DownloadManager fetches it in the background and posts a notification when it finishes.
        // The button stays hidden unless the detail response reports download equal to 1.
        reprint_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager downloadmanager;
                downloadmanager = (DownloadManager) OrderDetailsActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                Log.e("reprint", "invoice:" + ConstantValues.REPRINT_INVOICE + ORDER_ID);
                Uri uri = Uri.parse(ConstantValues.REPRINT_INVOICE + ORDER_ID);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Invoice");
                request.setDescription("");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadmanager.enqueue(request);


            }
        });
        reprint_invoice.setVisibility(View.GONE);


        btnTrackingDetails = (Button) findViewById(R.id.btnTrackingDetails);
        btnTrackingDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, TrackingDetailsActivity.class);
                intent.putExtra("ORDER_ID", "" + ORDER_ID);
                startActivity(intent);
            }
        });


    }

    /**
     * Sends only the order id, with no user id, under request code 159. That code selects the
     * cancel branch of onBackgroundJobComplete.
     */
    public void cancelYourOrder() {
        Methods.showProgressDialog(OrderDetailsActivity.this);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.CancelYourOrder.CANCEL_YOUR_ORDER, 159);
        builder.addParameter(ConstantValues.CancelYourOrder.ORDER_ID, ORDER_ID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    /**
     * Opens a GET connection and streams the response body into mydownload/xyz.pdf under external
     * storage, in chunks of up to 1024 bytes. Each call replaces any earlier file of that name. It
     * blocks the calling thread until the whole body is written. Any exception is printed and
     * swallowed, so the caller gets no sign of success or failure.
     */
    public void downloadPdfContent(String fileURL) {
        try {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);

            // connect
            urlConnection.connect();

            // set the path where we want to save the file
            String SDCard_url = Environment.getExternalStorageDirectory() + "/mydownload/";
            File file = new File(SDCard_url);
            // The mkdirs result is ignored: it returns false both when the folder already exists
            // and when it cannot be created. In the second case the FileOutputStream on the next
            // lines throws and the outer catch handles it.
            file.mkdirs();
            File outputFile = new File(file, "xyz" + ".pdf");
            FileOutputStream fos = new FileOutputStream(outputFile);
            InputStream inputStream = null;
            try {
                inputStream = urlConnection.getInputStream();


                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bufferLength);
                }
            } finally {
                try {
                    fos.close();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            System.out.println("--pdf downloaded--ok--" + fileURL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dismisses the progress dialog. No view changes, so whatever the screen showed before
     * stays as it was.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object obj) {
        Methods.closeProgressDialog();
    }

    /**
     * In every branch, any exception is turned into the same generic alert, whether it comes from
     * malformed JSON, a missing field that is dereferenced, or a failed cast. The alert replaces
     * only the part of the update that had not yet run.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object obj) {

        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.MYORDER_DETAIL.RC_ORDER_DETAIL) {
            try {
                OrderDetailModel orderDetailModel = new Gson().fromJson(((NetworkResponse) obj).getResponseString(), OrderDetailModel.class);
                // A status other than 1 changes nothing, so on first load the parent layout stays
                // hidden.
                if (orderDetailModel.getStatus() == 1) {
                    parent.setVisibility(View.VISIBLE);

                    // The state is matched without regard to case: "new" shows green1,
                    // "processing" green2 and "complete" green4. Any other state, for example
                    // "canceled", falls through to the grey image.
                    if (orderDetailModel.getData().getState().equalsIgnoreCase("new")) {
                        imgStatusImage.setImageResource(R.drawable.green1);
                    } else if (orderDetailModel.getData().getState().equalsIgnoreCase("processing")) {
                        imgStatusImage.setImageResource(R.drawable.green2);
                    } else if (orderDetailModel.getData().getState().equalsIgnoreCase("complete")) {
                        imgStatusImage.setImageResource(R.drawable.green4);
                    } else {
                        imgStatusImage.setImageResource(R.drawable.grey_and_text);
                    }


                    txtOrderId.setText("Order ID: " + orderDetailModel.getData().getIncrementId());

                    txtOrderStatus.setVisibility(View.VISIBLE);
                    String order_status = null;
                    // The server spelling "canceled" is shown as "Cancelled", and the same word is
                    // passed to the list adapter; every other status is shown as received. For
                    // example, "processing" becomes "Status: processing".
                    if (orderDetailModel.getData().getStatus().equalsIgnoreCase("canceled")) {
                        txtOrderStatus.setText("Status: Cancelled");
                        order_status = "Cancelled";
                    } else {
                        txtOrderStatus.setText("Status: " + orderDetailModel.getData().getStatus());
                        order_status = orderDetailModel.getData().getStatus();
                    }

                    if (orderDetailModel.getData().getDownload() == 1) {
                        reprint_invoice.setVisibility(View.VISIBLE);
                    } else {
                        reprint_invoice.setVisibility(View.GONE);
                    }
                    String incremented_orderid = orderDetailModel.getData().getIncrementId();

                    shipping_addr_text.setText(orderDetailModel.getData().getShipping_address());

                    txtOrderTotal.setText("Total: MRP Rs. " + NumberAdjustment.removeDecimalPart(orderDetailModel.getData().getGrandTotal()));

                    // The cast needs the model to hold an actual ArrayList. Any other List type
                    // would throw ClassCastException, which lands in the generic alert below.
                    ArrayList<OrderItem> orderItemList = (ArrayList<OrderItem>) orderDetailModel.getData().getOrderItems();
                    String order_status1 = txtOrderStatus.getText().toString();

                    final ArrayAdapter a = new OrderDetailListAdapter(OrderDetailsActivity.this, 0, orderItemList, incremented_orderid, order_status, orderDetailModel.getData().getShipping_address());
                    lvOrderDetailListing.setAdapter(a);
                    a.notifyDataSetChanged();
                    // Runs after the adapter is attached, so the height helper works on the list
                    // with its rows already in place.
                    ListViewSize.setListViewHeightLibraryBasedOnItemsOrder(lvOrderDetailListing);
                    // A can_cancel of 0 disables the button and shows the server's reason only
                    // when it is non-empty. Any other value hides the reason and re-enables the
                    // button. Setting both states each time matters because this response is
                    // reloaded on every resume and after each cancel request, and the button may
                    // have been disabled earlier.
                    if (orderDetailModel.getData().getCan_cancel() == 0) {
                        cancel_order.setEnabled(false);
                        cancel_order.setClickable(false);
                        if (orderDetailModel.getData().getCan_cancel_msg().length() != 0) {
                            cancel_order_msg.setVisibility(View.VISIBLE);
                            cancel_order_msg.setText(orderDetailModel.getData().getCan_cancel_msg());
                        } else {
                            cancel_order_msg.setVisibility(View.GONE);
                        }
                    } else {
                        cancel_order_msg.setVisibility(View.GONE);

                        cancel_order.setEnabled(true);
                        cancel_order.setClickable(true);
                    }
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), OrderDetailsActivity.this);
            }
        }
//Track order service
        else if (requestCode == 158) {
            try {
                TrackYourOrderModel trackYourOrderModel = new Gson().fromJson(((NetworkResponse) obj).getResponseString(), TrackYourOrderModel.class);
                if (trackYourOrderModel.getStatus() == 1) {
                    tracking_layout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    list_layout.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    ordered_date.setText(trackYourOrderModel.getData().getOrder_date());
                    shipped_date.setText(trackYourOrderModel.getData().getShip_date());
                    delivered_date.setText(trackYourOrderModel.getData().getDelivery_date());
                    expected_del_date.setText(trackYourOrderModel.getData().getDelivery_date());
                    by_customer.setText(trackYourOrderModel.getData().getCustomer());

                    // Empty customer, message or delivery-date strings hide their views rather
                    // than leaving blank rows. A null value would instead throw and reach the
                    // generic alert.
                    if (trackYourOrderModel.getData().getCustomer().length() == 0) {
                        by_customer.setVisibility(View.GONE);
                    } else {
                        by_customer.setVisibility(View.VISIBLE);
                    }
                    if (trackYourOrderModel.getData().getMessage().length() == 0) {
                        message.setVisibility(View.GONE);
                    } else {
                        message.setVisibility(View.VISIBLE);
                    }
                    if (trackYourOrderModel.getData().getDelivery_date().length() == 0) {
                        expected_del_date.setVisibility(View.GONE);
                    } else {
                        expected_del_date.setVisibility(View.VISIBLE);
                    }
                    message.setText(trackYourOrderModel.getData().getMessage());
                    ordered_text.setText(trackYourOrderModel.getData().getText1());
                    shipped_text.setText(trackYourOrderModel.getData().getText2());
                    delivered_text.setText(trackYourOrderModel.getData().getText3());

                    // These are separate ifs, but the step values are all different, so at most
                    // one of them matches. step1 shows the shipping and delivery icons, step2
                    // marks shipping with the success icon, and step3 marks both with it. Any
                    // other value keeps whatever icons the layout or an earlier response set.
                    if (trackYourOrderModel.getData().getStep().equalsIgnoreCase("step1")) {
                        shipped_img.setImageResource(R.drawable.shipping);
                        delivered_img.setImageResource(R.drawable.delivery);
                    }
                    if (trackYourOrderModel.getData().getStep().equalsIgnoreCase("step2")) {
                        shipped_img.setImageResource(R.drawable.success);
                        delivered_img.setImageResource(R.drawable.delivery);
                    }
                    if (trackYourOrderModel.getData().getStep().equalsIgnoreCase("step3")) {
                        shipped_img.setImageResource(R.drawable.success);
                        delivered_img.setImageResource(R.drawable.success);
                    }
                    // For step2e the line2 connector replaces line1, and the delivered icon,
                    // delivered date, tracking-details row and divider are all hidden.
                    if (trackYourOrderModel.getData().getStep().equalsIgnoreCase("step2e")) {
                        line2.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.GONE);
                        delivered_img.setVisibility(View.GONE);
                        delivered_date.setText("");
                        view_tracking_details_rel.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                    // This check runs last, so the size of the category list has the final say on
                    // whether the tracking-details row and divider are shown. This holds for
                    // step2e as well: a non-empty list brings both back.
                    if (trackYourOrderModel.getData().getCategoryList().size() == 0) {
                        view_tracking_details_rel.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        view_tracking_details_rel.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), OrderDetailsActivity.this);
            }
        } else if (requestCode == 159) {
            try {
                TrackYourOrderModel orderDetailModel = new Gson().fromJson(((NetworkResponse) obj).getResponseString(), TrackYourOrderModel.class);
                if (orderDetailModel.getStatus() == 0) {
                    cancel_order_msg.setText(orderDetailModel.getMessage());
                    cancel_order_msg.setVisibility(View.VISIBLE);
                    cancel_order.setEnabled(false);
                    cancel_order.setClickable(false);
                    linear1.setVisibility(View.VISIBLE);
                } else {
                    cancel_order_msg.setText(orderDetailModel.getMessage());
                    cancel_order_msg.setVisibility(View.VISIBLE);
                    cancel_order.setEnabled(false);
                    cancel_order.setClickable(false);
                    linear1.setVisibility(View.VISIBLE);
                }
                if (ORDER_ID != null)
                    if (NetworkHelper.isOnline(OrderDetailsActivity.this)) {
                        getOrderDetail();
                        trackYourOrder();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), OrderDetailsActivity.this);
                    }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), OrderDetailsActivity.this);
            }
        }
    }


    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Like abort, only the dialog is closed, and the views keep their current state.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object obj) {
        Methods.closeProgressDialog();
    }

    /**
     * The action bar title and up button are set up before the layout is inflated. initComponent
     * must follow setContentView. ORDER_ID is read afterwards, which works because the listeners
     * read the field only when clicked. Fetching is left to onResume, so it runs on first display
     * and on every return to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.orders_details));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_order_details_1);
        preferenceHelper = new PreferenceHelper(OrderDetailsActivity.this);
        initComponent();
        footerSetup();

        ORDER_ID = getIntent().getStringExtra("ORDER_ID");

    }

    /**
     * The toolbar's up arrow behaves exactly like the back button. Every other item goes to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides the offer, search and settings actions on this screen. Returning true keeps the menu
     * displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    /**
     * Each resume refreshes the action bar and, when the application provides an analytics
     * tracker, reports a screen view under this class's simple name. It then reloads both detail
     * and tracking, so coming back from TrackingDetailsActivity or from the invoice download shows
     * current data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        invalidate_ActionBar();

        // get Tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        // Set screen name.
        if (t != null) {
            t.setScreenName(OrderDetailsActivity.class.getSimpleName());
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        if (ORDER_ID != null)
            if (NetworkHelper.isOnline(OrderDetailsActivity.this)) {
                getOrderDetail();
                trackYourOrder();
            } else {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), OrderDetailsActivity.this);
            }
    }

    /**
     * Posts only the order id under request code 158, which selects the tracking branch of
     * onBackgroundJobComplete. It opens its own progress dialog alongside the one opened by
     * getOrderDetail.
     */
    public void trackYourOrder() {
        Methods.showProgressDialog(OrderDetailsActivity.this);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.TrackYourOrder.TRACK_YOUR_ORDER, 158);
        builder.addParameter(ConstantValues.TrackYourOrder.ORDER_ID, ORDER_ID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }
}
