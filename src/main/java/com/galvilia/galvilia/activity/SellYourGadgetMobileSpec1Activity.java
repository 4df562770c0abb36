/*
 * Prices a smartphone for resale and hands the chosen spec to later screens. Brands, models and
 * option prices arrive through chained network requests: picking a brand fires request 151, and
 * picking a model fires request 188. Every response comes back through onBackgroundJobComplete,
 * which branches on the request code. The spinner and radio listeners write the shared price and
 * id fields, and onClick later reads them to build the JSON it stores in preferences before moving
 * to the device or login screen. The condition and charger listeners exist only after a 188
 * response succeeds.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger1;
import com.galvilia.galvilia.model.Condition1;
import com.galvilia.galvilia.model.MobileDetails1;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.SellYourGadgetModelDetails1;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing BackgroundJobClient is what routes the results of each NetworkJob started here back
 * to this activity's callbacks. The integer request codes (149, 151, 188, 152) are the only thing
 * that tells the four calls apart.
 */
public class SellYourGadgetMobileSpec1Activity extends BaseActivity implements
		BackgroundJobClient, View.OnClickListener {

	private Spinner spinnerBrand, spinnerModel, spinnerGeneration, spinnerRAM;
	private LinearLayout memory_linear;
	private TextView txtTotalPrice;
	private RadioButton answer1a, answer1b, answer1c, answer2a, answer2b;
	private Button submit;
	private EditText serial_imei_edit;

	/**
	 * total_price is always rebuilt as base_price + condition_price + charger_price. base_price
	 * comes from the chosen model and the other two come from the radio answers. For example, a
	 * base of 5000, a condition price of 800 and a charger price of 200 give 6000.
	 */
	private int base_price, condition_price, charger_price, model_price,
			total_price;
	/**
	 * These are the chosen display names and server ids. They stay null until the matching
	 * response or selection sets them, and the 151 and 188 failure paths set them back to null.
	 */
	private String brand, model, charger, brand_product_id, model_id, condition_id,
			charger_id;
	/**
	 * Used to pass the selected spec to later screens as JSON strings stored under fixed keys.
	 */
	PreferenceHelper preferenceHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Sell your smartphone");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_mobile_specs);
		// Views must be bound before any request goes out, because the response handlers write
		// straight into the spinners, radio buttons and price text.
		initComponent();
		// When the device is offline the brand spinner stays empty, and nothing else in this class
		// starts the brand load again.
		if (NetworkHelper.isOnline(this)) {
			getAllBrands();
		} else {
			Methods.toastLong(getString(R.string.check_internet_connection),
					this);
		}
	}

	/**
	 * Sends the chosen model's option id as PRODUCT_ID to the same details endpoint the brand
	 * lookup uses, tagged 188. The progress dialog shown here is closed in the finally of the 188
	 * branch, or in the abort or error callback.
	 */
	private void getOtherInfoBasedOnModel(String type_id) {
		Methods.showProgressDialog(this);
		NetworkRequest.Builder builder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SellYourGadgetMobileDetails.SELL_YOUR_GADGET_MOBILE_DETAILS,
				188);
		builder.addParameter(
				ConstantValues.SellYourGadgetMobileDetails.PRODUCT_ID, type_id);
		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = builder.build();
		NetworkJob job = new NetworkJob(this, request);
		job.execute();
	}

	private void initComponent() {
		preferenceHelper = new PreferenceHelper(this);
		txtTotalPrice = ((TextView) findViewById(R.id.txtTotalPrice));
		spinnerBrand = ((Spinner) findViewById(R.id.spinnerBrand));
		spinnerModel = ((Spinner) findViewById(R.id.spinnerModel));
		memory_linear = ((LinearLayout) findViewById(R.id.memory_linear));
		answer1a = ((RadioButton) findViewById(R.id.answer1a));
		answer1a = ((RadioButton) findViewById(R.id.answer1a));
		answer1b = ((RadioButton) findViewById(R.id.answer1b));
		answer1c = ((RadioButton) findViewById(R.id.answer1c));
		answer2a = ((RadioButton) findViewById(R.id.answer2a));
		answer2b = ((RadioButton) findViewById(R.id.answer2b));
		serial_imei_edit = (EditText) findViewById(R.id.serial_imei_edit);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		// The memory section starts hidden, and nothing in this class makes it visible again.
		memory_linear.setVisibility(View.GONE);

		// The custom filter rejects non-alphanumeric input and the length filter caps the text at
		// 15 characters. That cap matches the exact-length check in onClick.
		serial_imei_edit.setFilters(new InputFilter[] {filter,new InputFilter.LengthFilter(15) });
		// Tapping the right-hand drawable opens the IMEI info popup
		serial_imei_edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Index 2 of getCompoundDrawables is the right-hand drawable. For a field 600
					// px wide with a 48 px drawable, a release at x of 552 or more counts as a tap
					// on the icon.
					if (event.getX() >= (serial_imei_edit.getWidth() - serial_imei_edit
							.getCompoundDrawables()[2].getBounds().width())) {

						final Dialog dialog = new Dialog(
								SellYourGadgetMobileSpec1Activity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setContentView(R.layout.imei_serial_info_popup);
						WebView webView = (WebView) dialog.findViewById(R.id.webView);
						ImageView close = (ImageView) dialog.findViewById(R.id.close);
						close.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dialog.dismiss();

									}
								});
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl(ConstantValues.SYG_IMEI_INFO_CONTENT);
						dialog.show();
						// Returning true consumes the touch so the field does not also handle the
						// tap. The false below leaves ordinary editing untouched.
						return true;
					}
				}
				return false;
			}
		});

	}

	/**
	 * Asks for the brand list with no parameters under request code 149. The reply fills
	 * spinnerBrand in onBackgroundJobComplete.
	 */
	public void getAllBrands() {
		Methods.showProgressDialog(this);
		NetworkRequest.Builder builder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_MOBILE,
				149);
		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = builder.build();
		NetworkJob job = new NetworkJob(this, request);
		job.execute();
	}

	/**
	 * Sends the selected brand's code as CODE to the details endpoint under request code 151. The
	 * reply supplies the model list and brand_product_id.
	 */
	public void getOtherInfoBasedOnBrand(String code) {
		Methods.showProgressDialog(this);
		NetworkRequest.Builder builder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SellYourGadgetMobileDetails.SELL_YOUR_GADGET_MOBILE_DETAILS,
				151);
		builder.addParameter(
				ConstantValues.SellYourGadgetMobileDetails.CODE, code);
		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = builder.build();
		NetworkJob job = new NetworkJob(this, request);
		job.execute();
	}

	/**
	 * Each branch parses the response string with Gson and acts only when status is 1. Each branch
	 * also closes the progress dialog in finally, so the dialog goes away even when parsing or an
	 * index lookup throws.
	 */
	@Override
	public void onBackgroundJobComplete(int requestCode, Object data) {
		if (requestCode == 149) {
			try {
				NetworkResponse response = (NetworkResponse) data;
				Gson gson = new Gson();
				HomePageModel homePageModel = gson.fromJson(
						response.getResponseString(), HomePageModel.class);
				if (homePageModel.getStatus() == 1) {
					ArrayList<SellYourGadgetCategory> brandsValues = (ArrayList<SellYourGadgetCategory>) homePageModel
							.getData().getBrands();
					if (brandsValues.size() > 0) {
						// The names and the codes are built from the same list in the same order,
						// so one spinner position indexes both.
						final List<String> brandNames = new ArrayList<String>();
						for (SellYourGadgetCategory item : brandsValues) {
							brandNames.add(item.getName());
						}
						final List<String> brand_code = new ArrayList<String>();
						for (SellYourGadgetCategory item : brandsValues) {
							brand_code.add(item.getCode());
						}
						CustomAdapter adapter = new CustomAdapter(
								getApplicationContext(), brandNames);
						spinnerBrand.setAdapter(adapter);
						// A Spinner normally reports its initial selection once an adapter is set,
						// so the first brand's models load without the user touching the spinner.
						spinnerBrand
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int pos, long arg3) {
										if (NetworkHelper
												.isOnline(SellYourGadgetMobileSpec1Activity.this)) {
											brand = brandNames.get(pos)
													.toString();
											// The IMEI is cleared when the brand changes, so an
											// IMEI typed for an earlier brand is not submitted
											// with the new one.
											serial_imei_edit.setText("");
											getOtherInfoBasedOnBrand(brand_code
													.get(pos).toString());

										} else {
											Methods.toastLong(
															getString(R.string.check_internet_connection),
															SellYourGadgetMobileSpec1Activity.this);
										}
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {
									}
								});
					}
				}
			} catch (Exception e) {
			} finally {
				Methods.closeProgressDialog();
			}
		}

		if (requestCode == 151) {
			try {
				NetworkResponse response = (NetworkResponse) data;
				Gson gson = new Gson();
				MobileDetails1 caseModel = gson.fromJson(
						response.getResponseString(),
						MobileDetails1.class);
				if (caseModel.getStatus() == 1) {
					SellYourGadgetModelDetails1 modelDetails = caseModel
							.getData().getProducts_obj();
					// This id is sent as BRAND_PRODUCT_ID in both the stored JSON and saveGadget.
					brand_product_id = modelDetails.getProduct_id();

					ArrayList<Charger1> modelList =(ArrayList<Charger1>) modelDetails
							.getOptions().getModelList();
					// base_price is reset so the previous brand's model price does not linger if
					// this brand has no models. The displayed total is not recomputed until a 188
					// response arrives or a radio answer changes.
					base_price = 0;
					if (modelList.size() > 0) {
						List<String> brandNames = new ArrayList<String>();
						List<Integer> brandPrice = new ArrayList<Integer>();
						final List<String> brandId = new ArrayList<String>();
						final List<Condition1> conditionNames = new ArrayList<Condition1>();

						for(Charger1 modelList1:modelList){
							brandNames.add(modelList1.getOption_name());
							brandPrice.add(modelList1.getOption_price());
							brandId.add(modelList1.getOption_type_id());
						}
						CustomAdapter adapter = new CustomAdapter(
								getApplicationContext(), brandNames);
						spinnerModel.setAdapter(adapter);
						// Final aliases let the anonymous listener below capture the lists. A
						// position from the model spinner indexes all three lists in step.
						final List<Integer> brandPrice_f = brandPrice;
						final List<String> brandId_f = brandId;
						final List<String> finalBrandNames = brandNames;
						spinnerModel
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int pos, long arg3) {
										if (NetworkHelper
												.isOnline(SellYourGadgetMobileSpec1Activity.this)) {
											// Choosing a model sets base_price and model_id first,
											// then requests that model's condition and charger
											// prices. The total on screen updates only when that
											// reply is handled.
											base_price = brandPrice_f.get(pos);
											model_id = brandId_f.get(pos)
													.toString();
											model = finalBrandNames.get(pos).toString();
											getOtherInfoBasedOnModel(model_id);

										} else {
											Methods.toastLong(
															getString(R.string.check_internet_connection),
															SellYourGadgetMobileSpec1Activity.this);
										}
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {
									}
								});
					}
				}
			} catch (Exception e) {
				// When the brand details cannot be read, the model spinner is emptied and every
				// selected id and the base price are reset. This keeps a later submission from
				// carrying ids left over from the previous brand.
				spinnerModel.setAdapter(new CustomAdapter(getApplicationContext(),
						new ArrayList<String>()));
				brand_product_id = null;
				model_id = null;
				model = null;
				condition_id = null;
				charger_id = null;
				base_price = 0;
			} finally {
				Methods.closeProgressDialog();
			}
		}

		if (requestCode == 188) {
			try {
				NetworkResponse response = (NetworkResponse) data;
				Gson gson = new Gson();
				MobileDetails1 caseModel = gson.fromJson(
						response.getResponseString(),
						MobileDetails1.class);
				if (caseModel.getStatus() == 1) {
					SellYourGadgetModelDetails1 modelDetails = caseModel
							.getData().getProducts_obj();

					ArrayList<Condition1> price_list = (ArrayList<Condition1>) modelDetails
							.getOptions().getConditionList();
					final List<Integer> brandPrice = new ArrayList<Integer>();
					final List<String> brandId = new ArrayList<String>();
					for (Condition1 conList : price_list) {
						brandPrice.add(conList.getOption_price());
						brandId.add(conList.getOption_type_id());
						
					}

					final List<Integer> chargerPrice = new ArrayList<Integer>();
					final List<String> chargerId = new ArrayList<String>();
					ArrayList<Charger1> ch_arrl = (ArrayList<Charger1>) (ArrayList) modelDetails
							.getOptions().getChargerList();
					for(Charger1 ch_arrl1:ch_arrl){
						chargerPrice.add(ch_arrl1.getOption_price());
						chargerId.add(ch_arrl1.getOption_type_id());
						
					}
					// Condition answers map to fixed list positions: answer1a to index 1, answer1b
					// to index 2, and anything else (answer1c) to index 0. The condition list must
					// hold at least three entries, or get throws and the catch clears the price and
					// the selected ids.
					if (answer1a.isChecked()) {
						total_price = 0;
						condition_price = brandPrice.get(1);
						condition_id = brandId.get(1);
						total_price = base_price + condition_price
								+ charger_price;
						txtTotalPrice.setText("Get upto MRP Rs. "
								+ NumberAdjustment.removeDecimalPart("" + total_price));
					} else if (answer1b.isChecked()) {
						total_price = 0;
						condition_price = brandPrice.get(2);
						condition_id = brandId.get(2);
						total_price = base_price + condition_price
								+ charger_price;
						txtTotalPrice.setText("Get upto MRP Rs. "
								+ NumberAdjustment.removeDecimalPart("" + total_price));
					} else {
						total_price = 0;
						condition_price = brandPrice.get(0);
						condition_id = brandId.get(0);
						total_price = base_price + condition_price
								+ charger_price;
						txtTotalPrice.setText("Get upto MRP Rs. "
								+ NumberAdjustment.removeDecimalPart("" + total_price));
					}

					// The charger answers map answer2a to index 0 and anything else to index 1, so
					// the charger list needs at least two entries. The condition block above used
					// the previous charger_price, and recomputing here makes the shown total match
					// both answers. For example, a base of 5000, answer1b with a price of 300 at
					// index 2, and answer2a with a charger price of 100 give 5400.
					if (answer2a.isChecked()) {
						total_price = 0;
						charger_price = chargerPrice.get(0);
						charger_id = chargerId.get(0);
						total_price = base_price + condition_price
								+ charger_price;
						txtTotalPrice.setText("Get upto MRP Rs. "
								+ NumberAdjustment.removeDecimalPart("" + total_price));
					} else {
						total_price = 0;
						charger_price = chargerPrice.get(1);
						charger_id = chargerId.get(1);
						total_price = base_price + condition_price
								+ charger_price;
						txtTotalPrice.setText("Get upto MRP Rs. "
								+ NumberAdjustment.removeDecimalPart("" + total_price));
					}
					// The listeners are replaced on every successful 188 response, so they always
					// index the current model's price lists. Each one acts only on checked=true,
					// which ignores the unchecking of the other button in the group.
					answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,
										boolean checked) {
									if (checked) {
										total_price = 0;
										condition_price = brandPrice.get(1);
										condition_id = brandId.get(1);
										total_price = base_price
												+ condition_price
												+ charger_price;
										txtTotalPrice
												.setText("Get upto MRP Rs. "
														+ NumberAdjustment.removeDecimalPart(""
																+ total_price));
									}
								}
							});
					answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,
										boolean checked) {
									if (checked) {
										total_price = 0;
										condition_price = brandPrice.get(2);
										condition_id = brandId.get(2);
										total_price = base_price
												+ condition_price
												+ charger_price;
										txtTotalPrice.setText("Get upto MRP Rs. "
														+ NumberAdjustment.removeDecimalPart(""
																+ total_price));
									}
								}
							});
					answer1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,
										boolean checked) {
									if (checked) {
										total_price = 0;
										condition_price = brandPrice.get(0);
										condition_id = brandId.get(0);
										total_price = base_price
												+ condition_price
												+ charger_price;
										txtTotalPrice
												.setText("Get upto MRP Rs. "
														+ NumberAdjustment.removeDecimalPart(""
																+ total_price));
									}
								}
							});
					answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,
										boolean checked) {
									if (checked) {
										total_price = 0;
										charger_price = chargerPrice.get(0);
										charger_id = chargerId.get(0);
										total_price = base_price
												+ condition_price
												+ charger_price;
										txtTotalPrice
												.setText("Get upto MRP Rs. "
														+ NumberAdjustment.removeDecimalPart(""
																+ total_price));
									}
								}
							});
					answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,
										boolean checked) {
									if (checked) {
										total_price = 0;
										charger_price = chargerPrice.get(1);
										charger_id = chargerId.get(1);
										total_price = base_price
												+ condition_price
												+ charger_price;
										txtTotalPrice
												.setText("Get upto MRP Rs. "
														+ NumberAdjustment.removeDecimalPart(""
																+ total_price));
									}
								}
							});

				}
			} catch (Exception e) {
				// On failure the option prices and ids are zeroed, the price text is blanked, and
				// the listeners are detached, so toggling an answer cannot read lists that belong
				// to an earlier model.
				condition_id = null;
				charger_id = null;
				condition_price = 0;
				charger_price = 0;
				total_price = 0;
				txtTotalPrice.setText("");
				answer1a.setOnCheckedChangeListener(null);
				answer1b.setOnCheckedChangeListener(null);
				answer1c.setOnCheckedChangeListener(null);
				answer2a.setOnCheckedChangeListener(null);
				answer2b.setOnCheckedChangeListener(null);
			} finally {
				Methods.closeProgressDialog();
			}
		}

		// Request 152 comes from saveGadget. A status of 1 opens the checkout screen, and any
		// other status leaves the user on this screen without a message.
		if (requestCode == 152) {
			try {
				NetworkResponse response = (NetworkResponse) data;
				Gson gson = new Gson();
				HomePageModel caseModel = gson.fromJson(
						response.getResponseString(),
						HomePageModel.class);
				if (caseModel.getStatus() == 1) {
					Intent intent_syg = new Intent(
							SellYourGadgetMobileSpec1Activity.this,
							SellYourGadgetCheckoutNewActivity.class);
					startActivity(intent_syg);

				}
			} catch (Exception e) {
			} finally {
				Methods.closeProgressDialog();
			}
		}
	}

	@Override
	public void onBackgroundJobAbort(int requestCode, Object data) {
		// An aborted job only dismisses the progress dialog, leaving every field as it was.
		Methods.closeProgressDialog();
	}

	@Override
	public void onBackgroundJobError(int requestCode, Object data) {
		// Unlike abort, an error also tells the user to retry, but no request is repeated
		// automatically.
		Methods.closeProgressDialog();
		Methods.toastLong("Something went wrong. Please try again.", this);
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
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.submit) {
			// An empty IMEI and an IMEI that is not exactly 15 characters get different alerts.
			// Only a 15-character value lets the spec be saved.
			if (serial_imei_edit.length() == 0) {
				AlertHelper.Alert("Please enter IMEI", this);
			} else if (serial_imei_edit.length() != 15) {
				AlertHelper.Alert("Please enter valid IMEI", this);
			} else {
				// The first array holds a single object with ids and the price for the
				// server-facing step. Because org.json drops a key whose value is null, any id not
				// yet chosen is simply absent from the object.
				JSONObject jObject = new JSONObject();
				JSONArray jArray = new JSONArray();
				try {
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID,
							brand_product_id);
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.MODEL_ID,
							model_id);
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.CONDITION_ID,
							condition_id);
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.CHARGER_ID,
							charger_id);
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.IMEI,
							serial_imei_edit.getText().toString().trim());
					jObject.put(
							ConstantValues.SellYourGadgetCheckout.PRICE,
							total_price);
					jArray.put(jObject);
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// If a put above throws, the object never reaches the array, and "[]" is what gets
				// stored under gadget_specs.
				preferenceHelper.addString("gadget_specs", jArray.toString());

				// The second object carries readable brand, model and answer labels for the device
				// summary screen, alongside the same id, IMEI and price.
				JSONObject jObject2 = new JSONObject();
				JSONArray jArray2 = new JSONArray();
				try {
					jObject2.put(
							ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID,
							brand_product_id);
					jObject2.put(ConstantValues.SellYourGadgetCheckout.BRAND,
							brand);
					jObject2.put(ConstantValues.SellYourGadgetCheckout.MODEL,
							model);
					// The condition label uses the same fallback as the pricing: when neither
					// answer1a nor answer1b is checked, answer1c's text is recorded.
					if (answer1a.isChecked()) {
						jObject2.put(
								ConstantValues.SellYourGadgetCheckout.CONDITION,
								answer1a.getText().toString());
					} else if (answer1b.isChecked()) {
						jObject2.put(
								ConstantValues.SellYourGadgetCheckout.CONDITION,
								answer1b.getText().toString());
					} else {
						jObject2.put(
								ConstantValues.SellYourGadgetCheckout.CONDITION,
								answer1c.getText().toString());
					}
					if (answer2a.isChecked()) {
						jObject2.put(
								ConstantValues.SellYourGadgetCheckout.CHARGER,
								answer2a.getText().toString());
					} else {
						jObject2.put(
								ConstantValues.SellYourGadgetCheckout.CHARGER,
								answer2b.getText().toString());
					}
					jObject2.put(ConstantValues.SellYourGadgetCheckout.IMEI,
							serial_imei_edit.getText().toString().trim());
					jObject2.put(ConstantValues.SellYourGadgetCheckout.PRICE,
							total_price);
					jArray2.put(jObject2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				preferenceHelper.addString(
						"gadget_specs_your_device",
						jArray2.toString());
				// Any promo code from an earlier checkout is reset to an empty string before the
				// flow continues.
				preferenceHelper.addString(
						ConstantValues.USER_DETAILS_SYG.PROMO_CODE, "");
				// Logged-in users go straight to the device screen. Otherwise the login screen
				// opens, and GO_TO_BANK is a static field whose "Y" stays set for the process
				// until something else changes it.
				if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
					Intent intent_syg = new Intent(
							SellYourGadgetMobileSpec1Activity.this,
							SellYourGadgetYourDeviceActivity.class);
					startActivity(intent_syg);
				} else {
					Intent intent_syg = new Intent(
							SellYourGadgetMobileSpec1Activity.this,
							LoginActivitySYG.class);
					ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "Y";
					startActivity(intent_syg);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up arrow behaves exactly like the back button.
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the sell-your-gadget login action stays visible. The menu must contain every one of
		// these ids, or findItem returns null and the call fails.
		menu.findItem(R.id.action_Offer).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_notification).setVisible(false);
		menu.findItem(R.id.action_settings).setVisible(false);
		menu.findItem(R.id.action_syg_login).setVisible(true);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		invalidate_ActionBar();
		// A screen view is reported on every resume, but only when the application supplies a
		// tracker.
		Tracker mTracker = EBazarApplication.getInstance().getTracker();

		if (mTracker != null) {
			mTracker.setScreenName(SellYourGadgetMobileSpec1Activity.class
					.getSimpleName());
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			System.out.println("<----tarcker val" + mTracker);
		}
		preferenceHelper.addString("Y", "N");
	}

	/**
	 * Posts the stored user id with the selected brand, model and condition ids and the trimmed
	 * IMEI under request code 152. The reply is handled in the 152 branch of
	 * onBackgroundJobComplete.
	 */
	public void saveGadget() {
		Methods.showProgressDialog(this);
		NetworkRequest.Builder builder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SellYourGadgetCheckout.SELL_YOUR_GADGET_CHECKOUT,
				152);
		builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID,
				preferenceHelper.getString("user_id_syg"));
		builder.addParameter(
				ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID,
				brand_product_id);
		builder.addParameter(ConstantValues.SellYourGadgetCheckout.MODEL_ID,
				model_id);
		builder.addParameter(
				ConstantValues.SellYourGadgetCheckout.CONDITION_ID,
				condition_id);
		builder.addParameter(ConstantValues.SellYourGadgetCheckout.IMEI,
				serial_imei_edit.getText().toString().trim());
		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
		NetworkRequest request = builder.build();
		NetworkJob job = new NetworkJob(this, request);
		job.execute();
	}

	/**
	 * Returning "" drops the whole inserted chunk as soon as one character is not an ASCII letter
	 * or digit, and returning null keeps the input unchanged. For example, pasting "35-12" inserts
	 * nothing at all, not just "3512".
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Pattern
						.compile(
								"[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*")
						.matcher(String.valueOf(source.charAt(i))).matches()) {
					return "";
				}

			}
			return null;
		}

	};

}
