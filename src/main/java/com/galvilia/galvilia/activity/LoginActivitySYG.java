/*
 * Signs a user in on a login screen, either with email and password (with an optional corporate
 * store ID) or with a Facebook or Google+ profile, and sends every attempt to the same login web
 * service. Each login path builds a form-encoded POST with request code 100, shows a progress
 * dialog and runs a NetworkJob with this activity as its BackgroundJobClient.
 * onBackgroundJobComplete then closes the dialog, parses a LoginModel, writes session values
 * through PreferenceHelper and leaves the screen. The Google client connects in onStart and
 * disconnects in onStop. A tap on the Google+ row sets mSignInClicked so that a failed connection
 * gets resolved through onActivityResult, and after that onConnected reads the profile and posts
 * it.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galvilia.galvilia.ui.CustomFontEditText;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.AlertListener;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginActivitySYG extends BaseActivity implements View.OnClickListener, BackgroundJobClient,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private CheckBox chkPassword;
    private TextView txtChkPassword;
    private Button btnSubmit;
    private LinearLayout llfacebook;
    private LinearLayout llgoogleplus;
    /**
     * Set to true only in onConnected.
     */
    private boolean isLogin;
    private TextView txtGoHome;
    private LinearLayout signup_linear;
    private TextView txtForgotPassword;
    private Spinner retailerSpinner;

    TextView txtDontHaveAcount;
    private CustomFontEditText edtEmail;
    private CustomFontEditText edtPassword;
    private ArrayList<BusinessType> businessTypeList;
    private RadioButton radioButton, radioButton2, radioButton3;
    private CallbackManager callbackManager;
    private String profilePic;
    private RadioButton radioNormal;
    private CustomFontEditText edtStoreId;
    private RadioButton radioCorporate;
    /**
     * social_type is set to "g" or "fb" just before a social login and is sent with that request;
     * email and the person fields are filled from the Google profile.
     */
    String reg_ID, social_type, email;
    String device_type = "android";
    String social_login_id, personName, personPhotoUrl;

    /**
     * Request code for the Google sign-in resolution screen. onActivityResult sends results with
     * any other code to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 0;

    private static final String TAG = "MainActivity";

    /**
     * Appended to the Google photo URL in place of its trailing size value.
     */
    private static final int PROFILE_PIC_SIZE = 200;

    /**
     * True while a resolution activity is open, so onConnectionFailed does not replace
     * mConnectionResult or start a second resolution.
     */
    private boolean mIntentInProgress;

    /**
     * True from a Google+ tap until the client connects or the resolution comes back without
     * RESULT_OK. Only while it is true does onConnectionFailed start a resolution.
     */
    private boolean mSignInClicked;

    /**
     * Last connection failure that has a resolution, kept so resolveSignInError can launch it
     * later.
     */
    private ConnectionResult mConnectionResult;

    private SignInButton btnSignIn;

    private Button btnRevokeAccess;
    private Button btnSignOut;

    private ImageView imgProfilePic;
    private TextView txtName;
    private TextView txtEmail;
    private TextView textView;
    private LinearLayout llProfileLayout;
    private ImageView txtClose;
    private GoogleApiClient mGoogleApiClient;

    AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SIGN_IN = 1;
    private static final int STATE_IN_PROGRESS = 2;
    ShareDialog shareDialog;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.login_fragment_syg_new);

        // A new activity instance always starts with a null client here, so the client is built
        // once per instance with the Plus API and the login scope.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        }

        // Must run before the setText calls below, because it creates preferenceHelper and looks
        // up the edit texts they use.
        initComponent();
        // Prefills the fields with the values stored by the last successful login in
        // onBackgroundJobComplete, or with the empty value stored when the user was not corporate.
        edtEmail.setText(preferenceHelper.getString("LOGINEMAIL_SYG"));
        edtPassword.setText(preferenceHelper.getString("PASSWORD_SYG"));
        edtStoreId.setText(preferenceHelper.getString("corporate_store_id"));
    }

    /**
     * Called from onConnected. It reads the signed-in Google person and account name into fields,
     * then starts getUserLoginViaGooglePlus when online. Nothing happens if the person is null.
     */
    private void getProfileInformation() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                personName = currentPerson.getDisplayName();
                // The next step drops the last two characters and appends PROFILE_PIC_SIZE, so a
                // URL ending in 50 ends in 200 afterwards.
                personPhotoUrl = currentPerson.getImage().getUrl();
                // Replace the trailing size value of the photo URL with the wanted size
                personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;
                social_login_id = currentPerson.getId();
                currentPerson.getUrl();
                // The email comes from the account name, not from the Person object.
                email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                social_type = "g";

                if (NetworkHelper.isOnline(this)) {
                    getUserLoginViaGooglePlus();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts to the master-data URL with RC_GET_MASTER. onBackgroundJobComplete turns the reply
     * into the labels for retailerSpinner.
     */
    private void getMasterData() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.GET_MASTER_DATA.GET_MASTER_URL,
                ConstantValues.GET_MASTER_DATA.RC_GET_MASTER);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Uses request code 100, the same code as both social logins, so one branch of
     * onBackgroundJobComplete handles every login reply.
     */
    private void getUserLogin() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100);
        builder.addParameter("email", edtEmail.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", device_type);
        builder.addParameter("push_id", reg_ID);
        // A fixed version string is sent with each password login.
        builder.addParameter("version", "5.1.0");
        // The store ID goes into the request only when the corporate radio is checked. onClick has
        // already rejected an empty ID in that case.
        if (radioCorporate.isChecked()) {
            builder.addParameter("corporate_store_id", edtStoreId.getText().toString().trim());
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Looks up the views and wires their listeners. It also creates preferenceHelper, which
     * onCreate reads right after this returns.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtDontHaveAcount = (TextView) findViewById(R.id.txtDontHaveAcount);
        // ORs in the underline flag so the paint flags already set are kept.
        txtDontHaveAcount.setPaintFlags(txtDontHaveAcount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtGoHome = (TextView) findViewById(R.id.txtGoHome);

        edtEmail = (CustomFontEditText) findViewById(R.id.edtEmail);
        edtStoreId = (CustomFontEditText) findViewById(R.id.edtStoreId);
        txtChkPassword = (TextView) findViewById(R.id.txtChkPassword);
        txtClose = (ImageView) findViewById(R.id.txtClose);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(this);
        txtClose.setOnClickListener(this);
        txtGoHome.setOnClickListener(this);
        edtPassword = (CustomFontEditText) findViewById(R.id.edtPassword);
        signup_linear = (LinearLayout) findViewById(R.id.signup_linear);
        signup_linear.setOnClickListener(this);
        llfacebook = (LinearLayout) findViewById(R.id.llfacebook);
        llgoogleplus = findViewById(R.id.llgoogleplus);
        chkPassword = (CheckBox) findViewById(R.id.chkPassword);
        // Tapping the label calls performClick on the checkbox, which toggles it and fires the
        // listener below just as a direct tap would.
        txtChkPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkPassword.performClick();
            }
        });
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Checked shows the password as plain text through HideReturnsTransformationMethod;
        // unchecked masks it again.
        chkPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });

        llfacebook.setOnClickListener(this);
        llgoogleplus.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        txtDontHaveAcount.setOnClickListener(this);
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailer);
        radioButton = (RadioButton) findViewById(R.id.radioButton);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        radioNormal = (RadioButton) findViewById(R.id.radioNormal);
        radioCorporate = (RadioButton) findViewById(R.id.radioCorporate);
        // The store ID stays hidden until the corporate radio is chosen. Each listener below acts
        // only when its radio becomes checked, so the unchecked event of the other radio changes
        // nothing.
        edtStoreId.setVisibility(View.GONE);

        radioNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtStoreId.setVisibility(View.GONE);
                }
            }
        });

        radioCorporate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtStoreId.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Launches the stored failure's resolution UI with RC_SIGN_IN. If the intent cannot be sent,
     * it clears the flag and reconnects to get a fresh result. When no failure is stored yet,
     * nothing happens here, and the next onConnectionFailed calls this again because
     * mSignInClicked is set.
     */
    private void resolveSignInError() {
        if (mConnectionResult != null) {
            if (mConnectionResult.hasResolution()) {
                try {
                    mIntentInProgress = true;
                    mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    /**
     * Called from the Graph callback after it sets social_type to "fb". It stores login type "f"
     * and posts the Facebook profile without a password. The picture URL is built from the profile
     * id with width 200 and is also kept in profilePic.
     */
    public void getUserLoginViaFacebook(FacebookProfileModel facebookProfileModel) {
        preferenceHelper.addString("s_l_type", "f");
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100
        );
        builder.addParameter("email", facebookProfileModel.getEmail());
        builder.addParameter("device_type", device_type);
        builder.addParameter("push_id", reg_ID);
        builder.addParameter("firstname", facebookProfileModel.getFirstName());
        builder.addParameter("lastname", facebookProfileModel.getLastName());
        String profilePicURL = "https://graph.facebook.com/" + facebookProfileModel.getId() + "/picture?width=200";
        profilePic = profilePicURL;
        builder.addParameter("profile_picture", profilePicURL);
        builder.addParameter("social_login_id", facebookProfileModel.getId());
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }

    /**
     * Stores login type "g". Before posting, it clears the default account, revokes access and
     * disconnects, so the next Google+ tap goes through account selection again.
     */
    public void getUserLoginViaGooglePlus() {
        preferenceHelper.addString("s_l_type", "g");
        if ((mGoogleApiClient.isConnected())) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }

        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100
        );
        // Email and name are added only when non-null, so a partly read profile still produces a
        // request.
        if (email != null) {
            builder.addParameter("email", email);
        }
        builder.addParameter("device_type", device_type);
        if (personName != null) {
            // Splits on single spaces and uses only the first two parts: "Ana Maria Lopez" sends
            // firstname "Ana" and lastname "Maria", and a one-word name sends an empty last name.
            String[] name = personName.split(" ");
            builder.addParameter("firstname", name[0]);
            builder.addParameter("lastname", name.length > 1 ? name[1] : "");
        }

        builder.addParameter("push_id", reg_ID);
        builder.addParameter("profile_picture", personPhotoUrl);
        profilePic = personPhotoUrl;
        builder.addParameter("social_login_id", social_login_id);
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }

    /**
     * Ignored while the client is already connecting. Otherwise it marks the tap and tries the
     * stored resolution.
     */
    public void gplusLogin() {

        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    /**
     * A RC_SIGN_IN result comes from the Google resolution screen; anything else is passed to the
     * Facebook callbackManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed resolution clears the tap flag, so later connection failures
            // do not reopen the resolution screen on their own.
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            // Reconnects after the resolution. Success reaches onConnected, and a new failure
            // reaches onConnectionFailed.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else {
            // callbackManager is created only in the Facebook branch of onClick, which is also
            // what starts the activity whose result arrives here.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * An aborted job only closes the progress dialog and shows no message.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    /**
     * Closes the progress dialog, then handles the reply by request code: RC_GET_MASTER fills the
     * spinner, and 100 handles every login.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            Gson gson = new Gson();
            CustomerMasterData customerMasterData = gson.fromJson(((NetworkResponse) object).getResponseString(),
                    CustomerMasterData.class);
            // Status 1 with a non-empty business type list fills the spinner with each type's
            // label in list order. Status 1 with an empty list leaves the spinner unchanged, and
            // any other status shows an alert.
            if (customerMasterData.getStatus() == 1) {
                if (customerMasterData.getBusiness_type().size() > 0) {
                    List<String> businessType = new ArrayList<>();
                    businessTypeList = (ArrayList<BusinessType>) customerMasterData.getBusiness_type();
                    for (BusinessType type :
                            businessTypeList) {
                        businessType.add(type.getLabel());
                    }

                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), businessType);
                    retailerSpinner.setAdapter(customAdapter);
                }
            } else {
                AlertHelper.Alert("Signup Error", this);
            }
        }
        // Any exception while parsing or reading the reply, or a null response object, ends in the
        // generic error alert.
        if (requestCode == 100) {
            try {
                if (object != null) {
                    Gson gson = new Gson();
                    LoginModel loginModel = gson.fromJson(((NetworkResponse) object).getResponseString(), LoginModel.class);
                    if (loginModel.getStatus() == 1) {

                        // A customer id of "5" shows an alert and keeps the user on this screen
                        // without saving anything.
                        if (loginModel.getCustomer_id().equalsIgnoreCase("5")) {
                            AlertHelper.Alert("Alert", getString(R.string.only_eb_users), this, new AlertListener() {
                                @Override
                                public void onOKClicked() {

                                }
                            });

                        } else {
                            preferenceHelper.addString("LOGINEMAIL_SYG", loginModel.getUser().getEmail());
                            // Saves whatever is in the password field, including after a social
                            // login.
                            preferenceHelper.addString("PASSWORD_SYG", edtPassword.getText().toString());
                            preferenceHelper.addString("user_id_syg", loginModel.getUser().getId());
                            preferenceHelper.addString("0", loginModel.getUser().getIs_retailer());
                            // For corporate users, customer_id_syg is written before the store-ID
                            // checks. So when a check below returns early, that value and the
                            // saved email, password and ids stay stored, but the store ID is not.
                            if (loginModel.getUser().getIs_corporate().equals("1")) {
                                preferenceHelper.addString("customer_id_syg", "7");

                                if (edtStoreId.getText().toString().trim().length() == 0) {
                                    AlertHelper.Alert("Please enter Store ID", LoginActivitySYG.this);
                                    return;
                                }

                                // A corporate account logged in through the normal radio is
                                // stopped here, even if a store ID was typed.
                                if (radioNormal.isChecked()) {
                                    AlertHelper.Alert("Please login as Corporate user", LoginActivitySYG.this);
                                    return;
                                }
                                preferenceHelper.addString("corporate_store_id",
                                        edtStoreId.getText().toString().trim());

                            } else {
                                // Non-corporate users have both stored values and the store-ID
                                // field cleared, so the next onCreate prefills an empty ID.
                                preferenceHelper.addString("customer_id_syg", "");
                                preferenceHelper.addString("corporate_store_id", "");
                                edtStoreId.setText("");
                            }

                            // When the GO_TO_BANK flag equals "Y" (case ignored),
                            // SellYourGadgetYourDeviceActivity opens next. Either way this screen
                            // finishes.
                            if (ConstantValues.SellYourGadgetCheckout.GO_TO_BANK.equalsIgnoreCase("Y")) {
                                startActivity(new Intent(this, SellYourGadgetYourDeviceActivity.class));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } else if (loginModel.getStatus() == 2) {
                        // Status 2 shows an alert whose OK button opens the signup screen. This
                        // screen stays in the back stack.
                        AlertHelper.Alert("Alert", getString(R.string.only_affilate_users), this, new AlertListener() {
                            @Override
                            public void onOKClicked() {
                                Intent intent = new Intent(LoginActivitySYG.this, SignupActivitySYG.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Any other status shows the server message; the empty-string
                        // concatenation turns a null message into the text "null".
                        AlertHelper.Alert("" + loginModel.getMessage(), this);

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
    public void onBackgroundJobError(int requestCode, Object object) {
        // Like an abort, an error only closes the progress dialog.
        Methods.closeProgressDialog();
    }

    /**
     * Dispatches each wired view by its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtClose:
                // Stores the dont_show_login flag before leaving for HomeActivity.
                preferenceHelper.addBoolean("dont_show_login", true);
                finish();
                Intent intent = new Intent(LoginActivitySYG.this, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.txtGoHome:
                finish();
                Intent intent1 = new Intent(LoginActivitySYG.this, SellYourGadgetHomeActivity.class);
                // NEW_TASK with CLEAR_TASK leaves SellYourGadgetHomeActivity as the only activity
                // in the new task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
            case R.id.signup_linear:
                startActivity(new Intent(this, SignupActivitySYG.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
                break;
            case R.id.txtForgotPassword:
                Intent intent2 = new Intent(this, ForgotPwdActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case R.id.btnSubmit:
                // Rejects a corporate login with a blank store ID before any network check or
                // request.
                if (radioCorporate.isChecked() && edtStoreId.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter Store ID", LoginActivitySYG.this);
                    return;
                }
                if (NetworkHelper.isOnline(this)) {
                    getUserLogin();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;
            case R.id.llfacebook:
                // Initializes the SDK and creates the callbackManager that onActivityResult
                // forwards to, then starts the login with public_profile and email permissions.
                // The callback can be registered after the login call because the result only
                // arrives later, through onActivityResult.
                FacebookSdk.sdkInitialize(getApplicationContext());
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().logInWithReadPermissions(LoginActivitySYG.this,
                        Arrays.asList("public_profile", "email"));
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Stores the login type and the Facebook user id, then requests the user's
                        // own profile with the listed fields.
                        AccessToken accessToken_ = loginResult.getAccessToken();
                        preferenceHelper.addString("MYLOGIN_TYPE", "FACEBOOK");
                        preferenceHelper.addString("USERID", accessToken_.getUserId());

                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken_,
                                new GraphRequest.GraphJSONObjectCallback() {

                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        social_type = "fb";
                                        Gson gson = new Gson();
                                        // The raw Graph response is parsed into
                                        // FacebookProfileModel and passed straight to the login
                                        // request.
                                        FacebookProfileModel facebookProfileModel = gson.fromJson(response.getRawResponse(), FacebookProfileModel.class);
                                        getUserLoginViaFacebook(facebookProfileModel);
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,email,name,link,birthday,first_name,last_name,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    // A cancelled or failed Facebook login does nothing, and no progress dialog is
                    // open at this point.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                    }
                });
                break;
            case R.id.llgoogleplus:
                // Google+ sign-in starts only when online; otherwise a long toast asks the user to
                // check the connection.
                if (NetworkHelper.isOnline(this)) {
                    gplusLogin();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;
            case R.id.txtDontHaveAcount:
                // Has the same effect as signup_linear: it opens signup with the enter and exit
                // animations and finishes this screen.
                startActivity(new Intent(this, SignupActivitySYG.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
                break;
        }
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
     * Clears the tap flag, records GOOGLEPLUS as the login type and reads the profile, which sends
     * the login request. Because of that, every successful connect, including the automatic one
     * from onStart, leads to a login attempt.
     */
    @Override
    public void onConnected(Bundle arg0) {
        mSignInClicked = false;
        Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
        isLogin = true;

        preferenceHelper.addString("MYLOGIN_TYPE", "GOOGLEPLUS");
        getProfileInformation();
    }

    /**
     * A failure without a resolution shows the Play services error dialog and stops there.
     * Otherwise the result is stored unless a resolution is already open, and it is resolved right
     * away only after a user tap.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }

        if (!mIntentInProgress) {
            mConnectionResult = result;

            if (mSignInClicked) {
                resolveSignInError();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Shows a toast and reconnects immediately.
        Toast.makeText(this, "User is suspended state", Toast.LENGTH_LONG).show();
        mGoogleApiClient.connect();
    }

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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides these six toolbar actions on this screen.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen view named after this class, but only when the application has a tracker.
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(LoginActivitySYG.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting on every start makes the client report a failure or a connection before any
        // tap. A failure result gets stored for resolveSignInError.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only when connected, so the next onStart connects again from scratch.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Clears the default account and disconnects, but does not revoke access, unlike
     * getUserLoginViaGooglePlus.
     */
    public void signOutFromGooglePlus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }
}
