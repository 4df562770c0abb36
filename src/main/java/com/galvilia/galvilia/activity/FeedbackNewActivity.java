/*
 * Collects a recommendation rating and optional text for the last order and posts them to the
 * feedback endpoint. The rating comes from the position of the checked radio button. Submit sends
 * it only when the device is online and a rating exists. The reply is matched by the same request
 * id 198 used in feebback; success clears the stored order id and restarts at the home screen,
 * while any other status shows the server's message and closes. The "maybe next time" link skips
 * sending and goes straight home.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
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

public class FeedbackNewActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    int status;

    private RatingBar ratingFeedback;

    private LinearLayout llfeedback;

    private TextView mayBeNextTime, feedbackText;
    private Button submit;

    private RadioGroup feedback_group;
    /**
     * Zero until a radio button is checked; the submit handler treats zero as no rating.
     */
    int rating;

    private EditText et_feedback;
    CreateOrderModel createOrderModel;

    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Extras are optional; without them status stays 0 and createOrderModel stays null.
        Bundle bundle = this.getIntent().getExtras();
        preferenceHelper = new PreferenceHelper(this);
        if (bundle != null) {
            status = bundle.getInt("STATUS");
            createOrderModel = (CreateOrderModel) bundle.getParcelable("ORDERMODEL");
        }
        setContentView(R.layout.fragment_feedback);
        initComponent();

    }

    private void initComponent() {
        ratingFeedback = (RatingBar) findViewById(R.id.ratingFeedback);
        mayBeNextTime = (TextView) findViewById(R.id.mayBeNextTime);
        llfeedback = (LinearLayout) findViewById(R.id.llfeedback);

        feedbackText = (TextView) findViewById(R.id.feedbackText);

        // The prompt is built from HTML so the store name shows as a coloured link inside black
        // text.
        feedbackText.setText(Html.fromHtml("<font color=#000000>On scale of 1 to 10, how likely are you to recommend" + "</font>"
                + " <font color=#13447e> <a href='http://www.google.com'>DemoStore</a></font>" +
                " <font color=#000000> " + " to a friend or colleague" + "</font>"));
        feedback_group = (RadioGroup) findViewById(R.id.feedback_group);
        // Checking any button reveals the free-text section.
        feedback_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                llfeedback.setVisibility(View.VISIBLE);
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);
                // The rating is the button's index among the group's children plus one, so the
                // first child gives 1 and the tenth gives 10. This holds only while the group
                // contains just the rating buttons, in order.
                rating = index + 1;

            }
        });

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        mayBeNextTime = (TextView) findViewById(R.id.mayBeNextTime);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        mayBeNextTime.setOnClickListener(this);

    }


    /**
     * Returns a plainly constructed object; onCreate does not run on it, so its views and
     * preference helper stay unset.
     */
    public static FeedbackNewActivity newInstance() {
        FeedbackNewActivity fragment = new FeedbackNewActivity();

        return fragment;
    }


    /**
     * Sends the order id from preferences, the rating as text, the customer id stored as LOGINID
     * and the typed text as a form-encoded POST. If nothing was typed, the feedback field goes out
     * as an empty string.
     */
    private void feebback() {
        Methods.showProgressDialog(FeedbackNewActivity.this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.FeedBackForm.FEEDBACK_URL,
                198);

        builder.addParameter(ConstantValues.FeedBackForm.ORDER_ID, preferenceHelper.getString(ConstantValues.ORDER_ID));
        builder.addParameter(ConstantValues.FeedBackForm.SCALE, "" + rating);
        builder.addParameter(ConstantValues.FeedBackForm.CID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.FeedBackForm.FEEDBACK, et_feedback.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(FeedbackNewActivity.this, request);
        job.execute();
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
    public void onBackgroundJobAbort(int jobId, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int jobId, Object object) {
        Methods.closeProgressDialog();
        if (jobId == 198) {
            NetworkResponse networkResponse = (NetworkResponse) object;
            Gson gson = new Gson();
            CommonStatusModel commonStatusModel = gson.fromJson(networkResponse.getResponseString(), CommonStatusModel.class);
            // Status 1 means success. The order id preference is set to an empty string only after
            // the user confirms the alert, then home starts as a new task that clears the back
            // stack.
            if (commonStatusModel.getStatus() == 1) {
                AlertHelper.Alert("Alert", commonStatusModel.getMessage(), FeedbackNewActivity.this, new AlertListener() {
                    @Override
                    public void onOKClicked() {
                        preferenceHelper.addString(ConstantValues.ORDER_ID, "");
                        Intent intent = new Intent(FeedbackNewActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                // Any other status shows the message and finishes the screen at once, without
                // waiting for the alert.
                AlertHelper.Alert(commonStatusModel.getMessage(), FeedbackNewActivity.this);
                finish();
            }
        }

    }

    @Override
    public void onBackgroundJobError(int jobId, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The connection is checked first; the rating check runs only when online.
                if (NetworkHelper.isOnline(FeedbackNewActivity.this)) {
                    if (rating == 0) {
                        Methods.toastLong("Please Rate Us!!", FeedbackNewActivity.this);
                    } else {
                        feebback();
                    }
                    // This break ends the online case; the offline path falls through to the break
                    // below.
                    break;
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection),
                            FeedbackNewActivity.this);
                }
                break;
            case R.id.mayBeNextTime:
                // Goes home without sending anything and without clearing the stored order id.
                Intent intent = new Intent(FeedbackNewActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }

    }
}
