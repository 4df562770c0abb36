/*
 * Runs the login screen for email and password, Facebook and Google Plus sign-in. On creation it
 * builds a Google API client, wires the form and requests master data; the business types in that
 * reply fill the retailer spinner, and the email login needs them. Every request goes through
 * NetworkJob and comes back to onBackgroundJobComplete, which picks a branch by request code. Code
 * 100 is shared by all three login paths: on success the user's details are saved through
 * PreferenceHelper and the activity moves to the screen named by the "sell_your" extra, or to
 * home. Google sign-in state is carried across the connection callbacks and onActivityResult in
 * mIntentInProgress, mSignInClicked and mConnectionResult.
 */
package com.galvilia.galvilia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.BusinessType;
import com.galvilia.galvilia.model.facebookprofilemodel.FacebookProfileModel;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.model.signupmodel.CustomerMasterData;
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
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private LinearLayout login, signUp;
    private TextView txtLogin, txtSignUp;
    private EditText edtEmail, edtPassword;
    private CheckBox chkPassword;
    private static final String TAG = "MainActivity";
    /**
     * Request code for the Google resolution activity; onActivityResult uses it to split Google
     * results from those handed to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 0;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a resolution activity is on screen, so onConnectionFailed does not store a new
     * result or launch a second resolution meanwhile.
     */
    private boolean mIntentInProgress;
    /**
     * Set by gplusLogin and cleared on connect or on a cancelled resolution; onConnectionFailed
     * resolves errors at once only while it is true.
     */
    private boolean mSignInClicked;
    /**
     * Last failed connection result, kept by onConnectionFailed so that resolveSignInError can
     * launch its resolution later.
     */
    private ConnectionResult mConnectionResult;
    private int serverResponseCode = 0;
    /**
     * personName and personPhotoUrl are filled by getProfileInformation and read by
     * getUserLoginViaGooglePlus.
     */
    String personName;
    String personPhotoUrl;
    String device_type = "android";
    PreferenceHelper preferenceHelper;
    /**
     * Filled by getProfileInformation for the Google path and sent as request parameters by the
     * social login methods.
     */
    String email, social_type, social_login_id;
    /**
     * Receives every activity result whose request code is not RC_SIGN_IN.
     */
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Copied from the "ah_firebase" preferences in displayFirebaseRegId and sent as push_id;
     * getUserLogin leaves push_id out when it is null.
     */
    String reg_ID;
    private Spinner retailerSpinner;
    /**
     * Filled from the master data reply; positions match the spinner's because the adapter labels
     * are built from this list in the same order.
     */
    private ArrayList<BusinessType> businessTypeList;

    /**
     * Only reads the registration id that is already stored in the private "ah_firebase"
     * preferences (mode 0) and logs whether it is present; it fetches nothing.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getSharedPreferences(
                "ah_firebase", 0);
        String regId = pref.getString("regId", null);
        reg_ID = regId;
        Log.e("Splash reg", "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.e("Splash reg", "Firebase Reg Id: " + regId);
        } else
            Log.e("Splash reg", "Firebase Reg Id is not received yet!");

    }

    /**
     * Sends a form-encoded POST with no parameters; the reply arrives in onBackgroundJobComplete
     * under RC_GET_MASTER, where the spinner is filled.
     */
    private void getMasterData() {
        // The dialog is closed in whichever of the abort, error or complete callbacks runs.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_MASTER_DATA.GET_MASTER_URL, ConstantValues.GET_MASTER_DATA.RC_GET_MASTER);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Called from onConnected. It copies the signed-in person's details into fields and, when
     * online, starts the server login; if there is no current person it does nothing.
     */
    private void getProfileInformation() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                personName = currentPerson.getDisplayName();

                personPhotoUrl = currentPerson.getImage().getUrl();
                // Drops the last two characters and appends PROFILE_PIC_SIZE; a URL ending in
                // "sz=50" becomes one ending in "sz=200".
                personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;
                social_login_id = currentPerson.getId();
                currentPerson.getUrl();

                // The email comes from the account name, not from the person profile.
                email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                social_type = "g";
                // Offline, only a toast is shown; the copied profile fields stay set but nothing
                // is sent.
                if (NetworkHelper.isOnline(LoginActivity.this)) {
                    getUserLoginViaGooglePlus();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), LoginActivity.this);
                }


            }
        } catch (Exception e) {
            // Any exception here, such as one from a missing image, is caught and its message
            // shown as a short toast.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the email and password login under request code 100, the same code as the social
     * logins, so one handler processes all three.
     */
    private void getUserLogin() {

        preferenceHelper = new PreferenceHelper(LoginActivity.this);

        // The Android device identifier is sent as device_id.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The business type comes from businessTypeList by spinner position; if the master data
        // has not arrived or held no types, an alert is shown and nothing is sent.
        if (businessTypeList == null || businessTypeList.isEmpty()) {
            AlertHelper.Alert(R.string.something_went_wrong, this);
            return;
        }

        Methods.showProgressDialog(LoginActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL, 100);
        builder.addParameter("email", edtEmail.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", device_type);
        builder.addParameter("device_id", android_id);


        // push_id is sent only when a registration id was stored before onCreate read it.
        if (reg_ID != null) {
            builder.addParameter("push_id", reg_ID);
        }

        builder.addParameter("version", "5.1.0");
        // Reads the id of the list entry at the spinner's selected position; this holds only
        // because the adapter was built from this list in order.
        builder.addParameter("business_type", businessTypeList.get(retailerSpinner.getSelectedItemPosition()).getId());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();


    }

    /**
     * Looks up views and sets this activity as click listener for the form controls, so onClick
     * dispatches them by view id. The PreferenceHelper created here is also used later by onResume
     * and the login handlers.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(LoginActivity.this);
        login = (LinearLayout) findViewById(R.id.login);
        signUp = (LinearLayout) findViewById(R.id.signUp);
        TextView txtGoHome = findViewById(R.id.txtGoHome);
        TextView txtChkPassword = findViewById(R.id.txtChkPassword);

        edtEmail = (EditText) findViewById(R.id.edtEmail);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        txtSignUp = (TextView) findViewById(R.id.txtSignUp);

        txtLogin.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        TextView txtForgotPassword = ((TextView) findViewById(R.id.txtForgotPassword));
        txtForgotPassword.setOnClickListener(this);

        txtGoHome.setOnClickListener(this);

        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtEmail.setHint(HtmlCompat.fromHtml(getString(R.string.hint_email1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        edtPassword.setHint(HtmlCompat.fromHtml(getString(R.string.hint_password_uae), HtmlCompat.FROM_HTML_MODE_LEGACY));
        chkPassword = (CheckBox) findViewById(R.id.chkPassword);

        // Tapping the label goes through performClick, so the checked-change listener below runs
        // just as for a direct tap.
        txtChkPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkPassword.performClick();
            }
        });

        Button btnSubmitLogin = (Button) findViewById(R.id.btnSubmitLogin);

        // Checked shows the password as plain text; unchecked masks it again.
        chkPassword.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        // The Done action hides the soft keyboard and returns true to consume the event; other
        // actions go on to default handling.
        chkPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        btnSubmitLogin.setOnClickListener(this);

        // The spinner stays empty until the master data reply sets its adapter.
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailerLogin);

    }


    /**
     * Launches the resolution of the stored connection result, if there is one with a resolution;
     * otherwise nothing happens.
     */
    private void resolveSignInError() {
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                // Set before launching so onConnectionFailed ignores results that arrive while the
                // resolution screen is showing.
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }


    /**
     * Sends a Facebook-based login under request code 100 and marks "s_l_type" as "f".
     * preferenceHelper must already exist, which initComponent ensures during onCreate. No
     * password is sent on this path.
     */
    public void getUserLoginViaFacebook(FacebookProfileModel facebookProfileModel) {

        preferenceHelper.addString("s_l_type", "f");

        // Builds the Graph picture URL from the profile id with a width of 200.
        String facebookProfileUrl = new StringBuilder().append("https://graph.facebook.com/").append(facebookProfileModel.getId()).append("/picture?width=200").toString();
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL, 100);
        builder.addParameter("email", facebookProfileModel.getEmail());
        builder.addParameter("device_type", device_type);
        builder.addParameter("push_id", reg_ID);
        builder.addParameter("firstname", facebookProfileModel.getFirstName());
        builder.addParameter("lastname", facebookProfileModel.getLastName());
        // The assignment inside the argument also keeps the URL in profilePic, which the success
        // handler saves as PROFILE_PICTURE.
        builder.addParameter("profile_picture", profilePic = facebookProfileUrl);
        builder.addParameter("social_login_id", facebookProfileModel.getId());
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }


    /**
     * Set only by the social login paths; after an email login the success handler saves whatever
     * value it already holds.
     */
    private String profilePic;

    /**
     * Sends the Google-based login from the fields getProfileInformation copied. Before sending,
     * it clears the default account, revokes access and disconnects, so the profile data is used
     * only through those fields.
     */
    public void getUserLoginViaGooglePlus() {


        preferenceHelper.addString("s_l_type", "g");
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }

        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL, 100);
        if (email != null) {
            builder.addParameter("email", email);
        }
        builder.addParameter("device_type", device_type);
        // The name is split on single spaces and only the first two parts are sent: "first middle
        // last" gives firstname "first" and lastname "middle"; a single word gives an empty
        // lastname.
        if (personName != null) {
            String[] s1 = personName.split(" ");
            builder.addParameter("firstname", s1[0]);
            builder.addParameter("lastname", s1.length > 1 ? s1[1] : "");
        }
        builder.addParameter("profile_picture", personPhotoUrl);
        // Kept so the success handler saves the Google photo as PROFILE_PICTURE.
        profilePic = personPhotoUrl;
        builder.addParameter("social_login_id", social_login_id);
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }


    /**
     * Does nothing while a connection attempt is in progress. Otherwise it marks the click and
     * resolves any stored failure; if none is stored yet, the next onConnectionFailed resolves it
     * because mSignInClicked is now true.
     */
    public void gplusLogin() {
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        java.util.regex.Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else {

            // pass to Facebook
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();

        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            Gson gson = new Gson();
            NetworkResponse networkResponse = (NetworkResponse) response;
            CustomerMasterData customerMasterData = gson.fromJson(networkResponse.getResponseString(), CustomerMasterData.class);

            // With status 1 and at least one business type, the list is kept and its labels go
            // into the adapter in order, so spinner position i maps to businessTypeList.get(i). An
            // empty list leaves both spinner and field unchanged.
            if (customerMasterData.getStatus() == 1) {
                if (customerMasterData.getBusiness_type().size() > 0) {
                    List<String> stringList = new ArrayList<String>();
                    businessTypeList = (ArrayList<BusinessType>) customerMasterData.getBusiness_type();
                    for (BusinessType bt : businessTypeList) {
                        stringList.add(bt.getLabel());
                    }
                    CustomAdapter adapter = new CustomAdapter(getApplicationContext(), stringList);
                    retailerSpinner.setAdapter(adapter);
                }
            } else {
                AlertHelper.Alert("Signup Error", this);
            }
        }

        if (requestCode == 100) {

            try {
                if (response != null) {
                    Gson gson = new Gson();
                    NetworkResponse networkResponse = (NetworkResponse) response;
                    LoginModel loginmodel = gson.fromJson(networkResponse.getResponseString(), LoginModel.class);
                    // Status 1 is success, 2 shows the affiliate alert, and any other status
                    // disconnects the Google client and shows the server message. Any exception in
                    // this block, such as unparsable JSON, ends in the generic alert.
                    if (loginmodel.getStatus() == 1) {
                        // customer group 5 is not allowed to log in here
                        if (loginmodel.getCustomer_id().equalsIgnoreCase("5")) {
                            AlertHelper.Alert("Alert", getString(R.string.only_eb_users), this, new AlertListener() {
                                @Override
                                public void onOKClicked() {

                                }
                            });
                        } else {
                            // When getIs_ibm() is "Yes", the flag is stored, a toast is shown and
                            // the method returns before saving any other user data or navigating.
                            if (loginmodel.getIs_ibm() != null) {
                                if (loginmodel.getIs_ibm().equalsIgnoreCase("Yes")) {
                                    preferenceHelper.addString("is_ibm", "Yes");
                                    Toast.makeText(this, "IBM users cannot login from here", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    preferenceHelper.addString("is_ibm", "No");

                                }
                            }
                            // Saves the user's details for other screens. PASSWORD is taken from
                            // the password field, not the response, and onResume writes both it
                            // and LOGINEMAIL back into the form.
                            preferenceHelper.addString("LOGINEMAIL", loginmodel.getUser().getEmail());
                            preferenceHelper.addString("PASSWORD", edtPassword.getText().toString());
                            preferenceHelper.addString("LOGINID", loginmodel.getUser().getId());
                            preferenceHelper.addString("FIRSTNAME", loginmodel.getUser().getFirstname());
                            preferenceHelper.addString("LASTNAME", loginmodel.getUser().getLastname());
                            preferenceHelper.addString("MOBILE", loginmodel.getUser().getMobile());
                            preferenceHelper.addString("pincode", loginmodel.getUser().getPincode());
                            preferenceHelper.addString("store_name", loginmodel.getUser().getStore_name());
                            preferenceHelper.addString("PROFILE_PICTURE", profilePic);
                            preferenceHelper.addString("login_type", loginmodel.getLogin_type());
                            preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, loginmodel.getQuoteId() + "");
                            preferenceHelper.addInteger("CART_COUNT", loginmodel.getCart_total_qty());
                            preferenceHelper.addString(ConstantValues.PREF_EB_CUSTOMER_ID, loginmodel.getCustomer_id());
                            // This copy of the customer id is overwritten a few steps later with
                            // the stored SellYourGadgetPref.PREF_CODE value, so the later write is
                            // the one that remains.
                            preferenceHelper.addString(ConstantValues.PREF_CUSTOMER_ID, preferenceHelper.getString(ConstantValues.PREF_EB_CUSTOMER_ID));
                            preferenceHelper.addString("business_type", loginmodel.getUser().getBusiness_type());
                            preferenceHelper.addString("referred_by", loginmodel.getUser().getReferred_by());
                            preferenceHelper.addString("gstin", loginmodel.getUser().getGstin());
                            preferenceHelper.addString("pan", loginmodel.getUser().getTaxvat());
                            if (loginmodel.getUser().getIsARM() == null) {
                                preferenceHelper.addString("is_arm", "");
                            } else {
                                preferenceHelper.addString("is_arm", loginmodel.getUser().getIsARM());
                            }
                            // SHOW_GST is "no" when a GSTIN is on file and "yes" when it is empty;
                            // a null GSTIN throws and ends in the generic alert.
                            if (loginmodel.getUser().getGstin().length() != 0) {
                                preferenceHelper.addString(ConstantValues.SHOW_GST, "no");
                            } else {
                                preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");
                            }
                            // affiliate_status is "1" only for customer id "4", and "0" otherwise.
                            if (loginmodel.getCustomer_id() != null && loginmodel.getCustomer_id().equalsIgnoreCase("4")) {
                                preferenceHelper.addString("affiliate_status", "1");
                            } else {
                                preferenceHelper.addString("affiliate_status", "0");
                            }

                            // This static flag is set to "N" on every successful login through
                            // this screen.
                            ConstantValues.USER_DETAILS.IS_LENOVO = "N";

                            preferenceHelper.addString(ConstantValues.PREF_CUSTOMER_ID, preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE));
                            // With extras present, the "sell_your" value picks the destination;
                            // each check is a separate if, and when none match the activity stays
                            // open with the data already saved.
                            if (getIntent().getExtras() != null) {
                                // "1" goes to home with IS_SYG set, without the clear-top flags
                                // used by the other branches.
                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("1")) {
                                    // For Sell Your Gadget
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    ConstantValues.IS_SYG = true;
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("cart")) {
                                    // For Cart
                                    Intent intent = new Intent(LoginActivity.this, CartListingActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("wish")) {
                                    // For wishlist
                                    Intent intent = new Intent(LoginActivity.this, WishListActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("account")) {
                                    // For My Account
                                    Intent intent = new Intent(LoginActivity.this, MyAccountActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("track")) {
                                    // For Track Order
                                    Intent intent = new Intent(LoginActivity.this, TrackYourOrderActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("pdp")) {
                                    // For PDP
                                    Intent intent = new Intent(LoginActivity.this, ItemDetailActivity.class);
                                    // The product id extra is forwarded so the detail screen opens
                                    // the same item.
                                    intent.putExtra("ITEMID", getIntent().getExtras().getString("ITEMID"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("category")) {
                                    // For Category Page
                                    Intent intent = new Intent(LoginActivity.this, CategoryActivity.class);
                                    // The category bundle is passed on unchanged.
                                    intent.putExtra("BUNDLE", getIntent().getBundleExtra("BUNDLE"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("search")) {
                                    // For Search Page
                                    Intent intent = new Intent(LoginActivity.this, SearchActivity.class);
                                    // The search keyword is forwarded so the search screen can
                                    // rerun it.
                                    intent.putExtra("keyword", getIntent().getExtras().getString("keyword"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("deals")) {
                                    // For Deals Page
                                    Intent intent = new Intent(LoginActivity.this, HomeDealActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("top_brands")) {
                                    // For topbrands Page
                                    Intent intent = new Intent(LoginActivity.this, TopBrandsListActivity.class);
                                    // The "keyword" extra is forwarded under the key "brand".
                                    intent.putExtra("brand", getIntent().getExtras().getString("keyword"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                if (getIntent().getExtras().getString("sell_your").equalsIgnoreCase("vow")) {
                                    // For vow delights
                                    Intent intent = new Intent(LoginActivity.this, VowDelightActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Without extras, IS_SYG is cleared and the user goes to home.
                                ConstantValues.IS_SYG = false;
                                startActivity(new Intent(this, HomeActivity.class));
                                finish();
                            }

                        }

                    } else if (loginmodel.getStatus() == 2) {
                        // for affiliate users only
                        AlertHelper.Alert("Alert", getString(R.string.only_affilate_users), this, new AlertListener() {
                            @Override
                            public void onOKClicked() {
                                Intent sevenUserIntent = new Intent(LoginActivity.this, SignupActivity.class);
                                startActivity(sevenUserIntent);
                            }
                        });
                    } else {
                        // Disconnects the Google client before showing the server's message.
                        mGoogleApiClient.disconnect();
                        AlertHelper.Alert("" + loginmodel.getMessage(), this);
                    }
                } else {
                    AlertHelper.Alert(R.string.something_went_wrong, this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(R.string.something_went_wrong, this);
            }
        }

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onClick(View view) {

        // Dispatches clicks from the views registered in initComponent.
        switch (view.getId()) {
            case R.id.btnSubmitLogin: {

                // Checks run in order: both fields empty, email empty, email format, password
                // empty. Only when all pass and the device is online does getUserLogin run. The
                // checks use trimmed text, but getUserLogin sends the raw field text.
                if (edtEmail.getText().toString().trim().length() == 0 && edtPassword.getText().toString().trim().length() == 0) {
                    edtEmail.setError("Please enter Email id");
                    edtPassword.setError("Please enter Password");
                    edtEmail.requestFocus();
                } else if (edtEmail.getText().toString().trim().length() == 0) {
                    edtEmail.setError("Please enter Email id");
                    edtEmail.requestFocus();
                } else if (!isValidEmailAddress(edtEmail.getText().toString().trim())) {
                    edtEmail.setError(getString(R.string.validate_email_format));
                    edtEmail.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    edtPassword.setError("Please enter Password");
                    edtPassword.requestFocus();
                } else {
                    if (NetworkHelper.isOnline(LoginActivity.this)) {

                        getUserLogin();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), LoginActivity.this);
                    }
                }

            }
            break;
            case R.id.txtForgotPassword: {
                Intent intent = new Intent(this, ForgotPwdActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.txtLogin: {
                // Starts another LoginActivity on top of this one with a slide animation.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
            break;

            case R.id.txtSignUp: {
                Intent intent = new Intent(this, SignupActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.exit, R.anim.enter);
            }
            break;
            case R.id.txtGoHome: {
                // Records "dont_show_login" as true before going to home and finishing this
                // screen.
                preferenceHelper.addBoolean("dont_show_login", true);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        mSignInClicked = false;
        Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
        // Get user's information
        preferenceHelper.addString("MYLOGIN_TYPE", "GOOGLEPLUS");
        getProfileInformation();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }

        if (!mIntentInProgress) {
            // Store the ConnectionResult for later usage
            mConnectionResult = result;

            if (mSignInClicked) {
                // The user has already clicked 'sign-in' so we attempt to
                // resolve all
                // errors until the user is signed in, or they cancel.
                resolveSignInError();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "User is suspended state", Toast.LENGTH_LONG).show();
        mGoogleApiClient.connect();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        displayFirebaseRegId();
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();

        }
        initComponent();
        login.setVisibility(View.VISIBLE);
        signUp.setVisibility(View.GONE);
        txtLogin.setBackgroundColor(getResources().getColor(R.color.white));
        txtSignUp.setBackgroundColor(getResources().getColor(R.color.light_blue));
        getMasterData();
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            // Log
                            Log.d("Token", token);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size value appended to the trimmed Google photo URL.
     */
    private static final int PROFILE_PIC_SIZE = 200;

    @Override
    protected void onResume() {
        super.onResume();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();

        if (mTracker != null) {
            mTracker.setScreenName(LoginActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        edtEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
        edtPassword.setText(preferenceHelper.getString("PASSWORD"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Clears the default account and disconnects, but unlike getUserLoginViaGooglePlus it does not
     * revoke access.
     */
    public void signOutFromGooglePlus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

}
