/*
 * Signs a user in with email and password, carries Google+ and Facebook sign-in plumbing, and
 * routes the user according to the server's reply. Taps go through onClick, which validates the
 * form and calls getUserLogin. That method and the two social login builders each post a
 * form-encoded request through NetworkJob with request id 100, and onBackgroundJobComplete parses
 * the reply as a LoginModel. On success with is_ibm "Yes", user fields are written to
 * PreferenceHelper and CategoryActivity opens with CATEGORY_ID and TITLE_NAME taken from this
 * activity's own launching intent. The GoogleApiClient connects in onStart and disconnects in
 * onStop, and mConnectionResult, mSignInClicked and mIntentInProgress drive its sign-in resolution
 * loop.
 */
package com.galvilia.galvilia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Receives NetworkJob results through BackgroundJobClient, where the id argument tells a
 * master-data reply apart from a login reply, and receives Google client callbacks through the two
 * GoogleApiClient listener interfaces.
 */
public class LoginActivityIBM extends BaseActivity implements
        BackgroundJobClient, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google resolution screen; onActivityResult uses it to separate that
     * result from the ones handed to callbackManager.
     */
    private static final int RC_SIGN_IN = 0;
    private static final String TAG = "MainActivity";
    private boolean isLogin;
    /**
     * Replaces the last two characters of the Google photo URL in getProfileInformation.
     */
    private static final int PROFILE_PIC_SIZE = 200;
    private int serverResponseCode;
    String device_type = "android";
    String reg_ID;
    /**
     * onActivityResult passes it every result whose request code is not RC_SIGN_IN.
     */
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by gplusLogin and cleared in onConnected or when the resolution screen returns a result
     * other than OK; onConnectionFailed starts a resolution only while it is true.
     */
    private boolean mSignInClicked;
    private EditText edtEmail, edtPassword;
    private TextView txtLogin, txtSignUp, txtForgotPassword, txtGoHome,
            txtChkPassword;
    private CheckBox chkPassword;
    private Spinner retailerSpinner;
    /* To track state of Sign in error */
    private ConnectionResult mConnectionResult;
    String personPhotoUrl;
    String personName;
    String email;
    String social_login_id;
    /**
     * Set to "g" in getProfileInformation and sent as social_type by both social login requests.
     */
    String social_type;
    PreferenceHelper preferenceHelper;
    /**
     * True while a resolution screen is open, so onConnectionFailed neither replaces
     * mConnectionResult nor starts a second resolution.
     */
    private boolean mIntentInProgress;
    private ArrayList<BusinessType> businessTypeList;
    private Button btnSubmit;
    private LinearLayout login, signUp;

    /**
     * Loads the push registration id saved under "regId" in the "ah_firebase" preferences into
     * reg_ID, which stays null if nothing is saved; the rest of the method only logs.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getSharedPreferences(
                "ah_firebase", 0);
        reg_ID = pref.getString("regId", null);
        Log.e("Splash reg", "Firebase reg id: " + reg_ID);
        if (!TextUtils.isEmpty(reg_ID)) {
            Log.e("Splash reg", "Firebase Reg Id: " + reg_ID);
        } else {
            Log.e("Splash reg",
                    "Firebase Reg Id is not received yet!");
        }
    }

    /**
     * Posts to the master-data URL under RC_GET_MASTER; the reply fills retailerSpinner in
     * onBackgroundJobComplete.
     */
    private void getMasterData() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_MASTER_DATA.GET_MASTER_URL,
                ConstantValues.GET_MASTER_DATA.RC_GET_MASTER
        );

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation() {
        try {
            // A null current person means no profile is available, and in that case no login
            // request is sent.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                personName = currentPerson.getDisplayName();
                personPhotoUrl = currentPerson.getImage().getUrl();
                // Cuts two characters off the end and appends 200; for example a URL ending
                // "sz=50" becomes one ending "sz=200".
                personPhotoUrl = personPhotoUrl.substring(0,
                        personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;
                social_login_id = currentPerson.getId();
                currentPerson.getUrl();
                // The email comes from the signed-in account name, not from the profile.
                email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                social_type = "g";
                if (NetworkHelper.isOnline(this)) {
                    getUserLoginViaGooglePlus();
                } else {
                    Methods.toastLong(
                            getString(R.string.check_internet_connection),
                            this);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a profile without an image, ends here and is shown to the
            // user as a toast.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the form fields as they are at call time; onClick has checked them already, but it
     * checked trimmed text, while the untrimmed text is sent here.
     */
    private void getUserLogin() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100
        );

        builder.addParameter("email", edtEmail.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", device_type);
        // push_id is left out when displayFirebaseRegId found no saved id.
        if (reg_ID != null)
            builder.addParameter("push_id", reg_ID);
        builder.addParameter("version", "5.1.0");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Must run after setContentView because it looks up views in the layout; the login, sign-up,
     * forgot-password, go-home and submit views all route their taps to onClick.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        login = (LinearLayout) findViewById(R.id.login);
        signUp = (LinearLayout) findViewById(R.id.signUp);
        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        txtChkPassword = (TextView) findViewById(R.id.txtChkPassword);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        txtSignUp = (TextView) findViewById(R.id.txtSignUp);
        txtLogin.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(this);
        txtGoHome.setOnClickListener(this);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtEmail.setHint(Html.fromHtml(getString(R.string.hint_email1)));
        edtPassword.setHint(Html.fromHtml(getString(R.string.hint_password_uae)));

        chkPassword = (CheckBox) findViewById(R.id.chkPassword);
        // A tap on the label is forwarded to the checkbox, so either one toggles password
        // visibility.
        txtChkPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chkPassword.performClick();
            }
        });

        btnSubmit = (Button) findViewById(R.id.btnSubmitLogin);
        chkPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unchecked masks the password; checked uses HideReturnsTransformationMethod,
                // which shows the characters as typed.
                if (!isChecked) {
                    // hide password
                    edtPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    // show password
                    edtPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                }
            }
        });
        

		/*
         * This call back method will check if user click done in keyboard then
		 * close this keyboard.
		 */
        chkPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the Done action is consumed; any other action returns false so that normal
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        btnSubmit.setOnClickListener(this);
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailerLogin);

    }

    /**
     * Sign-in into the Google + account
     */
    private void resolveSignInError() {
        // Does nothing when no failure has been stored yet or when the stored failure has no
        // resolution.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                // The flag is set before launching so that failure callbacks arriving while the
                // screen is open are ignored.
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution cannot be launched, the flag is reset and the client
                // reconnects, which can deliver a fresh onConnectionFailed.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Picture URL sent by the most recent social login request.
     */
    private String profilePic;

    /**
     * Records "f" under s_l_type and posts the Facebook profile under the same request id 100 as
     * the email login, so the reply follows the same path in onBackgroundJobComplete.
     */
    public void getUserLoginViaFacebook(FacebookProfileModel facebookProfileModel) {
        preferenceHelper.addString("s_l_type", "f");
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100
        );

        builder.addParameter("email", facebookProfileModel.getEmail());
        builder.addParameter("device_type", device_type);
        builder.addParameter("push_id", reg_ID);
        builder.addParameter("firstname",
                facebookProfileModel.getFirstName());
        builder.addParameter("lastname", facebookProfileModel.getLastName());
        profilePic = "https://graph.facebook.com/"
                + facebookProfileModel.getId() + "/picture?width=200";
        builder.addParameter("profile_picture", profilePic);
        builder.addParameter("social_login_id", facebookProfileModel.getId());
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Records "g" under s_l_type and first revokes access and disconnects the Google client if it
     * is connected, so the profile must already be copied into the fields by
     * getProfileInformation.
     */
    public void getUserLoginViaGooglePlus() {
        preferenceHelper.addString("s_l_type", "g");
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL,
                100
        );

        if (email != null)
            builder.addParameter("email", email);
        builder.addParameter("device_type", device_type);
        if (personName != null) {
            // Only the first two words are used; "Ana Maria Lopez" sends firstname "Ana" and
            // lastname "Maria", and "Ana" alone sends an empty lastname.
            String[] arr = personName.split(" ");
            builder.addParameter("firstname", arr[0]);
            builder.addParameter("lastname", arr.length > 1 ? arr[1] : "");
        }
        builder.addParameter("profile_picture", personPhotoUrl);
        profilePic = personPhotoUrl;
        builder.addParameter("social_login_id", social_login_id);
        builder.addParameter("social_type", social_type);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Check google plus login
     */
    public void gplusLogin() {
        // Skipped while a connection attempt is under way; otherwise the stored failure is
        // resolved now, or the next onConnectionFailed resolves it because mSignInClicked is true.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    /*
     * email validator function
     */
    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern p = Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        // matches() requires the whole string to fit the pattern, not just part of it.
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // For the Google resolution, a result other than OK clears mSignInClicked so later
        // failures don't reopen the screen; the client reconnects in either case so that an OK
        // result can finish signing in.
        if (requestCode == RC_SIGN_IN) {
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
            }
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, HomeActivity is started with NEW_TASK and CLEAR_TASK,
        // so the task holds only the home screen.
        super.onBackPressed();
        finish();
        startActivity(new Intent(LoginActivityIBM.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onBackgroundJobAbort(int id, Object response) {
        // An aborted or failed job only closes the progress dialog; no message is shown.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int id, Object response) {
        // Every request opens the same progress dialog, so it is closed first whatever the id.
        Methods.closeProgressDialog();

        // With status 1 and a non-empty list, the labels are added in list order, so spinner
        // position i matches businessTypeList index i; any other status shows an alert.
        if (id == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {

            Gson gson = new Gson();
            CustomerMasterData customerMasterData = gson.fromJson(
                    ((NetworkResponse) response).getResponseString(),
                    CustomerMasterData.class);

            if (customerMasterData.getStatus() == 1) {

                // setting business type data
                if (customerMasterData.getBusiness_type().size() > 0) {
                    List<String> businessType = new ArrayList<>();

                    businessTypeList = ((ArrayList<BusinessType>) customerMasterData
                            .getBusiness_type());
                    for (BusinessType businessType1 : businessTypeList) {
                        businessType.add(businessType1.getLabel());
                    }
                    CustomAdapter customAdapterBusiness = new CustomAdapter(
                            getApplicationContext(), businessType);
                    retailerSpinner.setAdapter(customAdapterBusiness);
                }
            } else {
                AlertHelper.Alert("Signup Error", this);
            }
        }

        // Id 100 is shared by the email, Facebook and Google+ login requests.
        if (id == 100) {
            if (response != null) {
                Gson gson = new Gson();
                LoginModel model = gson.fromJson(((NetworkResponse) response)
                        .getResponseString(), LoginModel.class);

                // Status 1 is a success, status 2 offers the sign-up screen, and any other status
                // disconnects the Google client and shows the server's message.
                if (model.getStatus() == 1) {
                    // A customer_id of "5" gets an alert whose OK button does nothing, and the
                    // user stays on this screen.
                    if (model.getCustomer_id().equalsIgnoreCase("5")) {

                        AlertHelper.Alert("Alert",
                                getString(R.string.only_eb_users), this,
                                new AlertListener() {
                                    @Override
                                    public void onOKClicked() {
                                    }
                                });
                    } else {
                        // Stores the session values that onResume and other screens read back;
                        // PASSWORD takes whatever is in the password field at reply time.
                        preferenceHelper.addString("LOGINEMAIL", model.getUser()
                                .getEmail());
                        preferenceHelper.addString("PASSWORD", edtPassword
                                .getText().toString());

                        preferenceHelper.addString("LOGINID", model.getUser()
                                .getId());
                        preferenceHelper.addString("FIRSTNAME", model.getUser()
                                .getFirstname());
                        preferenceHelper.addString("MOBILE", model.getUser()
                                .getMobile());

                        preferenceHelper.addString("store_name", model.getUser()
                                .getStore_name());

                        preferenceHelper.addString("login_type", model.getLogin_type());
                        preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, String.valueOf(model.getQuoteId()));
                        preferenceHelper.addInteger("CART_COUNT", model.getCart_total_qty());

                        // These four profile keys are reset to empty strings on every successful
                        // login.
                        preferenceHelper.addString("business_type", "");
                        preferenceHelper.addString("referred_by", "");
                        preferenceHelper.addString("gstin", "");
                        preferenceHelper.addString("pan", "");

                        // When is_ibm is not "Yes", the values stored above are kept, a toast is
                        // shown, and the user stays on this screen.
                        if (!model.getIs_ibm().equalsIgnoreCase("Yes")) {
                            preferenceHelper.addString("is_ibm", "No");
                            Toast.makeText(this, "Non IBM users cannot login from here", Toast.LENGTH_SHORT).show();
                        } else {
                            preferenceHelper.addString("affiliate_status", "1");
                            preferenceHelper.addString("is_ibm", "Yes");
                            // getIntent().getExtras() must be non-null here, so this screen has to
                            // be launched with extras.
                            Log.e("sd", "CATEGORY_ID" + getIntent().getExtras().getString("CATEGORY_ID"));
                            Log.e("sgfd", "TITLE_NAME" + getIntent().getExtras().getString("TITLE_NAME"));
                            Intent intent = new Intent(LoginActivityIBM.this, CategoryActivity.class);
                            Bundle bundle = new Bundle();

                            bundle.putString("CATEGORY_ID", getIntent().getExtras().getString("CATEGORY_ID"));
                            bundle.putString("TITLE_NAME", getIntent().getExtras().getString("TITLE_NAME"));

                            // The two values travel in a nested bundle under the key "BUNDLE", not
                            // as top-level extras.
                            intent.putExtra("BUNDLE", bundle);
                            startActivity(intent);
                            // Finishing removes this screen, so back from CategoryActivity does
                            // not return here.
                            finish();
                        }
                    }

                } else if (model.getStatus() == 2) {
                    AlertHelper.Alert("Alert",
                            getString(R.string.only_affilate_users), this,
                            new AlertListener() {
                                @Override
                                public void onOKClicked() {
                                    Intent intent = new Intent(
                                            LoginActivityIBM.this,
                                            SignupActivityIBM.class);
                                    startActivity(intent);
                                }
                            });
                } else {
                    mGoogleApiClient.disconnect();
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    AlertHelper.Alert("" + model.getMessage(), this);
                }

            } else {
                AlertHelper.Alert(R.string.something_went_wrong, this);
            }

        }

    }

    @Override
    public void onBackgroundJobError(int id, Object response) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtLogin:
                // Reopens this same screen and copies over the current extras, so CATEGORY_ID and
                // TITLE_NAME are still there for a later successful login.
                startActivity(new Intent(LoginActivityIBM.this, LoginActivityIBM.class).putExtras(getIntent()));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            case R.id.txtSignUp:
                startActivity(new Intent(LoginActivityIBM.this, SignupActivityIBM.class).putExtras(getIntent()));
                overridePendingTransition(R.anim.exit, R.anim.enter);
                break;
            case R.id.btnSubmitLogin:
                // The checks run in order: both fields blank flags both, a blank email flags only
                // the email, "abc" fails the format check, and a valid email with a blank password
                // flags the password.
                if (edtEmail.getText().toString().trim().length() == 0
                        && edtPassword.getText().toString().trim().length() == 0) {
                    edtEmail.setError("Please enter Email id");
                    edtPassword.setError("Please enter Password");
                    edtEmail.requestFocus();
                } else if (edtEmail.getText().toString().trim().length() == 0) {
                    edtEmail.setError("Please enter Email id");
                    edtEmail.requestFocus();
                } else if (!isValidEmailAddress(edtEmail.getText().toString()
                        .trim())) {
                    edtEmail.setError(getString(R.string.validate_email_format));
                    edtEmail.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    edtPassword.setError("Please enter Password");
                    edtPassword.requestFocus();
                } else {
                    // The request is sent only when a connection is available; otherwise a toast
                    // is shown and nothing is sent.
                    if (NetworkHelper.isOnline(LoginActivityIBM.this)) {

                        getUserLogin();
                    } else
                        Methods.toastLong(getString(R.string.check_internet_connection),
                                LoginActivityIBM.this);
                }

                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(LoginActivityIBM.this,
                        ForgotPwdActivity.class));
                break;
            case R.id.txtGoHome:
                // Saves dont_show_login as true before leaving for the home screen.
                preferenceHelper.addBoolean("dont_show_login", true);
                finish();
                startActivity(new Intent(LoginActivityIBM.this, HomeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        // Clears mSignInClicked and saves MYLOGIN_TYPE as GOOGLEPLUS, then reads the profile,
        // which sends the Google+ login request.
        mSignInClicked = false;
        Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
        isLogin = true;

        preferenceHelper.addString("MYLOGIN_TYPE",
                "GOOGLEPLUS");

        // get user data from google plus
        getProfileInformation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without a resolution, the Play services error dialog is shown and the failure is not
        // stored.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }
        if (!mIntentInProgress) {

            // store mConnectionResult
            mConnectionResult = result;

            if (mSignInClicked) {

                resolveSignInError();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        Toast.makeText(this, "User is suspended state", Toast.LENGTH_LONG)
                .show();
        // A suspended connection is reconnected at once.
        mGoogleApiClient.connect();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login_ibm);

        displayFirebaseRegId();

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();

        }

        initComponent();

        // Shows the login panel, hides the sign-up panel, and colours the two tabs to match.
        login.setVisibility(View.VISIBLE);
        signUp.setVisibility(View.GONE);

        txtLogin.setBackgroundColor(getResources().getColor(R.color.white));
        txtSignUp.setBackgroundColor(getResources().getColor(R.color.light_blue));
    }

    @Override
    protected void onResume() {
        // Sends a screen view when a tracker exists, then refills both fields from the stored
        // email and password on every resume, overwriting anything typed.
        super.onResume();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(LoginActivityIBM.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        edtEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
        edtPassword.setText(preferenceHelper.getString("PASSWORD"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start begins a connection; a failure is reported to onConnectionFailed and can
        // start the resolution loop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only when connected, which pairs with the connect call in onStart.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Signing out from Google+ account
     */
    public void signOutFromGooglePlus() {

        // Clears the default account and disconnects, but only while the client is connected.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();

        }
    }
}
