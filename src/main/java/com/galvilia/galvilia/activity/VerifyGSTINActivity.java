/*
 * Looks up GSTIN details on the server as the user types and shows them for acceptance. A
 * TextWatcher on gstin_edit calls getGstDetails whenever the trimmed text is exactly 15
 * characters. NetworkJob answers through the BackgroundJobClient callbacks, where status 1 fills
 * the labelled TextViews and reveals the detail and button panels; other replies and parse
 * failures hide them again. Accept and decline both open GSTVerifySuccessActivity with a status
 * extra of "1" or "0". onResume reports a screen view to the Analytics tracker when one exists.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.gst.GSTIN;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

public class VerifyGSTINActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener
{
	/**
	 * Each of these shows one field of the lookup result as "Label: value" text.
	 */
	private TextView partner_store_name,director_name,contact_name,address_line1,address_line2,postcode,city,state,email,mobile,pan;
	private Button accept_btn,decline_btn;
	private EditText gstin_edit;
	private LinearLayout linear_details,linear_button;
	PreferenceHelper preferenceHelper;

	/**
	 * The request code RC_GSTIN ties this request to the test in onBackgroundJobComplete. Each
	 * call opens a new progress dialog.
	 */
	private void getGstDetails()
	{
		Methods.showProgressDialog(VerifyGSTINActivity.this);

		NetworkRequest.Builder builder = new NetworkRequest
		.Builder(NetworkRequest.MethodType.POST,                                                        // Request-type is Post here.
				ConstantValues.GSTDetailsWebservice.GST_DETAILS_URL,                                                    // URL from where you want to get your data from
				ConstantValues.GSTDetailsWebservice.RC_GSTIN);

		// Adding parameter if needed.

		builder.addParameter(ConstantValues.GSTDetailsWebservice.GSTIN, gstin_edit.getText().toString().trim());

		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED); // Content-Type

		NetworkRequest request = builder.build();

		NetworkJob networkJob = new NetworkJob(VerifyGSTINActivity.this, request);
		networkJob.execute();

	}

	private void initComponent()
	{

		linear_details=(LinearLayout) findViewById(R.id.linear_details);
		linear_button=(LinearLayout) findViewById(R.id.linear_button);
		gstin_edit=(EditText) findViewById(R.id.gstin_edit);
		partner_store_name=(TextView) findViewById(R.id.partner_store_name);
		director_name=(TextView) findViewById(R.id.director_name);
		contact_name=(TextView) findViewById(R.id.contact_name);
		address_line1=(TextView) findViewById(R.id.address_line1);
		address_line2=(TextView)findViewById(R.id.address_line2);
		postcode=(TextView)findViewById(R.id.postcode);
		city=(TextView)findViewById(R.id.city);
		state=(TextView)findViewById(R.id.state);
		email=(TextView)findViewById(R.id.email);
		mobile=(TextView)findViewById(R.id.mobile);
		pan=(TextView)findViewById(R.id.pan);
		accept_btn=(Button)findViewById(R.id.accept_btn);
		decline_btn=(Button)findViewById(R.id.decline_btn);

		accept_btn.setOnClickListener(VerifyGSTINActivity.this);
		decline_btn.setOnClickListener(VerifyGSTINActivity.this);

		// Both panels stay hidden until a lookup returns status 1, so Accept and Decline cannot be
		// pressed before details are shown.
		linear_details.setVisibility(View.GONE);
		linear_button.setVisibility(View.GONE);

		// Look up the GSTIN as soon as all 15 characters have been entered
		TextWatcher textWatcher = new TextWatcher()
		{
			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {}

			public void onTextChanged(CharSequence s, int start,
			int before, int count) {

				// This fires on every edit that leaves exactly 15 trimmed characters. Typing a
				// 16th character sends nothing. Deleting one character and typing it again sends a
				// second request, as does retyping or pasting the same value.
				if(s.toString().trim().length() == 15)
				{
					if(NetworkHelper.isOnline(VerifyGSTINActivity.this))
					{
						getGstDetails();
					}
					else
					{
						Methods.toastLong(getString(R.string.check_internet_connection),VerifyGSTINActivity.this);
					}
				}
			}
		};
		gstin_edit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onBackgroundJobComplete(int requestCode, Object data)
	{
		Methods.closeProgressDialog();
		// A response with another request code is ignored, though the dialog above has already
		// closed.
		if (requestCode == ConstantValues.GSTDetailsWebservice.RC_GSTIN)
		{
			try
			{
				NetworkResponse res 		= (NetworkResponse) data;
				String response 			= res.getResponseString();
				Gson gson 					= new Gson();
				final GSTIN gst				= gson.fromJson(response, GSTIN.class);
				if (gst.getStatus() == 1)
				{
					linear_details.setVisibility(View.VISIBLE);
					linear_button.setVisibility(View.VISIBLE);

					partner_store_name.setText("Partner Store Name: "+gst.getData().getPartner_store_name());
					director_name.setText("Prop/Partner/Director Name: "+gst.getData().getDirector_name());
					contact_name.setText("Contact Name: "+gst.getData().getContact_name());
					address_line1.setText("Address Line 1: "+gst.getData().getAddress_line_1());
					address_line2.setText("Address Line 2: "+gst.getData().getAddress_line_2());
					postcode.setText("Post Code: "+gst.getData().getPostcode());
					city.setText("City: "+gst.getData().getCity());
					state.setText("State: "+gst.getData().getState());
					email.setText("Email: "+gst.getData().getEmail());
					mobile.setText("Mobile No.: "+gst.getData().getMobile());
					pan.setText("PAN: "+gst.getData().getPan());
				}
				else
				{
					// Hiding the panels on a non-success reply keeps details from an earlier
					// lookup from staying on screen with live buttons.
					linear_details.setVisibility(View.GONE);
					linear_button.setVisibility(View.GONE);
					AlertHelper.Alert(gst.getMessage()+"", VerifyGSTINActivity.this);
				}
			}
			catch (Exception e)
			{
				linear_details.setVisibility(View.GONE);
				linear_button.setVisibility(View.GONE);
				AlertHelper.Alert("Unable to fetch GSTIN details. Please try again.", VerifyGSTINActivity.this);
			}
		}
	}

	@Override
	public void onBackgroundJobAbort(int requestCode, Object data)
	{
		Methods.closeProgressDialog();
		// Abort and error ignore the request code and show a toast, not an alert. They leave the
		// panels as they were, so earlier details stay visible.
		Methods.toastLong("Unable to fetch GSTIN details. Please try again.", VerifyGSTINActivity.this);
	}

	@Override
	public void onBackgroundJobError(int requestCode, Object data)
	{
		Methods.closeProgressDialog();
		Methods.toastLong("Unable to fetch GSTIN details. Please try again.", VerifyGSTINActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title and up arrow are set here; pressing the arrow reaches onOptionsItemSelected as
		// android.R.id.home.
		getSupportActionBar().setTitle("Verify GSTIN");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_verify_gstin);

		initComponent();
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The up arrow behaves exactly like the Back key.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.accept_btn:
				// Neither button finishes this activity, so Back from GSTVerifySuccessActivity
				// returns to the shown details.
				intent = new Intent(VerifyGSTINActivity.this,GSTVerifySuccessActivity.class);
				intent.putExtra("status", "1");
				startActivity(intent);
				break;

			case R.id.decline_btn:
				intent = new Intent(VerifyGSTINActivity.this,GSTVerifySuccessActivity.class);
				intent.putExtra("status", "0");
				startActivity(intent);
				break;
		}
	}

	protected void onResume()
	{
		super.onResume();
		invalidate_ActionBar();
		Tracker mTracker = EBazarApplication.getInstance().getTracker();
		// A screen view is sent on every resume, including returns from GSTVerifySuccessActivity.
		// It is skipped when the application has no tracker.
		if (mTracker != null) {
			mTracker.setScreenName(VerifyGSTINActivity.class.getSimpleName());
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			System.out.println("<----tracker val"+mTracker);
		}
	}
}
