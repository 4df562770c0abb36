/*
 * Lets a logged-in user build a list of device entries, each an IMEI with its order number, reason
 * and comment, and submit them in one request. Reasons are loaded from the server into the spinner
 * at creation. The Add button checks the fields locally, then asks the server to validate the IMEI
 * against the order, and only a successful reply appends the entry. All three requests run as
 * NetworkJob with this activity as client, and their replies meet in onBackgroundJobComplete, told
 * apart by request code. Submit turns the entry list into JSON and, on success, opens the success
 * screen.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.adapter.VowDelightAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Reason;
import com.galvilia.galvilia.model.SalesHistoryDetails;
import com.galvilia.galvilia.model.VowDelight;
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
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Acts both as the click listener for the Add and Submit buttons and as the client that receives
 * every network reply started here.
 */
public class VowDelightActivity extends BaseActivity implements OnClickListener, BackgroundJobClient{

	private ImageView homeFooter,profileFooter,categoriesFooter,trackFooter,dealsFooter;
	private Button btnAdd;
	private Button btnSubmit;
	private View footerView;
	private RecyclerView mRecyclerView;
	private VowDelightAdapter adapter;
	private Spinner spinnerReason;
	/**
	 * Stays null until a reasons reply with status 1 arrives; onClick tests for null to decide
	 * between fetching reasons and validating an IMEI.
	 */
	private ArrayList<String> reasonStrList;
	private TextView text_order_no,text_imei,text_reason;
	private JSONArray jsArray;
	/**
	 * Built from list only when Submit is tapped, and read by submitOrdersArray, so it must be
	 * assigned before that call.
	 */
	private JsonArray myCustomArray;
	private ScrollView scroll_view;
	/**
	 * Derived copies of the IMEIs and order numbers in list, rebuilt after each successful add and
	 * handed to the adapter; imeiList is also the duplicate check used by Add.
	 */
	private ArrayList<String> imeiList,orderList;
	private EditText order_no_edit,serial_imei_edit,comments_edit;
	/**
	 * The entries themselves; the newest entry is inserted at index 0, so the newest shows first
	 * in the recycler view.
	 */
	private ArrayList<VowDelight> list;
	private String mOrderID;
	PreferenceHelper preferenceHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is configured before setContentView, which relies on BaseActivity already
		// providing one.
		getSupportActionBar().setTitle("Vow Delight");
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_vow_delight);

		// A logged-out user is sent to login with the "vow" extra, but this method does not
		// return, so the screen below is still set up.
		if (!EBazarApplication.getInstance().isUserLoggedIn()) {
			Intent loginIntent=new Intent(this,LoginActivity.class);
			loginIntent.putExtra("sell_your","vow");
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(loginIntent);
		}
        // Views must be bound before footerSetup attaches listeners to them, or the footer fields
        // would still be null.
        initComponent();
		footerSetup();
		// Reasons are fetched here. If the device is offline at creation the spinner stays
		// empty, and the reasons are fetched again when the user next tries to add an entry.
		if (NetworkHelper.isOnline(VowDelightActivity.this)) {
			getReasonArray();
		} else {
			Methods.toastLong(getResources().getString(R.string.check_internet_connection),this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every footer icon is reset to white because each footer handler turns its own icon blue
		// just before leaving this screen.
		invalidate_ActionBar();
		homeFooter.setImageResource(R.drawable.home_white);
		dealsFooter.setImageResource(R.drawable.deals_white);
		profileFooter.setImageResource(R.drawable.profile_white);
		categoriesFooter.setImageResource(R.drawable.category_white);
		trackFooter.setImageResource(R.drawable.track_order_white);
		Tracker t = EBazarApplication.getInstance().getTracker();
		// The screen view is reported to the analytics tracker only when the application has one.
		if(t!=null)
		{
			t.setScreenName(VowDelightActivity.class.getSimpleName());
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Each footer icon highlights itself, opens its screen and finishes this one. The home, deals,
	 * profile and category tabs add NEW_TASK and CLEAR_TOP flags; the track tab starts its screen
	 * without flags.
	 */
	private void footerSetup() {
		homeFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				homeFooter.setImageResource(R.drawable.home_blue);
				dealsFooter.setImageResource(R.drawable.deals_white);
				profileFooter.setImageResource(R.drawable.profile_white);
				categoriesFooter.setImageResource(R.drawable.category_white);
				trackFooter.setImageResource(R.drawable.track_order_white);
				Intent i = new Intent(VowDelightActivity.this, HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});


		dealsFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				homeFooter.setImageResource(R.drawable.home_white);
				dealsFooter.setImageResource(R.drawable.deals_blue_footer);
				profileFooter.setImageResource(R.drawable.profile_white);
				categoriesFooter.setImageResource(R.drawable.category_white);
				trackFooter.setImageResource(R.drawable.track_order_white);
				Intent i = new Intent(VowDelightActivity.this, HomeDealActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});


		profileFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				homeFooter.setImageResource(R.drawable.home_white);
				dealsFooter.setImageResource(R.drawable.deals_white);
				profileFooter.setImageResource(R.drawable.profile_blue);
				categoriesFooter.setImageResource(R.drawable.category_white);
				trackFooter.setImageResource(R.drawable.track_order_white);
				// A logged-out user goes to login with the "account" extra instead of the account
				// screen.
				if (EBazarApplication.getInstance().isUserLoggedIn()) {
					Intent i = new Intent(VowDelightActivity.this, MyAccountActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				} else {
					Intent i = new Intent(VowDelightActivity.this,LoginActivity.class);
					i.putExtra("sell_your", "account");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			}
		});


		categoriesFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				homeFooter.setImageResource(R.drawable.home_white);
				dealsFooter.setImageResource(R.drawable.deals_white);
				profileFooter.setImageResource(R.drawable.profile_white);
				categoriesFooter.setImageResource(R.drawable.category_blue);
				trackFooter.setImageResource(R.drawable.track_order_white);
				Intent i = new Intent(VowDelightActivity.this, CategoryListActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});


		trackFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				homeFooter.setImageResource(R.drawable.home_white);
				dealsFooter.setImageResource(R.drawable.deals_white);
				profileFooter.setImageResource(R.drawable.profile_white);
				categoriesFooter.setImageResource(R.drawable.category_white);
				trackFooter.setImageResource(R.drawable.track_order_blue);
				Intent i = new Intent(VowDelightActivity.this, TrackYourOrderActivity.class);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Posts an empty form-encoded request. The progress dialog shown here is closed by whichever
	 * completion, abort or error callback receives the reply.
	 */
	private void getReasonArray() {
		Methods.showProgressDialog(VowDelightActivity.this);
		NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SalesReturnReasonWebservice.SALES_RETURN_URL,
				ConstantValues.SalesReturnReasonWebservice.RC_SALES_RETURN);
		requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = requestBuilder.build();
		NetworkJob job = new NetworkJob(VowDelightActivity.this, request);
		job.execute();
	}

	/**
	 * Accepts an insertion only if every inserted character is an ASCII letter or digit. Returning
	 * null keeps the input as typed; returning an empty string drops the whole insertion, so
	 * pasting "1234-5678" adds nothing at all.
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
					return "";
				}
			}
			return null;
		}
	};

	private void initComponent() {
		preferenceHelper = new PreferenceHelper(VowDelightActivity.this);
		homeFooter=(ImageView)findViewById(R.id.home);
		dealsFooter=(ImageView)findViewById(R.id.deals);
		profileFooter=(ImageView)findViewById(R.id.profile);
		categoriesFooter=(ImageView)findViewById(R.id.categories);
		trackFooter=(ImageView)findViewById(R.id.track_order);
        spinnerReason=(Spinner)findViewById(R.id.spinnerReason);
		text_imei=(TextView)findViewById(R.id.text_imei);
		text_reason=(TextView)findViewById(R.id.text_reason);
		text_order_no=(TextView)findViewById(R.id.text_order_no);
		text_order_no.setText(Html.fromHtml(getString(R.string.order_no)));
		text_imei.setText(Html.fromHtml(getString(R.string.imei)));
		text_reason.setText(Html.fromHtml(getString(R.string.reason)));
		btnAdd=(Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		order_no_edit=(EditText) findViewById(R.id.order_no_edit);
		serial_imei_edit=(EditText) findViewById(R.id.serial_imei_edit);
		comments_edit=(EditText) findViewById(R.id.comments_edit);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(VowDelightActivity.this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		scroll_view=(ScrollView)findViewById(R.id.scroll_view);
		scroll_view.setVisibility(View.GONE);
		mRecyclerView.setLayoutManager(mLayoutManager);
		list=new ArrayList<VowDelight>();
		imeiList=new ArrayList<String>();
		orderList=new ArrayList<String>();
		LayoutInflater layoutInflater = LayoutInflater.from(VowDelightActivity.this);
		footerView= layoutInflater.inflate(R.layout.footer,mRecyclerView, false);

		serial_imei_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length=s.toString().trim().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Together with the Add check for fewer than 15 characters, this caps the IMEI at 15, so
		// only exactly 15 letters or digits can pass.
		serial_imei_edit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(15)});
		serial_imei_edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getCompoundDrawables returns left, top, right and bottom in that order, so index
				// 2 is the right-hand drawable.
				final int DRAWABLE_RIGHT = 2;

				if(event.getAction() == MotionEvent.ACTION_UP) {
					// Tap on the right-hand drawable opens the IMEI info popup
					if(event.getX() >= (serial_imei_edit.getWidth() - serial_imei_edit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
						final Dialog dialog = new Dialog(VowDelightActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setContentView(R.layout.imei_serial_info_popup);
						WebView webView=(WebView)dialog.findViewById(R.id.webView);
						ImageView close=(ImageView)dialog.findViewById(R.id.close);
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl(ConstantValues.SYG_IMEI_INFO_CONTENT);
						dialog.show();
						// Returning true consumes the tap so it does not also move the cursor;
						// other touches return false and reach the EditText as usual.
						return true;
					}
				}
				return false;
			}
		});

	}

	@Override
	public void onBackgroundJobComplete(int requestCode, Object response) {
		// The dialog is closed first for every request code, since each request opens one before
		// it starts.
		Methods.closeProgressDialog();
		if(requestCode==ConstantValues.SalesReturnReasonWebservice.RC_SALES_RETURN) {
			try {
				Gson gson = new Gson();
				NetworkResponse networkResponse = (NetworkResponse) response;
				SalesHistoryDetails historyDetails = gson.fromJson(networkResponse.getResponseString(), SalesHistoryDetails.class);
				// A status of 1 marks success. Any other status shows the server's message, and
				// any exception, such as unparsable JSON or a missing field, shows a generic alert
				// and closes the screen.
				if (historyDetails.getStatus() == 1) {
					List<Reason>  reasonList= historyDetails.getReason();
					reasonStrList = new ArrayList<String>();
					// Labels are copied in server order, so spinner positions line up with
					// reasonStrList indexes, which the validation branch relies on.
					for (int i=0;i<=reasonList.size()-1;i++) {
						String str = reasonList.get(i).getLabel();
						reasonStrList.add(str);
					}
					CustomAdapter adapterSpinner = new CustomAdapter(getApplicationContext(),reasonStrList);
					spinnerReason.setAdapter(adapterSpinner);
				} else {
					AlertHelper.Alert(historyDetails.getMessage(),VowDelightActivity.this);
				}

			} catch (Exception e) {
				AlertHelper.Alert(getString(R.string.something_went_wrong), VowDelightActivity.this);
				finish();
			}
		}

		// Handles the reply to validateIMEI from the Add button.
		if(requestCode==ConstantValues.VALIDATE_IMEI.RC_VALIDATE_IMEI) {
			try {
				Gson gson = new Gson();
				NetworkResponse networkResponse = (NetworkResponse) response;
				SalesHistoryDetails vowDetails = gson.fromJson(networkResponse.getResponseString(), SalesHistoryDetails.class);
				if (vowDetails.getStatus() == 1) {
					// This relies on reasonStrList having been filled by the reasons request.
					// onClick fetches the reasons instead of validating while the list is missing.
					String mReason=reasonStrList.get(spinnerReason.getSelectedItemPosition());
					VowDelight member = new VowDelight();
					// The entry is built from the field contents before they are cleared further
					// down; reversing these steps would store empty values.
					member.setImei(serial_imei_edit.getText().toString().trim());
					member.setReason(mReason);
					member.setComments(comments_edit.getText().toString().trim());
					member.setOrder_no(order_no_edit.getText().toString().trim());
					list.add(0, member);
					// A new adapter is created on every add and receives the shared imeiList and
					// orderList, which are refilled below.
					adapter = new VowDelightAdapter(VowDelightActivity.this, list, scroll_view, orderList, imeiList);
					mRecyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					order_no_edit.setText("");
					serial_imei_edit.setText("");
					comments_edit.setText("");
					if(list.size()>0)
					{
						scroll_view.setVisibility(View.VISIBLE);
					}
					else
					{
						scroll_view.setVisibility(View.GONE);
					}

					ArrayList<String> rlist=new ArrayList<String>();
					ArrayList<String> clist=new ArrayList<String>();
					// Both lists are cleared and refilled from list rather than appended to, so
					// they always mirror list in the same order, newest first.
					imeiList.clear();
					orderList.clear();
					for (int i=0;i<=list.size()-1;i++)
					{
						imeiList.add(list.get(i).getImei());
						rlist.add(list.get(i).getReason());
						clist.add(list.get(i).getComments());
						orderList.add(list.get(i).getOrder_no());
					}
					Log.e("VowDelight", "imeiList:"+imeiList.toString()+"reasonList:"+rlist.toString()+"comList:"+clist.toString());

				} else {
					// The server message decides which field gets the error: a message containing
					// "order", such as "Invalid order number", clears the order field, and
					// anything else clears the IMEI field.
					if(vowDetails.getMessage().contains("order")) {
						order_no_edit.setText("");
						order_no_edit.requestFocus();
						order_no_edit.setError(vowDetails.getMessage());
					}else{
						serial_imei_edit.setText("");
						serial_imei_edit.requestFocus();
						serial_imei_edit.setError(vowDetails.getMessage());
					}
				}

			} catch (Exception e) {
				AlertHelper.Alert(getString(R.string.something_went_wrong), VowDelightActivity.this);
				finish();
			}
		}

		if(requestCode== ConstantValues.SUBMIT_ORDER_ARRAY.RC_SUBMIT_ORDER_ARRAY) {
			try {
				Gson gson = new Gson();
				NetworkResponse networkResponse = (NetworkResponse) response;
				SalesHistoryDetails orderDetails = gson.fromJson(networkResponse.getResponseString(), SalesHistoryDetails.class);
				if (orderDetails.getStatus() == 1) {
					// The new order number, AWB number, entity id and message are passed to the
					// success screen, and this screen finishes so Back does not return to the
					// submitted list.
					String orderID=orderDetails.getData().getIncrement_id();
					String awb_number=orderDetails.getData().getAwb_number();
					String entity_id=orderDetails.getData().getEntity_id();
					Intent intent=new Intent(VowDelightActivity.this,VowDelightSuccessActivity.class);
					intent.putExtra("new_order_no",orderID);
					intent.putExtra("awb_number",awb_number);
					intent.putExtra("message",orderDetails.getMessage());
					intent.putExtra("entity_id",entity_id);
					startActivity(intent);
					finish();
				} else {
					AlertHelper.Alert(orderDetails.getMessage(),VowDelightActivity.this);
				}

			} catch (Exception e) {
				AlertHelper.Alert(getString(R.string.something_went_wrong), VowDelightActivity.this);
				finish();
			}
		}
	}

	/**
	 * Sends the stored login id and the JSON text of myCustomArray as form parameters; onClick
	 * sets that array just before calling here.
	 */
	private void submitOrdersArray() {
		Methods.showProgressDialog(VowDelightActivity.this);
		NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SUBMIT_ORDER_ARRAY.SUBMIT_ORDER_ARRAY_URL,ConstantValues.SUBMIT_ORDER_ARRAY.RC_SUBMIT_ORDER_ARRAY);
		requestBuilder.addParameter(ConstantValues.SUBMIT_ORDER_ARRAY.USER_ID,preferenceHelper.getString("LOGINID"));
		requestBuilder.addParameter(ConstantValues.SUBMIT_ORDER_ARRAY.ORDERS,myCustomArray.toString());
		requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = requestBuilder.build();
		NetworkJob job = new NetworkJob(VowDelightActivity.this, request);
		job.execute();
	}

	@Override
	public void onBackgroundJobAbort(int requestCode, Object response) {
		// On abort only the dialog is closed; no message is shown.
		Methods.closeProgressDialog();
	}

	@Override
	public void onBackgroundJobError(int requestCode, Object response) {
		Methods.closeProgressDialog();
		// Any failed request reaches here, and unlike parse failures in onBackgroundJobComplete,
		// the screen stays open.
		AlertHelper.Alert(getString(R.string.something_went_wrong), VowDelightActivity.this);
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
		switch (v.getId())
		{
			case R.id.btnAdd:
				// The checks run in order: empty IMEI, IMEI shorter than 15, IMEI already in the
				// list, then empty order number. The first failure sets an error on its field and
				// stops the rest.
				if(serial_imei_edit.getText().toString().trim().length()==0)
				{
					serial_imei_edit.setError("Please enter IMEI");
					serial_imei_edit.requestFocus();
				}
				else if(serial_imei_edit.getText().toString().trim().length()>0 && serial_imei_edit.getText().toString().trim().length()<15)
				{
					serial_imei_edit.setError("Please enter valid IMEI");
					serial_imei_edit.requestFocus();
				}
				else
				if(imeiList.contains(serial_imei_edit.getText().toString().trim()))
				{
					serial_imei_edit.setError("This IMEI is already present in the list");
					serial_imei_edit.setText("");
					serial_imei_edit.requestFocus();
				}
				else
				{
					if(order_no_edit.getText().toString().trim().length()==0)
					{
						order_no_edit.setError("Please enter Order No.");
						order_no_edit.requestFocus();
					}
					else
					{
						if (NetworkHelper.isOnline(VowDelightActivity.this)) {
							// If reasons never loaded, for example because the device was offline
							// at creation, this tap fetches them instead of validating, and the
							// user must tap Add again.
							if (reasonStrList == null) {
								getReasonArray();
							} else {
								validateIMEI();
							}
						} else {
							Methods.toastLong(getResources().getString(R.string.check_internet_connection),VowDelightActivity.this);
						}
						// The keyboard is hidden once both fields pass the local checks, whether
						// or not a request was sent.
						InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				break;

			case R.id.btnSubmit:
				Gson gson = new GsonBuilder().create();
				// Gson turns each VowDelight into a JSON object using its field names; an empty
				// list becomes "[]" and is still submitted.
				myCustomArray = gson.toJsonTree(list).getAsJsonArray();
				Log.e("Vow", "jsArray:"+myCustomArray);
				if (NetworkHelper.isOnline(VowDelightActivity.this)) {
					submitOrdersArray();
				} else {
					Methods.toastLong(getResources().getString(R.string.check_internet_connection),VowDelightActivity.this);
				}
				break;
		}
	}

	private void validateIMEI() {
		Methods.showProgressDialog(VowDelightActivity.this);
		NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.VALIDATE_IMEI.VALIDATE_IMEI_URL,ConstantValues.VALIDATE_IMEI.RC_VALIDATE_IMEI);
		// The server checks the trimmed IMEI and order number as a pair; the reply lands in the
		// RC_VALIDATE_IMEI branch.
		requestBuilder.addParameter(ConstantValues.VALIDATE_IMEI.IMEI,serial_imei_edit.getText().toString().trim());
		requestBuilder.addParameter(ConstantValues.VALIDATE_IMEI.ORDER_NO,order_no_edit.getText().toString().trim());
		requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = requestBuilder.build();
		NetworkJob job = new NetworkJob(VowDelightActivity.this, request);
		job.execute();
	}

	@Override
	public void onBackPressed() {
		// finish is called after super.onBackPressed so this screen is closed even if the back
		// handling above does not close it.
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar up arrow takes the same path as the Back key.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The settings item is hidden on this screen, and returning true keeps the menu shown.
		menu.findItem(R.id.action_settings).setVisible(false);
		return true;
	}

}
