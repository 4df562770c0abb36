/*
 * Builds and drives the navigation drawer for the UAE home screen. It fetches the category tree
 * with a background network job, shows the categories in an expandable list, and adds a header
 * with the user's details and a footer of fixed action rows. Category taps go through selectItem,
 * which records the position, closes the drawer and reports the choice to the host activity
 * through NavigationDrawerCallbacks. Footer taps are routed by onClick to other activities or to a
 * country dialog. The host must call setUp with its DrawerLayout before the toggle-dependent
 * methods run, because onConfigurationChanged and onOptionsItemSelected use mDrawerToggle without
 * a null check.
 */
package com.galvilia.galvilia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.SellYourGadgetCategoryActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.UAEAboutUsActivity;
import com.galvilia.galvilia.activity.UAELoginActivity;
import com.galvilia.galvilia.activity.UAEMyAccountActivity;
import com.galvilia.galvilia.activity.UAESignupActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.adapter.ExpandableListAdapter;
import com.galvilia.galvilia.adapter.NavigationDrawerAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.model.drawermodel.NavigationDrawerModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * Implements BackgroundJobClient so the network job can report back through the onBackgroundJob
 * callbacks, and View.OnClickListener so a single onClick handles every footer row.
 */
public class UAENavigationDrawerFragment extends Fragment implements BackgroundJobClient, View.OnClickListener {

	/**
	 * Bundle key for the selected position; onSaveInstanceState writes it and onCreate reads it
	 * back after recreation.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Key in the default SharedPreferences that is set to true the first time the drawer is
	 * opened; once it is set, setUp stops auto-opening the drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	/**
	 * The host activity, cast in onAttach and cleared in onDetach; selectItem skips the
	 * notification while it is null.
	 */
	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Assigned only in setUp and null before then, which is why selectItem, isDrawerOpen and each
	 * onClick case check it before closing the drawer.
	 */
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerListView;
	private View mFragmentContainerView;
	private RadioButton radio0, radio1;
	private Button btnSubmit;
	private ImageButton btnCancel;
	/**
	 * Row index passed to setItemChecked: the group position for group taps and the flat list
	 * position for child taps; it survives recreation through the saved Bundle.
	 */
	private int mCurrentSelectedPosition = 0;
	/**
	 * True only when the fragment was recreated from saved state; setUp then does not force the
	 * drawer open.
	 */
	private boolean mFromSavedInstanceState;
	private boolean mUserLearnedDrawer;
	NavigationDrawerAdapter mAdapter;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ArrayList<DrawerListItem> navDrawerItems;
	/**
	 * The parsed response; it stays null until the job succeeds and is reset to null on a parse
	 * failure, so the Deals and Featured cases check it first.
	 */
	NavigationDrawerModel navigationDrawermodel;
	/**
	 * The groups shown by the adapter, replaced by the response list with Home inserted at index
	 * 0; the group and child click listeners index into it, so its order must match the adapter.
	 */
	ArrayList<CategoryList> categoryList = new ArrayList<CategoryList>();
	/**
	 * After a response it points to the same list instance as categoryList, not a copy, and is
	 * exposed through the getter.
	 */
	ArrayList<CategoryList> categoryListdata = new ArrayList<CategoryList>();
	LinearLayout llTrackOrder,llDeals,llRegister,llContactUs,llLegal,llMyAccount,llSettings, lSell,llFeaturedProducts,llLogingLogout;
	PreferenceHelper preferenceHelper;
	private GoogleApiClient mGoogleApiClient;
	Tracker tracker;
	String category_id;
	EBazarApplication app;
	TextView txtLoginLogout;
	private RadioGroup radioGroup1;
	private ImageView imgProfile,login,imgDropDown;
	private TextView txtTrackOrder,txtDeals,txtSellYourGadget,txtFeaturedProducts,txtUserName,txtUserEmail;


	ExpandableListAdapter exppandableListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferenceHelper = new PreferenceHelper(getActivity());
		// Read here so that setUp, which the host calls later, knows whether to open the drawer
		// automatically.
		mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// Restores the last selection after recreation and marks the restore so setUp skips the
		// auto-open.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}

		// Runs before any views or drawer layout exist, so only the callback step of selectItem
		// takes effect here; onAttach has already set mCallbacks, and the host receives the
		// category_id field with an empty title.
		selectItem(category_id, "", mCurrentSelectedPosition);
		app = EBazarApplication.getInstance();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so the framework calls this fragment's onCreateOptionsMenu and
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View view = inflater.inflate(
				R.layout.fragment_navigation_drawer, container,
				false);

		mDrawerListView = (ExpandableListView) view
				.findViewById(R.id.lvDrawer);


		mDrawerListView.setFitsSystemWindows(true);
		// The category request is made only when online; offline, a toast is shown and no adapter
		// is ever set in this view.
		if (NetworkHelper.isOnline(getActivity())) {
			getDrawerListViewData();
		} else {
			Methods.toastLong(getString(R.string.check_internet_connection),
					getActivity());
		}
		tracker = EBazarApplication.getInstance().getTracker();

		LayoutInflater inflaterHeader = getActivity().getLayoutInflater();

		// Inflated with the list as parent only to get layout params, not attached; addHeaderView
		// and addFooterView attach them below.
		ViewGroup header = (ViewGroup) inflaterHeader.inflate(R.layout.header_uae, mDrawerListView, false);
		ViewGroup footer = (ViewGroup) inflaterHeader.inflate(R.layout.footer_uae, mDrawerListView, false);

		llDeals = (LinearLayout) footer.findViewById(R.id.llDeals);
		lSell = (LinearLayout) footer.findViewById(R.id.lSell);
		llFeaturedProducts = (LinearLayout) footer.findViewById(R.id.llFeaturedProducts);
		llTrackOrder = (LinearLayout) footer.findViewById(R.id.llTrackOrder);
		llRegister = (LinearLayout) footer.findViewById(R.id.llRegister);
		llContactUs = (LinearLayout) footer.findViewById(R.id.llContactUs);
		llLegal = (LinearLayout) footer.findViewById(R.id.llLegal);
		llMyAccount = (LinearLayout) footer.findViewById(R.id.llMyAccount);
		llSettings = (LinearLayout) footer.findViewById(R.id.llSettings);

		lSell.setOnClickListener(this);
		llDeals.setOnClickListener(this);
		llFeaturedProducts.setOnClickListener(this);
		llTrackOrder.setOnClickListener(this);
		llRegister.setOnClickListener(this);
		llContactUs.setOnClickListener(this);
		llLegal.setOnClickListener(this);
		llMyAccount.setOnClickListener(this);
		llSettings.setOnClickListener(this);

		txtTrackOrder = (TextView) footer.findViewById(R.id.txtTrackOrder);
		txtDeals = (TextView) footer.findViewById(R.id.txtDeals);
		txtSellYourGadget = (TextView) footer.findViewById(R.id.txtSellYourGadget);
		txtFeaturedProducts = (TextView) footer.findViewById(R.id.txtFeaturedProducts);


		// Fixed footer setup: Settings and My Account are shown, while Deals, Sell and Track Order
		// are hidden.
		llSettings.setVisibility(View.VISIBLE);
		llMyAccount.setVisibility(View.VISIBLE);
		llDeals.setVisibility(View.GONE);
		lSell.setVisibility(View.GONE);

		llTrackOrder.setVisibility(View.GONE);
		// The header is added as non-selectable and sits before the first group in flat list
		// positions.
		mDrawerListView.addHeaderView(header, null, false);


		txtUserName = (TextView) header.findViewById(R.id.txtUserName);
		llLogingLogout = (LinearLayout) footer.findViewById(R.id.llLogingLogout);
		txtUserEmail = (TextView) header.findViewById(R.id.txtUserEmail);
		imgProfile = (ImageView) header.findViewById(R.id.imgProfile);
		login = (ImageView) footer.findViewById(R.id.icon5);
		imgDropDown = (ImageView) header.findViewById(R.id.imgDropDown);

		mDrawerListView.addFooterView(footer, null, false);
		txtLoginLogout = (TextView) footer.findViewById(R.id.txtLoginLogout);
		llLogingLogout.setOnClickListener(this);
		// Login state picks the footer and header content: a logged-in user sees store name and
		// mobile from preferences with a Logout row, and a guest sees "Guest", the Register row
		// and a Login row.
		if(app.isUAEUserLoggedIn()){
			llRegister.setVisibility(View.GONE);
			imgDropDown.setVisibility(View.VISIBLE);
			txtUserName.setText(preferenceHelper.
					getString("STORE_NAME1"));
			txtUserEmail.setText(preferenceHelper.
					getString("MOBILE1"));
			txtLoginLogout.setText("Logout");
			login.setImageResource(R.drawable.logout);



		}else{
			llRegister.setVisibility(View.VISIBLE);
			txtUserName.setText("Guest");
			txtUserEmail.setText("");
			txtLoginLogout.setText("Login");
			login.setImageResource(R.drawable.login);
			imgDropDown.setVisibility(View.GONE);
		}

		mDrawerListView.setGroupIndicator(null);

		// Groups with a null or empty subcategory list are selected directly by group position;
		// groups with children only expand or collapse, because returning false leaves the default
		// handling in place.
		mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				if (categoryList.get(groupPosition).getSubcat() == null)
				{
					selectItem(categoryList.get(groupPosition).getId(),  categoryList.get(groupPosition).getName(), groupPosition);
				}
				else if (categoryList.get(groupPosition).getSubcat().size() <= 0)
				{
					selectItem(categoryList.get(groupPosition).getId(), categoryList.get(groupPosition).getName(), groupPosition);
				}

				return false;
			}
		});

		// The checked position is the flat list index, which counts the header. For example, with
		// the header, Home collapsed and group 1 expanded, child 0 of group 1 has flat position 3.
		mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				selectItem(categoryList.get(groupPosition).getSubcat().get(childPosition).getId(), categoryList.get(groupPosition).getSubcat().get(childPosition).getName() ,
						parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)));
				return false;
			}
		});


		// The adapter is not set yet at this point, so the completion handler applies the check
		// again after it attaches the list.
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);



		return view;
	}

	private void getDrawerListViewData() {

		// The dialog is closed by either onBackgroundJobComplete or onBackgroundJobError.
		Methods.showProgressDialog(getActivity());

		// A form-encoded POST with no body fields; job id 176 is the id that both completion
		// callbacks match on.
		NetworkRequest.Builder networkReqBuilder = new NetworkRequest.Builder(
				NetworkRequest.MethodType.POST,
				ConstantValues.NAVDRAWER_SERVICEUAE.NAVDRAWER_WEBSERVICE_URL,
				176);

		networkReqBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

		NetworkRequest request = networkReqBuilder.build();
		NetworkJob job = new NetworkJob(this, request);
		job.execute();
	}

	/**
	 * Returns false before setUp has supplied the DrawerLayout.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement NavigationDrawerCallbacks; otherwise attaching
			// fails with this ClassCastException.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(String category_id, String title);

	}

	@Override
	public boolean needResponse() {
		// Tells the job runner to deliver the result; the handlers below switch to the UI thread
		// themselves before touching views.
		return true;
	}

	@Override
	public boolean needAsyncResponse() {
		return true;
	}

	@Override
	public void onBackgroundJobAbort(int jobId, Object object) {

	}

	/**
	 * If this callback already runs on the UI thread, runOnUiThread executes the block at once and
	 * its exceptions reach the catch below; otherwise they are raised later, outside this try.
	 */
	@Override
	public void onBackgroundJobComplete(final int jobId, final Object object) {
		Methods.closeProgressDialog();
		if (jobId == 176) {
			try {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						NetworkResponse response = (NetworkResponse) object;

						Gson gson = new Gson();
						try {
							navigationDrawermodel = gson.fromJson(
									response.getResponseString(),
									NavigationDrawerModel.class);
						} catch (JsonParseException e) {
							navigationDrawermodel = null;
						}
						// A failed parse or a missing category list shows an alert and leaves the
						// previous list and adapter untouched.
						if (navigationDrawermodel == null || navigationDrawermodel.getCategoryList() == null) {
							AlertHelper.Alert(getString(R.string.something_went_wrong),
									getActivity());
							return;
						}
						categoryList = navigationDrawermodel.getCategoryList();
						// Prepends a Home group with id "1", so server categories shift down by
						// one; for example, the server's first category becomes group 1.
						CategoryList listHome = new CategoryList("1", null, "Home",null,null);
						categoryList.add(0,listHome);
						setCategoryListdata(categoryList);

						// A new adapter is built for each successful response, and the checked row
						// is applied again now that rows exist.
						exppandableListAdapter = new ExpandableListAdapter(getActivity(), categoryList);
						mDrawerListView.setAdapter(exppandableListAdapter);
						mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
					}
				});

			} catch (Exception e) {
				AlertHelper.Alert(getString(R.string.something_went_wrong),
						getActivity());
			}

		}
	}

	@Override
	public void onBackgroundJobError(int jobId, Object object) {
		Methods.closeProgressDialog();
		// The alert is skipped when the fragment is no longer attached to an activity.
		if (jobId == 176 && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertHelper.Alert(getString(R.string.something_went_wrong),
							getActivity());
				}
			});
		}
	}

	/**
	 * Called by the host after its layout is ready; fragmentId is the id of the drawer container
	 * view in the activity, and that view is the one opened and closed by every drawer call.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// Both overridden callbacks return early when the fragment is no longer added, because
		// getActivity would otherwise be unusable.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				if (!isAdded()) {
					return;
				}
				ActionBar ab = ((UAEHomeActivity) getActivity())
						.getSupportActionBar();
				// calls onPrepareOptionsMenu()
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to
					// prevent auto-showing the navigation drawer automatically
					// in the future.
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					// apply writes asynchronously, so the flag is also set in memory for this
					// session.
					sp.edit()
							.putBoolean(PREF_USER_LEARNED_DRAWER, true)
							.apply();
				}
				ActionBar ab = ((UAEHomeActivity) getActivity())
						.getSupportActionBar();
				// calls onPrepareOptionsMenu()
				getActivity().invalidateOptionsMenu();
			}
		};

		// If the user hasn't 'learned' about the drawer, open it to introduce
		// them to the drawer, per the navigation drawer design guidelines.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// Registers the toggle so its overridden open and close callbacks fire.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}

	/**
	 * Shared by onCreate and both list listeners; each step is guarded because the call from
	 * onCreate happens before the list and drawer exist.
	 */
	private void selectItem(String category_id, String name, int position) {
		mCurrentSelectedPosition = position;
		if (mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(category_id, name);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {


			// Sends an analytics event when a tracker is present, sets the global IS_LENOVO flag
			// to "N", and then opens either the category screen or the SYG login, depending on
			// that login state.
			case R.id.lSell:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				if(tracker != null){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("home-banner")
							.setAction("click")
							.setLabel("sell-your-gadget")
							.build());
				}
				ConstantValues.USER_DETAILS.IS_LENOVO = "N";
				if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
					startActivity(new Intent(getActivity(), SellYourGadgetCategoryActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivitySYG.class));
				}
				break;



			case R.id.llTrackOrder:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				// Track Order requires the main login and falls back to LoginActivity.
				if (EBazarApplication.getInstance().isUserLoggedIn())
					startActivity(new Intent(getActivity(), TrackYourOrderActivity.class));
				else
					startActivity(new Intent(getActivity(), LoginActivity.class));
				break;

			// The same action runs whether the row shows Login or Logout: it clears the quote id
			// and user id, resets the dont_show_login_uae flag, opens the UAE login and finishes
			// the host.
			case R.id.llLogingLogout:


				preferenceHelper.addString(
						ConstantValues.AddToCart.QUOTE_ID, "");
				preferenceHelper.addString(
						"USER_ID1", "");
				preferenceHelper.addBoolean(
						"dont_show_login_uae", false);
				startActivity(new Intent(getActivity(), UAELoginActivity.class));
				getActivity().finish();

				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				break;

			case R.id.llDeals:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				// the drawer model is only present once the drawer data has loaded
				if(navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(0).getId() != null){
					// The first static link's id is treated as a URL and routed by
					// startActivity(String).
					startActivity(navigationDrawermodel.getStaticLinks().get(0).getId());
				}
				break;


			case R.id.llMyAccount:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}

				Log.e("sa", "inside llMyAccount");
				// Logged-in users go to the account screen; everyone else goes to the UAE login.
				if (EBazarApplication.getInstance().isUAEUserLoggedIn()) {
					startActivity(new Intent(getActivity(), UAEMyAccountActivity.class));
				} else {
					startActivity(new Intent(getActivity(), UAELoginActivity.class));
				}

				break;
			case R.id.llLegal:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				Intent intent = new Intent(getActivity(), UAEAboutUsActivity.class);
				intent.putExtra("title", "About Us");
				// The content URL travels as the "URL" extra, with a fixed "About Us" title.
				intent.putExtra("URL", ConstantValues.UAE_ABOUT_US_CONTENT);
				startActivity(intent);
				break;

			case R.id.llContactUs:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				Intent intent1 = new Intent(getActivity(), EBAdvantagesActivity.class);
				intent1.putExtra("title", getString(R.string.contact_us));
				intent1.putExtra("URL", ConstantValues.CONTACT_US_CONTENT);
				startActivity(intent1);
				break;

			case R.id.llSettings:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}

				Log.e("sasas", "inside llSettings");


				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog is not cancelable, so only the cancel button or submit closes it.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.change_country_popup);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
				radioGroup1 = (RadioGroup)dialog.findViewById(R.id.radioGroup1);
				radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
				radio1 = (RadioButton)dialog.findViewById(R.id.radio1);
				Log.e("xxxcs","country:"+preferenceHelper.getString(ConstantValues.UAEPreferences.PREF_COUNTRY));
				// Preselects radio0 when the stored country is India, and radio1 in every other
				// case, including an unset value.
				if(preferenceHelper.getString(ConstantValues.UAEPreferences.PREF_COUNTRY).equalsIgnoreCase(ConstantValues.INDIA)){

					radio0.setChecked(true);
					radio1.setChecked(false);
				}else{
					radio0.setChecked(false);
					radio1.setChecked(true);

				}

				// These two listeners keep the buttons opposite: checking radio0 unchecks radio1,
				// and radio1's listener then sets radio0 to true, which is already its state, so
				// the chain stops.
				radio0.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// If the radiobutton is selected
						// set the status of other radio button

						radio1.setChecked(!isChecked);
					}
				});
				radio1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// If the radiobutton is selected
						// set the status of other radio button
						radio0.setChecked(!isChecked);
					}
				});

				btnSubmit = (Button)dialog.findViewById(R.id.submit_btn);
				btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Choosing India stores it and restarts at HomeActivity, finishing the
						// host; the other choice stores UAE and stays on the current screen.
						if(radio0.isChecked()){
							preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.INDIA);
							Intent intent = new Intent(getActivity(), HomeActivity.class);
							startActivity(intent);
							getActivity().finish();
						}else{
							preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);

						}
						dialog.dismiss();
					}
				});

				btnCancel = (ImageButton)dialog.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});



				dialog.show();

				break;

			case R.id.llRegister:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				startActivity(new Intent(getActivity(), UAESignupActivity.class));
				break;

			case R.id.llFeaturedProducts:
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				// Uses the third static link (index 2) in the same way as Deals uses the first.
				if(navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(2).getId() != null){
					startActivity(navigationDrawermodel.getStaticLinks().get(2).getId());
				}
				break;


			default:
				break;
		}
	}

	/**
	 * Overload used for static links: any URL containing "hotdeals" opens HomeDealActivity, and
	 * any other URL opens ViewAllListActivity with the URL passed as the "type" extra.
	 */
	public void startActivity(String url) {

		if (url.contains("hotdeals")) {
			startActivity(new Intent(getActivity(), HomeDealActivity.class));
		} else {
			Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
			intent.putExtra("type", url);
			startActivity(intent);
		}
	}

	/**
	 * Clears the default Plus account on the given client and then disconnects it; the client must
	 * be connected for the clear call.
	 */
	public void logoutGoogle(GoogleApiClient client) {
		Plus.AccountApi.clearDefaultAccount(client);
		client.disconnect();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// While the drawer is open, the action bar switches to the app-wide title and logo.
		if (mDrawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle handle the home/up button to open or close the drawer before the default
		// handling runs.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showGlobalContextActionBar() {
		// Casts the host to UAEHomeActivity, so this fragment only works inside that activity.
		ActionBar actionBar = ((UAEHomeActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setIcon(R.drawable.logo);
	}

	/**
	 * Returns the list held by this fragment, which after a response is the same instance the
	 * adapter displays, Home row included.
	 */
	public ArrayList<CategoryList> getCategoryListdata() {
		return categoryListdata;
	}

	public void setCategoryListdata(ArrayList<CategoryList> categoryListdata) {
		this.categoryListdata = categoryListdata;
	}
}
