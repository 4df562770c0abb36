/*
 * Shows product search results for the brand named in the launching intent's "brand" extra,
 * loading them page by page into a ListView. A new search happens when getSearchData runs (from
 * onCreate or the search icon) or when the Enter key is pressed. Each new search clears the lists,
 * resets index to page 1 and calls getAllSearchData with the search box text. Each reply reaches
 * onBackgroundJobComplete, which appends the page to arrayList, rebuilds both adapters and
 * advances index. Scrolling to the end makes EndlessCommonPropertyAdapter request the next page.
 * Because of this, index, arrayList, productlist, searchModel and the scroll fields are state
 * shared by all of these methods.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.TopBrandsListAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.searchmodel.Datum;
import com.galvilia.galvilia.model.searchmodel.SearchModel;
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

import java.util.ArrayList;

public class TopBrandsListActivity extends BaseActivity implements
		BackgroundJobClient, View.OnClickListener {

	private ImageView imgSearch;
	private EditText edtSearch;
	private String type;
	static int LIMIT = 0;
	static int BATCH_SIZE = 10;
	/**
	 * The page number sent as PAGE_NO. It is reset to 1 for each new search and incremented after
	 * every parsed reply, including replies whose status is not 1.
	 */
	private int index = 1;
	private int totalCount = 10;
	/**
	 * arrayList holds the rows of all pages loaded so far and is what the adapter shows.
	 * productlist holds only the latest page and is used to spot a repeated page.
	 */
	ArrayList<Datum> arrayList = new ArrayList<Datum>();
	ArrayList<Datum> productlist = new ArrayList<Datum>();
	EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
	private TopBrandsListAdapter searchListAdapter;
	private ListView listviewViewAll;
	SearchModel searchModel;
	private View footer;
	TextView txtNoMoreData;
	ProgressBar pgMoreData;
	/**
	 * Both are set just before a next-page request and read after the reply to put the scroll
	 * position back.
	 */
	int currentIndex = 0;
	int prevSize = 0;
	String brand;
	LinearLayout layoutSearch;
	LinearLayout linearlayoutSortBy;
	LinearLayout linearlayoutfilter;
	PreferenceHelper preferenceHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferenceHelper = new PreferenceHelper(this);
		setContentView(R.layout.activity_top_brands_list);
		initComponent();
		if (getIntent() != null) {
			// The launching intent must carry extras. Without them getExtras() returns null and
			// this line throws.
			brand = getIntent().getExtras().getString("brand");
			getSupportActionBar().setTitle(brand);
			// The keyword is then read back from the search box, so the brand text becomes the
			// first search.
			edtSearch.setText(brand);
			getSearchData();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void initComponent() {
		imgSearch = (ImageView) findViewById(R.id.imgSearch);
		imgSearch.setOnClickListener(this);

		edtSearch = (EditText) findViewById(R.id.edtSearch);
		listviewViewAll = (ListView) findViewById(R.id.listviewViewAll);
		footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
		txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);

		layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);

		// The footer is added before any adapter is set, which older Android versions require for
		// addFooterView.
		listviewViewAll.addFooterView(footer);

		// The spinner stays hidden until a next-page request makes it visible.
		pgMoreData.setVisibility(View.GONE);

		edtSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// The results are cleared before the online check, so pressing Enter while
					// offline still empties the list.
					if (productlist != null && arrayList != null) {
						productlist.clear();
						arrayList.clear();
						index = 1;
						if (searchListAdapter != null) {
							searchListAdapter.notifyDataSetChanged();
						}
					}
					if (NetworkHelper.isOnline(TopBrandsListActivity.this)) {
						if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
							getAllSearchData(true, edtSearch.getText()
									.toString());
						} else {
							AlertHelper.Alert(
									"Please Enter Text to Search Products",
									TopBrandsListActivity.this);
						}
					} else {
						Methods.toastLong(getResources().getString(
								R.string.check_internet_connection),
								TopBrandsListActivity.this);
					}
					// Returning true consumes the Enter key-down. Every other key returns false so
					// the EditText still handles typing.
					return true;
				}
				return false;
			}
		});

	}

	private void getSearchData() {
		if (productlist != null && arrayList != null) {
			productlist.clear();
			arrayList.clear();
			index = 1;
			if (searchListAdapter != null) {
				searchListAdapter.notifyDataSetChanged();
			}
		}
		if (NetworkHelper.isOnline(this)) {

			// An empty keyword silently does nothing here, while the Enter path shows an alert.
			if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
				getAllSearchData(true, edtSearch.getText().toString());
			}
		} else {
			Methods.toastLong(
					getResources().getString(R.string.check_internet_connection),
					TopBrandsListActivity.this);
		}

	}

	private void getAllSearchData(boolean progressDialog, String keyword) {

		// Next-page loads pass false, so the footer spinner shows progress instead of the blocking
		// dialog.
		if (progressDialog) {
			Methods.showProgressDialog(this);
		}
		NetworkRequest.Builder builder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.SEARCH_PRODUCT.SEARCH_PRODUCT_URL,
				ConstantValues.SEARCH_PRODUCT.RC_SEARCH_PRODUCT);
		builder.addParameter(ConstantValues.SEARCH_PRODUCT.KEYWORD, keyword);
		builder.addParameter(ConstantValues.SEARCH_PRODUCT.PAGE_NO,
				String.valueOf(index));
		// A page size of 12 must match the 12 that cacheInBackground treats as a full page.
		builder.addParameter(ConstantValues.SEARCH_PRODUCT.PAGE_SIZE, "12");
		builder.addParameter(ConstantValues.SEARCH_PRODUCT.USER_ID,
				preferenceHelper.getString("LOGINID"));
		builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

		NetworkRequest networkRequest = builder.build();
		NetworkJob networkJob_GetSearchData = new NetworkJob(this,
				networkRequest);
		networkJob_GetSearchData.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		invalidate_ActionBar();
		Tracker t = EBazarApplication.getInstance().getTracker();
		if (t != null) {
			t.setScreenName(TopBrandsListActivity.class.getSimpleName());
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// These menu ids must exist in the menu, otherwise findItem returns null and setVisible
		// throws.
		MenuItem item_Cart = menu.findItem(R.id.action_Offer);
		item_Cart.setVisible(false);
		MenuItem item_Search = menu.findItem(R.id.action_search);
		item_Search.setVisible(false);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSearch:
			getSearchData();
			break;
		}
	}

	/**
	 * Returns the trimmed text, while requests send the untrimmed box text.
	 */
	public String getSearchKeyword() {
		return edtSearch.getText().toString().trim();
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
	public void onBackgroundJobAbort(int requestCode, Object reason) {
		Methods.closeProgressDialog();
	}

	@Override
	public void onBackgroundJobError(int requestCode, Object reason) {
		Methods.closeProgressDialog();
	}

	@Override
	public void onBackgroundJobComplete(int requestCode, Object result) {
		// Closed first for any reply; it is closed again after the success path.
		Methods.closeProgressDialog();
		if (requestCode == (ConstantValues.SEARCH_PRODUCT.RC_SEARCH_PRODUCT)) {
			try {
				Gson gson = new Gson();
				// A null result, an unparsable reply or a missing status throws and ends in the
				// alert in the catch.
				searchModel = gson.fromJson(
						((NetworkResponse) result).getResponseString(),
						SearchModel.class);
				if (searchModel.getStatus() == 1) {
					// A page past the last answers the last page again, so a repeat of the
					// previous page is not added and ends the list.
					if (productlist != null && !productlist.isEmpty() && !searchModel.getData().isEmpty()
							&& productlist.get(0).getProductId().equals(searchModel.getData().get(0).getProductId())) {
						searchModel.getData().clear();
					}
					// The latest page replaces productlist, so the next repeat check compares
					// against this page's first item.
					productlist = (ArrayList<Datum>) searchModel.getData();
					for (int i = 0; i < productlist.size(); i++) {
						arrayList.add(productlist.get(i));
					}

					// Both adapters are rebuilt for every page, which returns the list to the top.
					// The setSelection call below restores the position.
					searchListAdapter = new TopBrandsListAdapter(this, 0,
							arrayList);
					endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
					listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
					// Tells EndlessAdapter that loading has ended, so its pending row can trigger
					// the next load again.
					endlessCommonPropertyAdapter.onDataReady();
					endlessCommonPropertyAdapter.notifyDataSetChanged();
				} else {
					// A status other than 1 empties the search box. Later end-of-list loads then
					// reach the empty-keyword alert.
					edtSearch.setText("");
					if (endlessCommonPropertyAdapter != null) {
						endlessCommonPropertyAdapter.onDataReady();
						endlessCommonPropertyAdapter.notifyDataSetChanged();
					}
				}

				index++;
				pgMoreData.setVisibility(View.GONE);
				Methods.closeProgressDialog();

				if (listviewViewAll.getAdapter() != null) {
					// The count here comes from the list's own adapter, which also includes the
					// footer. When it has grown past prevSize, the list returns to the last row
					// seen before loading. Otherwise it goes back two rows.
					if (listviewViewAll.getAdapter().getCount() > prevSize) {

						listviewViewAll.setSelection(currentIndex);
					} else {

						listviewViewAll.setSelection(currentIndex - 2);
					}
				}
			} catch (Exception ex) {
				AlertHelper.Alert(getString(R.string.something_went_wrong),
						TopBrandsListActivity.this);
			}
		}
	}

	/**
	 * Wraps the row adapter. When its pending row reaches the screen, EndlessAdapter calls
	 * cacheInBackground to ask for another page.
	 */
	public class EndlessCommonPropertyAdapter extends EndlessAdapter {

		public EndlessCommonPropertyAdapter() {
			// It wraps whatever searchListAdapter is at construction time, which is why a new
			// wrapper is made whenever the row adapter is rebuilt.
			super(searchListAdapter);

			// With background running off, the library calls cacheInBackground without starting
			// its own background task. The fetch itself still happens asynchronously through
			// NetworkJob.
			setRunInBackground(false);
		}

		@Override
		protected View getPendingView(ViewGroup parent) {
			// An empty TextView serves as the pending last row while a page loads.
			return new TextView(TopBrandsListActivity.this);
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (NetworkHelper.isOnline(TopBrandsListActivity.this)) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (NetworkHelper.isOnline(TopBrandsListActivity.this)) {
							// Another page is requested only while the last page was full (the 12
							// items sent as PAGE_SIZE). A shorter page ends the list, so the footer
							// shows "No More Data..".
							if (searchModel.getData().size() >= 12) {

								pgMoreData.setVisibility(View.VISIBLE);

								// For example, with 12 rows loaded the endless adapter counts 13
								// including its pending row, so currentIndex becomes 12 and
								// prevSize 13.
								currentIndex = getCount() - 1;
								prevSize = getCount();

								if (!TextUtils.isEmpty(edtSearch.getText()
										.toString())) {
									getAllSearchData(false, edtSearch.getText()
											.toString());
								} else {
									AlertHelper
											.Alert("Please Enter Text to Search Products",
													TopBrandsListActivity.this);
								}
							} else {
								// An empty list means nothing matched at all, so the footer
								// text differs from the end-of-list case.
								if (arrayList.size() == 0) {
									txtNoMoreData.setText("No Data Found..");
								} else {
									txtNoMoreData.setText("No More Data..");

								}
								txtNoMoreData.setVisibility(View.VISIBLE);
							}
						} else {
							Methods.toastLong(
									getResources().getString(
											R.string.check_internet_connection),
									TopBrandsListActivity.this);
						}
					}
				});
				// Returning true keeps the pending row so loading can continue. Returning false
				// when offline ends appending.
				return (true);
			} else {
				Methods.toastLong(
						getResources().getString(
								R.string.check_internet_connection),
						TopBrandsListActivity.this);
				return (false);
			}
		}

		private boolean hasMoreData() {
			if (searchModel.getData() != null
					&& searchModel.getData().size() < totalCount) {
				return true;
			} else
				return false;
		}

		@Override
		protected void appendCachedData() {
			// Left empty because rows are appended in onBackgroundJobComplete, which builds fresh
			// adapters.
			return;
		}

		@Override
		public void onDataReady() {
			super.onDataReady();
		}

	}
}
