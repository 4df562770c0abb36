/*
 * Asks the user after an order to pick a score from a radio group and optionally write feedback.
 * It then posts the score, the stored order id, the login id and the text as a form-encoded
 * request. The radio group listener turns the checked button's position into rating and reveals
 * the text area, and submit refuses to send while rating is still 0. The reply arrives in
 * onBackgroundJobComplete under request code 198; on success, after the alert's OK, the stored
 * order id is cleared and the home screen opened. The skip link and the offline path dismiss the
 * dialog and open the home screen without sending.
 */
package com.galvilia.galvilia.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.create_order_model.CreateOrderModel;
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
import com.google.gson.Gson;

public class FeedbackFragment extends DialogFragment implements BackgroundJobClient, View.OnClickListener {

    private RadioGroup feedback_group;
    private EditText et_feedback;
    private RatingBar ratingFeedback;
    private TextView mayBeNextTime;
    /**
     * Filled from the "STATUS" and "ORDERMODEL" arguments in onCreateView when arguments are
     * present.
     */
    int status;
    /**
     * Starts at 0, meaning no choice yet; the group listener sets it to the 1-based position of
     * the checked button.
     */
    int rating;
    private LinearLayout llfeedback;
    CreateOrderModel createOrderModel;
    PreferenceHelper preferenceHelper;
    private Button submit;
    private TextView feedbackText;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    /**
     * The body is empty, so nothing is written into the saved-state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        preferenceHelper = new PreferenceHelper(getActivity());
        // Without arguments, status stays 0 and createOrderModel stays null.
        if (bundle != null) {
            status = bundle.getInt("STATUS");
            createOrderModel = (CreateOrderModel) bundle.getSerializable("ORDERMODEL");

        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initComponent(view);

        return view;
    }


    private void initComponent(View view) {
        ratingFeedback = (RatingBar) view.findViewById(R.id.ratingFeedback);
        mayBeNextTime = (TextView) view.findViewById(R.id.mayBeNextTime);
        llfeedback = (LinearLayout) view.findViewById(R.id.llfeedback);
        feedbackText = (TextView) view.findViewById(R.id.feedbackText);
        // Html.fromHtml renders the font colour tags and the anchor, so the prompt appears styled
        // rather than as raw markup.
        feedbackText.setText(Html.fromHtml("<font color=#000000>On scale of 1 to 10, how likely are you to recommend</font> " + "<font color=#13447e> <a href='http://www.google.com'> ElectronicsBazar </a>" + "</font> <font color=#000000> to a friend or colleague</font>"));
        feedback_group = (RadioGroup) view.findViewById(R.id.feedback_group);
        feedback_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                llfeedback.setVisibility(View.VISIBLE);
                View radioButton = group.findViewById(checkedId);
                // The position counts every child of the group, so checking the third child gives
                // idx 2 and rating 3; any non-button child placed before a button shifts the
                // score.
                int idx = group.indexOfChild(radioButton);
                rating = idx + 1;

            }
        });

        et_feedback = (EditText) view.findViewById(R.id.et_feedback);
        // Looks up the same id as in initComponent's first lines, so it returns the same view that
        // receives the click listener below.
        mayBeNextTime = (TextView) view.findViewById(R.id.mayBeNextTime);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        mayBeNextTime.setOnClickListener(this);

    }

    private void feebback() {
        Methods.showProgressDialog(getActivity());
        // The literal 198 is the request code and is matched by the same literal in
        // onBackgroundJobComplete, so both must change together.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.FeedBackForm.FEEDBACK_URL, 198);
        // The order id comes from preferences under ORDER_ID, the same entry the success path
        // later sets to an empty string.
        builder.addParameter(ConstantValues.FeedBackForm.ORDER_ID, preferenceHelper.getString(ConstantValues.ORDER_ID));
        // Concatenating with "" gives the decimal text of the score, for example 7 becomes "7".
        builder.addParameter(ConstantValues.FeedBackForm.SCALE, rating + "");
        builder.addParameter(ConstantValues.FeedBackForm.CID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.FeedBackForm.FEEDBACK, et_feedback.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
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
    public void onBackgroundJobComplete(int requestCode, Object data) {
        Methods.closeProgressDialog();
        if (requestCode == 198) {
            Gson gson = new Gson();
            CommonStatusModel rechargeModel = gson.fromJson(((NetworkResponse) data).getResponseString(), CommonStatusModel.class);
            if (rechargeModel.getStatus() == 1) {
                // On success the dialog stays until OK is pressed; only then is it dismissed, the
                // stored order id emptied and HomeActivity started. On failure the message is
                // shown and the dialog closes at once, without opening the home screen or clearing
                // the id.
                AlertHelper.Alert("Alert", rechargeModel.getMessage(), getActivity(), new AlertListener() {
                    @Override
                    public void onOKClicked() {
                        dismiss();
                        preferenceHelper.addString(ConstantValues.ORDER_ID, "");
                        Intent i = new Intent(getActivity(), HomeActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                AlertHelper.Alert(rechargeModel.getMessage(), getActivity());
                dismiss();
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // Abort and error only close the progress dialog: no message is shown, and the feedback
        // dialog stays open, so submit can be pressed again.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skipping sends nothing and leaves the stored order id unchanged.
            case R.id.mayBeNextTime:
                dismiss();
                Intent intentnew = new Intent(getActivity(), HomeActivity.class);
                startActivity(intentnew);
                break;
            case R.id.submit:

                if (NetworkHelper.isOnline(getActivity())) {
                    // A rating of 0 means no radio button has been checked, so a toast asks for a
                    // score and no request is made.
                    if (rating == 0) {
                        Methods.toastLong("Please Rate Us!!", getActivity());
                    } else {
                        feebback();
                    }
                } else {
                    // Offline: show the message, then leave the dialog for the home screen
                    Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                    dismiss();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                break;
        }
    }
}
