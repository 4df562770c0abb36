/*
 * Lets the user rate and review one product, whose name and id arrive in the "BUNDLE" extra, and
 * posts the review to the server. onCreate reads the extra before initComponent, which shows the
 * name and prefills the nickname. Pressing submit runs validate, then a network check, then
 * writeApreviewWebservice. Its reply comes back through onBackgroundJobComplete under
 * RC_WRITE_REVIEW. On success the server's message is toasted and the screen closes; otherwise the
 * message is toasted and the form stays for editing.
 */
package com.galvilia.galvilia.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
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
import com.galvilia.galvilia.utils.XpeceDrawableWrapper;
import com.google.gson.Gson;

public class WriteAPreviewActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    private TextView txtProductName;
    private EditText edtYourThoughts, edtSummaryReview, edtYourNickname;
    private Button btnSubmitReview;
    /**
     * Both stay null when the intent has no bundle, and are then sent and shown as they are.
     */
    String product_name, product_id;
    String rating_value;
    PreferenceHelper preferenceHelper;
    private RatingBar rbaritem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.write_a_review_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before initComponent because it writes product_name into txtProductName.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        if (b != null) {
            product_name = b.getString("PRODUCTNAME");
            product_id = b.getString("PRODUCT_ID");
        }

        setContentView(R.layout.write_a_preview_layout);
        initComponent();

    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        rbaritem = (RatingBar) findViewById(R.id.rbaritem);
        try {
            // Wraps the bar's progress drawable and tints layer 2 yellow. Any exception, such as a
            // non-layered drawable, is swallowed and the stars keep their default colours.
            LayerDrawable stars = (LayerDrawable) XpeceDrawableWrapper.getDrawable(rbaritem.getProgressDrawable());
            stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP); // for filled stars
        } catch (Exception ex) {

        }
        rbaritem.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is kept as text, so 3.5 becomes "3.5". It stays null until the user
                // touches the bar, which blocks submission; dragging back to 0 gives "0.0", which
                // validate rejects.
                rating_value = String.valueOf(rating);
                ratingBar.setRating(rating);
            }
        });
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        // String concatenation means a missing name is displayed as the text "null" rather than
        // causing an exception.
        txtProductName.setText(product_name+"");
        edtYourThoughts = (EditText) findViewById(R.id.edtYourThoughts);
        edtSummaryReview = (EditText) findViewById(R.id.edtSummaryReview);
        edtYourNickname = (EditText) findViewById(R.id.edtYourNickname);

        // Prefilled from the stored "FIRSTNAME" but still editable, and still checked by validate.
        edtYourNickname.setText(preferenceHelper.getString("FIRSTNAME"));

        btnSubmitReview = (Button) findViewById(R.id.btnSubmitReview);
        btnSubmitReview.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        // The dialog is closed for any request code, before the code is checked.
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.WRITE_REVIEW.RC_WRITE_REVIEW) {
            try {
                Gson gson = new Gson();
                final CommonStatusModel commonStatusModel = gson.fromJson(((NetworkResponse) object).getResponseString(), CommonStatusModel.class);
                // Status 1 means the review was accepted; the server's message is toasted either
                // way, and only success finishes the screen.
                if (commonStatusModel.getStatus() == 1) {
                    Methods.toastShort(commonStatusModel.getMessage() + "", this);
                    finish();
                } else {
                    Methods.toastShort(commonStatusModel.getMessage() + "", this);
                }
            } catch (Exception e) {
                // Catches a null reply, parsing failures and a cast failure, and shows a generic
                // alert.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        // Error and abort only close the dialog and leave the form as it is.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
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
        // Only the submit button has this listener registered.
        switch (v.getId()) {
            case R.id.btnSubmitReview:
                if (!validate())
                    return;
                else {
                    if (NetworkHelper.isOnline(this)) {
                        writeApreviewWebservice();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                    }
                }
                break;
        }
    }

    /**
     * Checks thoughts, summary, nickname and then rating, stopping at the first failure with a
     * toast. For example, with all three texts filled and the bar never touched, only the
     * select-stars toast appears. Text fields are trimmed, so spaces alone count as empty.
     */
    public boolean validate() {
        if (edtYourThoughts.getText().toString().trim().isEmpty()) {
            Methods.toastLong((getResources().getString(R.string.all_fields_manditory)), this);
            return false;
        }
        if (edtSummaryReview.getText().toString().trim().isEmpty()) {
            Methods.toastLong((getResources().getString(R.string.all_fields_manditory)), this);
            return false;
        }
        if (edtYourNickname.getText().toString().trim().isEmpty()) {
            Methods.toastLong((getResources().getString(R.string.all_fields_manditory)), this);
            return false;
        }
        // rating_value comes from String.valueOf(float), so parseFloat always succeeds on any
        // non-null value.
        if (rating_value == null || rating_value.isEmpty() || Float.parseFloat(rating_value) <= 0f) {
            Methods.toastLong((getResources().getString(R.string.select_stars)), this);
            return false;
        }
        return true;
    }

    /**
     * Text fields are sent untrimmed, and the rating is sent as text such as "4.0". The reply is
     * matched by RC_WRITE_REVIEW.
     */
    public void writeApreviewWebservice() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder loginReq = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.WRITE_REVIEW.Write_Review_Url, ConstantValues.WRITE_REVIEW.RC_WRITE_REVIEW);

        loginReq.addParameter(ConstantValues.WRITE_REVIEW.USER_ID, preferenceHelper.getString("LOGINID"));
        loginReq.addParameter(ConstantValues.WRITE_REVIEW.PRODUCT_ID, product_id);
        loginReq.addParameter(ConstantValues.WRITE_REVIEW.TITLE, edtSummaryReview.getText().toString());
        loginReq.addParameter(ConstantValues.WRITE_REVIEW.DETAIL, edtYourThoughts.getText().toString());
        loginReq.addParameter(ConstantValues.WRITE_REVIEW.RATING_VALUE, rating_value);
        loginReq.addParameter(ConstantValues.WRITE_REVIEW.NICKNAME, edtYourNickname.getText().toString());

        loginReq.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest login = loginReq.build();
        NetworkJob jobs = new NetworkJob(this, login);
        jobs.execute();

    }
}
