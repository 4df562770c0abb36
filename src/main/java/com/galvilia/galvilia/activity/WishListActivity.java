/*
 * Shows the signed-in user's wish list, fetched again from the server each time the screen
 * resumes, and lets the user email the list or move all of its items to the cart. All three calls
 * are form-encoded POSTs run by NetworkJob with this activity as the BackgroundJobClient, and
 * onBackgroundJobComplete picks the handling by request code: RC_WISHLIST for the list, 199 for
 * sharing and 200 for add-all-to-cart. Each call opens a progress dialog that the completion,
 * error or abort callback closes. The stored "LOGINID" is sent as the user id in every call.
 * Server replies set which of the list, the empty message, the share form and the two action
 * buttons are visible. The bottom icons leave for other sections and finish this screen.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.WishListNewAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.wishlistmodel.Datum;
import com.galvilia.galvilia.model.wishlistmodel.WishListModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.AlertListener;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class WishListActivity extends BaseActivity implements BackgroundJobClient {

    private ListView lvWishList;
    /**
     * Replaced by each successful wish list reply and reversed in place before it is bound, so it
     * holds items in the opposite of the server's order.
     */
    private ArrayList<Datum> wishlist;
    private TextView emptycart;
    private ImageView homeFooter, profileFooter, categoriesFooter, dealsFooter, trackFooter;
    private LinearLayout footerWishlist;
    private TextView txtEmail;
    /**
     * Shown when the reply has at least one item; hidden, with emptycart shown instead, when the
     * list is null or empty.
     */
    private RelativeLayout relative;
    /**
     * Share form: hidden on every resume, opened by sharewhishlist, and closed again by the OK of
     * a successful share.
     */
    private LinearLayout llsend_email;
    private EditText edt_email, edt_msg;
    /**
     * Shown together with sharewhishlist only when the wish list reply's share flag is 1.
     */
    private Button addAllToCart;
    private Button btn_share, sharewhishlist;
    private WishListNewAdapter wishListNewAdapter;
    /**
     * Created in initComponent; supplies "LOGINID" for all three requests and the stored quote id
     * for add-to-cart.
     */
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getString(R.string.my_wishlist_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_wishlist);

        // initComponent must run first because footerSetup attaches listeners to the footer icons
        // that it looks up.
        initComponent();
        footerSetup();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);

        lvWishList = (ListView) findViewById(R.id.lvWishList);

        // Inflated with the list as parent only for layout params (attach is false), then added as
        // a footer here, before onBackgroundJobComplete sets any adapter.
        ViewGroup footer = (ViewGroup) getLayoutInflater().inflate(R.layout.wishlist_footer, lvWishList, false);
        lvWishList.addFooterView(footer);

        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);

        emptycart = (TextView) findViewById(R.id.emptycart);
        // Stays hidden until a wish list reply reports no items.
        emptycart.setVisibility(View.GONE);

        txtEmail = (TextView) findViewById(R.id.txtEmail);

        // The hint string is parsed as HTML, so markup in the resource renders instead of showing
        // as text.
        txtEmail.setHint(Html.fromHtml(getString(R.string.email_address_separated_by_commas)));

        relative = (RelativeLayout) findViewById(R.id.relative);

        llsend_email = (LinearLayout) findViewById(R.id.llsend_email);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_msg = (EditText) findViewById(R.id.edt_msg);
        addAllToCart = (Button) findViewById(R.id.addAllToCart);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email field is required; trim makes a spaces-only entry count as empty,
                // while the message may be blank.
                if ((edt_email.getText().toString()).trim().length() == 0) {
                    Toast.makeText(WishListActivity.this, "Please enter email id", Toast.LENGTH_LONG).show();
                } else {
                    // Offline, only a toast is shown and no request is sent.
                    if (NetworkHelper.isOnline(WishListActivity.this)) {
                        getShareWishList();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), WishListActivity.this);
                    }
                }
            }
        });

        sharewhishlist = (Button) findViewById(R.id.sharewhishlist);
        sharewhishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the form hides both action buttons; they come back on the OK of a
                // successful share or on a wish list reply whose share flag is 1.
                llsend_email.setVisibility(View.VISIBLE);
                sharewhishlist.setVisibility(View.GONE);
                addAllToCart.setVisibility(View.GONE);
            }
        });

        addAllToCart = (Button) findViewById(R.id.addAllToCart);
        // Moves every wish list item to the cart; the reply is handled in the request code 200
        // branch.
        addAllToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(WishListActivity.this)) {
                    getAllItemToCart();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), WishListActivity.this);
                }
            }
        });


    }

    /**
     * Each icon turns itself blue and the other four white, starts its target screen and finishes
     * this one.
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

                Intent intent = new Intent(WishListActivity.this, HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task, so
                // this one does not stay on the back stack.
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

                Intent intent = new Intent(WishListActivity.this, HomeDealActivity.class);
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

                // Logged-in users go to their account; others go to login with the extra
                // "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(WishListActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finish();
                } else {
                    Intent intent = new Intent(WishListActivity.this, LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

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

                Intent intent = new Intent(WishListActivity.this, CategoryListActivity.class);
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

                // Unlike the other four icons, this intent is started without the NEW_TASK and
                // CLEAR_TOP flags.
                Intent intent = new Intent(WishListActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);

                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        // A screen-view hit named by the class's simple name is sent on each resume, but only when
        // the application has a tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(WishListActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // The share form is closed on each resume, and the list is fetched again so that returning
        // from another screen shows current contents. The typed email and message are not cleared
        // here.
        llsend_email.setVisibility(View.GONE);
        if (NetworkHelper.isOnline(this)) {
            getWishListData(this);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Sends the email field exactly as typed (the hint asks for comma-separated addresses), the
     * message and the stored user id. The reply is handled in the request code 199 branch.
     */
    private void getShareWishList() {
        Methods.showProgressDialog(this);
        // 199: request code of the share wish list call
        NetworkRequest.Builder shareWishListReq = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ShareWishList.SHARE_WISHLIST_URL, 199);
        shareWishListReq.addParameter(ConstantValues.ShareWishList.CUSTOMER_EMAIL, edt_email.getText().toString());
        shareWishListReq.addParameter(ConstantValues.ShareWishList.MESSAGE, edt_msg.getText().toString());
        shareWishListReq.addParameter(ConstantValues.ShareWishList.CID, preferenceHelper.getString("LOGINID"));
        shareWishListReq.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest getShareWishListRequest = shareWishListReq.build();
        NetworkJob networkJob = new NetworkJob(WishListActivity.this, getShareWishListRequest);
        networkJob.execute();

    }

    /**
     * Sends the user id and the stored quote id; the code 200 branch handles the reply and updates
     * the saved cart count.
     */
    public void getAllItemToCart() {
        Methods.showProgressDialog(this);
        // 200: request code of the add wish list to cart call
        NetworkRequest.Builder homeReq = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.AddWishListToCart.ADD_WISHLIST_TO_CART_URL, 200);
        homeReq.addParameter(ConstantValues.WishList_Webservice.USERID, preferenceHelper.getString("LOGINID"));
        homeReq.addParameter(ConstantValues.AddWishListToCart.QUOTEID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        homeReq.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest addWishListToCart = homeReq.build();
        NetworkJob networkJob = new NetworkJob(WishListActivity.this, addWishListToCart);
        networkJob.execute();
    }

    /*WishList*/
    public void getWishListData(WishListActivity context) {

        // The passed activity serves both as the progress dialog's context and as the job's
        // client, so the reply arrives in onBackgroundJobComplete under RC_WISHLIST.
        Methods.showProgressDialog(context);
        NetworkRequest.Builder homeReq = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.WishList_Webservice.WishList_Url, ConstantValues.WishList_Webservice.RC_WISHLIST);
        homeReq.addParameter(ConstantValues.WishList_Webservice.USERID, preferenceHelper.getString("LOGINID"));
        homeReq.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest getWishListRequest = homeReq.build();
        NetworkJob networkJob = new NetworkJob(context, getWishListRequest);
        networkJob.execute();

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
     * Each branch closes the progress dialog before parsing. Parse or cast failures are caught and
     * reported to the user with a short message.
     */
    @Override
    public void onBackgroundJobComplete(final int requestCode, Object response) {
        // A null reply is ignored here after the dialog is closed, and the screen keeps its
        // previous state.
        if (requestCode == ConstantValues.WishList_Webservice.RC_WISHLIST) {
            Methods.closeProgressDialog();
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    WishListModel wishListModel = gson.fromJson(((NetworkResponse) response).getResponseString(), WishListModel.class);
                    if (wishListModel != null) {
                        // Status 1 means success. Any other status shows the server's message and
                        // starts HomeActivity without finishing this screen.
                        if (wishListModel.getStatus() == 1) {
                            wishlist = (ArrayList<Datum>) wishListModel.getData();

                            if (wishlist != null && wishlist.size() > 0) {
                                relative.setVisibility(View.VISIBLE);
                                emptycart.setVisibility(View.GONE);
                                // Reversed in place: a reply of [A, B, C] is shown as C, B, A,
                                // with the view scrolled to the top.
                                Collections.reverse(wishlist);
                                // A new adapter is built for each reply, so no adapter survives
                                // from an earlier fetch.
                                wishListNewAdapter = new WishListNewAdapter(this,0,wishlist);
                                lvWishList.setAdapter(wishListNewAdapter);
                                lvWishList.smoothScrollToPosition(0);
                                wishListNewAdapter.notifyDataSetChanged();
                            } else {
                                relative.setVisibility(View.GONE);
                                emptycart.setVisibility(View.VISIBLE);
                            }

                            // The share flag is read apart from the item count, so a flag of 1
                            // shows both buttons even when the list is empty.
                            if (wishListModel.getShare() == 1) {
                                sharewhishlist.setVisibility(View.VISIBLE);
                                addAllToCart.setVisibility(View.VISIBLE);
                            } else {
                                sharewhishlist.setVisibility(View.GONE);
                                addAllToCart.setVisibility(View.GONE);
                            }
                        } else {
                            AlertHelper.Alert(wishListModel.getMessage(), this);
                            Intent myIntent = new Intent(this, HomeActivity.class);
                            this.startActivity(myIntent);
                        }
                    } else {
                        // Reached when Gson produces no object from the reply body.
                        Methods.toastLong("Something went wrong, please try again", this);
                    }
                } catch (Exception e) {
                    Methods.toastLong("Something went wrong, please try again", this);
                }
            }
        }
        // Unlike the wish list branch, this one does not check for a null response. That case ends
        // up in the catch.
        if (requestCode == 199) {
            Methods.closeProgressDialog();
            try {
                Gson gson = new Gson();
                final CommonStatusModel commonStatusModel = gson.fromJson(((NetworkResponse) response).getResponseString(), CommonStatusModel.class);
                // On success the alert's OK closes the share form, clears both fields and brings
                // back the two buttons. On failure the form and its text stay so the user can
                // retry.
                if (commonStatusModel.getStatus() == 1) {

                    AlertHelper.Alert("Alert", commonStatusModel.getMessage(), this, new AlertListener() {
                        @Override
                        public void onOKClicked() {
                            llsend_email.setVisibility(View.GONE);
                            edt_email.setText("");
                            edt_msg.setText("");
                            sharewhishlist.setVisibility(View.VISIBLE);
                            addAllToCart.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    AlertHelper.Alert(commonStatusModel.getMessage(), this);
                }
            } catch (Exception e) {
                Methods.toastLong("Something went wrong, please try again", this);
            }
        }
        // Add-all-to-cart reply, handled the same way as the share reply: status 1 is success and
        // any other value shows the server's message.
        if (requestCode == 200) {
            Methods.closeProgressDialog();
            try {
                final Gson gson = new Gson();
                final CommonStatusModel commonStatusModel = gson.fromJson(((NetworkResponse) response).getResponseString(), CommonStatusModel.class);
                if (commonStatusModel.getStatus() == 1) {
                    AlertHelper.Alert("Alert", commonStatusModel.getMessage(), this, new AlertListener() {
                        @Override
                        public void onOKClicked() {
                            // Skipped when the reply has no quantity, which leaves the stored
                            // "CART_COUNT" unchanged.
                            if (commonStatusModel.getCart_total_qty() != null) {
                                preferenceHelper.addInteger("CART_COUNT", commonStatusModel.getCart_total_qty());
                            }
                            // Starting this activity again leads to a resume that fetches the wish
                            // list, so it reflects the items moved to the cart.
                            Intent i = new Intent(WishListActivity.this, WishListActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });

                } else {
                    AlertHelper.Alert(commonStatusModel.getMessage(), this);
                }
            } catch (Exception e) {
                Methods.closeProgressDialog();
                Methods.toastLong("Something went wrong, please try again", this);
            }

        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // Error and abort only close the dialog; no message is shown and the screen keeps its
        // current state.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides three items from the shared options menu on this screen only.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up closes this screen instead of opening a parent screen.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
