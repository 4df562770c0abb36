/*
 * Collects the old, new and confirmation passwords, checks them in onClick, and posts them as a
 * form-encoded request through a NetworkJob that reports back to this class's BackgroundJobClient
 * callbacks. ChangePasswordWebserviceUAE opens a progress dialog, and each of the three callbacks
 * closes it. A successful reply is parsed with Gson into CommonStatusModel, and its status decides
 * whether the dialog closes.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

public class UAEChangePasswordDialogFragment extends DialogFragment implements BackgroundJobClient, View.OnClickListener {


    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private Button btnResetPassword;

    PreferenceHelper preferenceHelper;

    public UAEChangePasswordDialogFragment() {
    }

    public static UAEChangePasswordDialogFragment newInstance() {
        UAEChangePasswordDialogFragment frag = new UAEChangePasswordDialogFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Created here because the request later reads the user id from it.
        preferenceHelper = new PreferenceHelper(getActivity());

        View view = inflater.inflate(R.layout.change_password_dialog_fragment, container, false);
        edtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        edtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (EditText) view.findViewById(R.id.edtConfirmPassword);
        btnResetPassword = (Button) view.findViewById(R.id.btnResetPassword);
        btnResetPassword.setOnClickListener(this);
        return view;
    }

    @Override
    public void onBackgroundJobComplete(int rc, Object obj) {
        Methods.closeProgressDialog();

        // Only the change-password request code is handled; for any other code the progress dialog
        // is closed and nothing else happens.
        if (rc == ConstantValues.ChangePasswordWebserviceUAE.RC_CHANGE) {
            Gson gson = new Gson();
            String s = ((NetworkResponse) obj).getResponseString();
            CommonStatusModel commonStatusModel = gson.fromJson(s, CommonStatusModel.class);
            // A status of 1 shows the server's message and closes the dialog; any other status
            // shows the message and keeps the fields so the user can correct them.
            if (commonStatusModel.getStatus() == 1) {
                AlertHelper.Alert(commonStatusModel.getMessage(), getActivity());
                this.dismiss();
            } else {
                AlertHelper.Alert(commonStatusModel.getMessage(), getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnResetPassword) {

            // The connectivity check comes first, so offline users get a toast and no field is
            // validated.
            if (NetworkHelper.isOnline(getActivity())) {

                // Fields are checked in order old, new, confirm, and only the first blank one is
                // reported; TextUtils.isEmpty tests for zero length, so spaces alone pass.
                if (!TextUtils.isEmpty(edtOldPassword.getText().toString()) && edtOldPassword.getText().toString() != null) {
                    if (!TextUtils.isEmpty(edtNewPassword.getText().toString()) && edtNewPassword.getText().toString() != null) {
                        if (!TextUtils.isEmpty(edtConfirmPassword.getText().toString()) && edtConfirmPassword.getText().toString() != null) {

                            // An exact, case-sensitive string comparison; for example "abc"
                            // against "abc " fails and shows the mismatch alert.
                            if (edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {

                                ChangePasswordWebserviceUAE();
                            } else {
                                AlertHelper.Alert("New Password and Confirm Password must be same..", getActivity());
                            }
                        } else {
                            AlertHelper.Alert("Confirm Password must not be blank..", getActivity());
                        }
                    } else {
                        AlertHelper.Alert("New Password must not be blank..", getActivity());
                    }
                } else {
                    AlertHelper.Alert("Old Password must not be blank..", getActivity());
                }
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
            }
        }
    }

    private void ChangePasswordWebserviceUAE() {
        Methods.showProgressDialog(getActivity());
        NetworkRequest.Builder builder = new NetworkRequest.
                Builder(NetworkRequest.MethodType.POST,
                ConstantValues.ChangePasswordWebserviceUAE.CHANGE_PASSWORD_URL, ConstantValues.ChangePasswordWebserviceUAE.RC_CHANGE);

        // The user id comes from the USER_ID1 preference.
        builder.addParameter(ConstantValues.ChangePasswordWebserviceUAE.USER_ID, preferenceHelper.getString("USER_ID1"));
        builder.addParameter(ConstantValues.ChangePasswordWebserviceUAE.OLD_PASSWORD, edtOldPassword.getText().toString());
        // The confirm field is sent as the new password, which matches the new password field
        // because onClick has checked that they are equal.
        builder.addParameter(ConstantValues.ChangePasswordWebserviceUAE.NEW_PASSWORD, edtConfirmPassword.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        // Runs asynchronously; the result arrives in onBackgroundJobComplete, onBackgroundJobError
        // or onBackgroundJobAbort.
        networkJob.execute();
    }

    @Override
    public void onBackgroundJobAbort(int rc, Object obj) {
        Methods.closeProgressDialog();
        AlertHelper.Alert("Unable to change password. Please try again..", getActivity());
    }

    @Override
    public void onBackgroundJobError(int rc, Object obj) {
        Methods.closeProgressDialog();
        AlertHelper.Alert("Unable to change password. Please try again..", getActivity());
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }
}
