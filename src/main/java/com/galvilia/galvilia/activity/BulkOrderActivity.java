/*
 * Lists bulk-order products from the server and filters them by product name as the user types.
 * onCreate sets the layout, wires the search field in initComponent, then requests the list for
 * the field's current trimmed text. Each text change and each IME search action sends another
 * request through getBulkOrdersList, which checks connectivity first. Replies return under
 * RC_GET_MY_BULK_ORDER to onBackgroundJobComplete, which drops entries whose quantity rounds to
 * zero and installs a new adapter. Each keystroke fires its own request, so the list shows
 * whichever reply completes last.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.BulkOrderListingAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.BulkOrder;
import com.galvilia.galvilia.model.BulkOrderData;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BulkOrderActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * The only request code this screen sends or handles; replies with any other code are ignored.
     */
    private static final int RC_GET_MY_BULK_ORDER = 161;

    private ListView lvMyOrder;
    private BulkOrderListingAdapter bulkListAdapter;
    private Button btnGoToCart;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Bulk Order");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_bulk_order);
        initComponent();
        // initComponent must run first because edtSearch is assigned there.
        getBulkOrdersList(edtSearch.getText().toString().trim());
    }

    private void initComponent() {
        btnGoToCart = (Button) findViewById(R.id.btnGoToCart);
        btnGoToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is opened without finishing this screen, so back returns to the list.
                Intent intent = new Intent(BulkOrderActivity.this, CartListingActivity.class);
                startActivity(intent);
            }
        });
        lvMyOrder = (ListView) findViewById(R.id.lvMyOrder);
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.bulk_order_list_header, lvMyOrder, false);
        // The header is added as not selectable and stays above every adapter swap, since only the
        // adapter is replaced later.
        lvMyOrder.addHeaderView(headerView, null, false);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                // A tap on the right-hand drawable clears the search text
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: for a 600 px field with a 48 px icon, a release at x ≥ 552 clears
                    // the text. The clear fires onTextChanged, which reloads with an empty filter.
                    // Returning true keeps the tap from moving the cursor.
                    if (event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                        edtSearch.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // The same query was already sent by the text watcher, so a search action sends a
                // duplicate request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                    getBulkOrdersList(edtSearch.getText().toString().trim());
                    handled = true;
                }
                return handled;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the programmatic clear above, so each character
                // typed sends a request.
                getBulkOrdersList(edtSearch.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When offline, only a toast is shown and the current list stays on screen.
     */
    private void getBulkOrdersList(String productName) {
        if (NetworkHelper.isOnline(this)) {
            getBulkOrdersListByProductName(productName);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * No progress dialog is opened here, although the completion handler closes one in its finally
     * block.
     */
    private void getBulkOrdersListByProductName(String productName) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST
                , ConstantValues.BulkOrder.BULK_ORDER, RC_GET_MY_BULK_ORDER);
        builder.addParameter(ConstantValues.BulkOrder.PRODUCT_NAME, productName);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Unused as a listener; the cart button has its own handler.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Aborts and errors are ignored, leaving the previous list and showing no message.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        if (requestCode == RC_GET_MY_BULK_ORDER) {
            try {
                String result = ((NetworkResponse) response).getResponseString();
                Gson gson = new Gson();
                final BulkOrder bulkOrderData = gson.fromJson(result, BulkOrder.class);
                if (bulkOrderData.getStatus() == 1) {
                    ArrayList<BulkOrderData> list = bulkOrderData.getData();
                    ArrayList<BulkOrderData> dataArrayList = new ArrayList<>();

                    // Keep only entries whose rounded quantity is non-zero
                    for (int i = 0; i <= list.size() - 1; i++) {
                        String qty = list.get(i).getQty();
                        int qty_Value = Math.round(Float.valueOf(qty));
                        if (qty_Value != 0) {
                            dataArrayList.add(list.get(i));
                        }
                    }
                    // A fresh adapter replaces the previous one on every successful reply.
                    bulkListAdapter = new BulkOrderListingAdapter(this, dataArrayList);
                    lvMyOrder.setAdapter(bulkListAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Methods.toastLong("Unable to load bulk orders", this);
            } finally {
                // Runs whether parsing succeeded or failed.
                Methods.closeProgressDialog();
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // Get tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        // The tracker may be null, in which case no screen view is sent on this resume.
        if (t != null) {
            // Set screen name.
            t.setScreenName(BulkOrderActivity.class.getSimpleName());
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }

    }
}
