/*
 * Shows a title-less dialog that collects the current password and a new one typed twice, checks
 * them on the device, then posts them as a form-encoded request and reports the server's reply. A
 * click on the reset button runs the checks in a fixed order: connectivity, old, new, confirm,
 * then match. Only when all pass does changePasswordWebService open a progress dialog and start a
 * NetworkJob with this fragment as its client. The job reports back through the
 * BackgroundJobClient callbacks, each of which first closes that progress dialog.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.text.Html;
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

public class ChangePasswordDialogFragment extends DialogFragment implements BackgroundJobClient, View.OnClickListener {

    private EditText edtOldPassword;
    private EditText edtNewPassword;
    private EditText edtConfirmPassword;
    private Button btnResetPassword;
    /**
     * Created in onCreateView; changePasswordWebService reads the stored "LOGINID" from it, so the
     * click path relies on onCreateView having run first.
     */
    PreferenceHelper preferenceHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content view is set, which
        // is why it comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferenceHelper = new PreferenceHelper(getActivity());
        View view = inflater.inflate(R.layout.change_password_dialog_fragment, container, false);
        edtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        edtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (EditText) view.findViewById(R.id.edtConfirmPassword);
        btnResetPassword = (Button) view.findViewById(R.id.btnResetPassword);
        btnResetPassword.setOnClickListener(this);
        // Hints go through Html.fromHtml so any markup in the string resources is rendered instead
        // of shown as raw tags.
        edtOldPassword.setHint(Html.fromHtml(getString(R.string.hint_old_pwd)));
        edtNewPassword.setHint(Html.fromHtml(getString(R.string.hint_new_pwd)));
        edtConfirmPassword.setHint(Html.fromHtml(getString(R.string.hint_confirm_pwd)));

        return view;
    }

    private void changePasswordWebService() {
        Methods.showProgressDialog(getActivity());
        // RC_CHANGE is given to the builder here and checked again in onBackgroundJobComplete to
        // recognise this reply.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ChangePasswordWebservice.CHANGE_PASSWORD_URL, ConstantValues.ChangePasswordWebservice.RC_CHANGE);
        builder.addParameter(ConstantValues.ChangePasswordWebservice.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.ChangePasswordWebservice.OLD_PASSWORD, edtOldPassword.getText().toString());
        // The new password is read from the confirm field; onClick only gets here once confirm
        // equals new, so both hold the same text.
        builder.addParameter(ConstantValues.ChangePasswordWebservice.NEW_PASSWORD, edtConfirmPassword.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();


    }

    public static ChangePasswordDialogFragment newInstance() {
        ChangePasswordDialogFragment fragment = new ChangePasswordDialogFragment();
        return fragment;
    }

    /**
     * Returns true for both flags that BackgroundJobClient asks about, requesting that the job's
     * response be delivered to the callbacks below.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {

        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.ChangePasswordWebservice.RC_CHANGE) {
            Gson gson = new Gson();
            // The body is parsed as a CommonStatusModel. Status 1 shows the server message and
            // closes the dialog; any other status shows the message and keeps the dialog open so
            // the user can correct the fields.
            CommonStatusModel commonStatusModel = gson.fromJson(((NetworkResponse) data).getResponseString(), CommonStatusModel.class);
            if (commonStatusModel.getStatus() == 1) {
                AlertHelper.Alert(commonStatusModel.getMessage(), getActivity());
                dismiss();
            } else {
                AlertHelper.Alert(commonStatusModel.getMessage(), getActivity());
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // Abort and error end the same way: the spinner closes, a fixed retry message is shown,
        // and the dialog stays open.
        Methods.closeProgressDialog();
        Methods.toastLong("Unable to change password, please try again", getActivity());
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
        Methods.toastLong("Unable to change password, please try again", getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnResetPassword:
                if (NetworkHelper.isOnline(getActivity())) {
                    // The checks nest, so only the first empty field in the order old, new,
                    // confirm gets an error; for example, old filled and new empty marks only the
                    // new field.
                    if (!TextUtils.isEmpty(edtOldPassword.getText().toString()) && edtOldPassword.getText().toString() != null) {
                        if (!TextUtils.isEmpty(edtNewPassword.getText().toString()) && edtNewPassword.getText().toString() != null) {
                            if (!TextUtils.isEmpty(edtConfirmPassword.getText().toString()) && edtConfirmPassword.getText().toString() != null) {

                                // String.equals compares exactly, so case and spacing count: "abc"
                                // against "abc " is a mismatch and moves focus to the confirm
                                // field.
                                if (edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
                                    changePasswordWebService();
                                } else {
                                    edtConfirmPassword.setError("New Password and Confirm Password must be same");
                                    edtConfirmPassword.requestFocus();
                                }

                            } else {
                                edtConfirmPassword.setError("Please enter Confirm Password");
                            }

                        } else {
                            edtNewPassword.setError("Please enter New Password");
                        }
                    } else {
                        edtOldPassword.setError("Please enter Old Password");
                    }
                } else
                    Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }
    }
}
