/*
 * Lets a user set a new password for the mobile number passed in the mobile extra. A button tap
 * checks connectivity and both password fields. changePasswordWebService then posts the number and
 * new password, form-encoded, through a NetworkJob while a progress dialog shows. The job reports
 * back through the BackgroundJobClient callbacks, which close the dialog. On success the user goes
 * to LoginActivity; otherwise the server's message or a generic error appears in an alert.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

public class ResetPwdActivity extends UAEBaseActivity
        implements View.OnClickListener, BackgroundJobClient {

    private EditText edtNewPassword, edtConfirmPassword;
    private Button btnResetPassword;
    /**
     * Set from the mobile extra in initComponent and sent as the MOBILE parameter of the reset
     * request.
     */
    private String mMobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is inflated, so this screen has no title bar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_reset_password);
        initComponent();
    }

    private void initComponent() {
        edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        btnResetPassword = (Button) findViewById(R.id.btnResetPassword);
        btnResetPassword.setOnClickListener(this);
        if (getIntent() != null) {
            // Read as the request's mobile number; a missing key leaves mMobileNo null.
            mMobileNo = getIntent().getExtras().getString("mobile");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object resultObj) {
        // The dialog is closed first, for every request code, so it never stays up whichever
        // branch follows.
        Methods.closeProgressDialog();
        switch (requestCode) {
            case ConstantValues.ResetPasswordWebservice.RC_RESET_PWD:
                Gson gsonValidate = new Gson();
                // Gson parses the raw response body into CommonStatusModel. A status of 1 counts
                // as success, and any other value is treated as failure.
                CommonStatusModel commonStatusModel = gsonValidate.fromJson(((NetworkResponse) resultObj).getResponseString(), CommonStatusModel.class);

                if (commonStatusModel.getStatus() == 1) {
                    // On success LoginActivity starts and this screen finishes, so pressing back
                    // on the login screen does not return here; the server's message is then shown
                    // as a short toast.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(ResetPwdActivity.this, commonStatusModel.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The server's message is shown as given, and the user stays on this screen
                    // with the fields intact to try again.
                    AlertHelper.Alert(commonStatusModel.getMessage(), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object resultObj) {
        Methods.closeProgressDialog();
        // Only the reset request gets an alert, while errors for other request codes just close
        // the dialog.
        if (requestCode == ConstantValues.ResetPasswordWebservice.RC_RESET_PWD) {
            AlertHelper.Alert("Unable to reset password. Please try again..", this);
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object resultObj) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnResetPassword:
                if (NetworkHelper.isOnline(ResetPwdActivity.this)) {
                        // The checks run in order: online, new password not blank, confirm not
                        // blank, then the two equal. The first check that fails shows its message
                        // and stops. For example, new "abc1" with confirm "abc2" passes both blank
                        // checks and fails on equality.
                        if (!TextUtils.isEmpty(edtNewPassword.getText().toString()) && edtNewPassword.getText().toString() != null) {
                            if (!TextUtils.isEmpty(edtConfirmPassword.getText().toString()) && edtConfirmPassword.getText().toString() != null) {
                                if (edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
                                    // The network call is made only here, once all four checks
                                    // pass; the confirm field itself is never sent.
                                    changePasswordWebService();
                                } else {
                                    AlertHelper.Alert("New Password and Confirm Password must be same..", this);
                                }
                            } else {
                                AlertHelper.Alert("Confirm Password must not be blank..", this);
                            }
                        } else {
                            AlertHelper.Alert("New Password must not be blank..", this);
                        }
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), ResetPwdActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left-to-right exit animation when the screen is left with the back key.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        // getTracker may return null, and then no screen view is reported for this screen.
        if (mTracker!=null){
            mTracker.setScreenName(ResetPwdActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void changePasswordWebService() {

        // The dialog appears before the request is built and stays until one of the three job
        // callbacks closes it.
        Methods.showProgressDialog(ResetPwdActivity.this);
        // RC_RESET_PWD, attached here as the request code, is the value onBackgroundJobComplete
        // and onBackgroundJobError check to pick their branch.
        NetworkRequest.Builder requestBldr = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.ResetPasswordWebservice.RESET_PASSWORD_URL,
                ConstantValues.ResetPasswordWebservice.RC_RESET_PWD);
        requestBldr.addParameter(ConstantValues.ResetPasswordWebservice.MOBILE, mMobileNo);
        // The new password is read from the field at send time, the same text onClick has just
        // validated.
        requestBldr.addParameter(ConstantValues.ResetPasswordWebservice.NEW_PASSWORD, edtNewPassword.getText().toString());
        requestBldr.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = requestBldr.build();
        NetworkJob job = new NetworkJob(ResetPwdActivity.this, request);
        // execute is called with this activity as the job's first argument, and the outcome is
        // handled in this activity's BackgroundJobClient callbacks.
        job.execute();

    }
}
