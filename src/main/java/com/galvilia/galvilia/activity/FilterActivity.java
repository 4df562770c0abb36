/*
 * Lets the user pick option values for each filter attribute and hands the picks back to the
 * category screen. The attribute list arrives serialised inside the BUNDLE extra. The left list
 * shows attributes, and the right list shows the options of the tapped attribute, starting with
 * the first. Apply joins each attribute's selected option values into a comma-separated string
 * keyed by attribute code. It stores that map on the application object, passes the attribute list
 * to CategoryActivity's instance and sets RESULTCODE as the result.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.FilterValuesAdapter;
import com.galvilia.galvilia.adapter.FilterValuesOptionsAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.controllers.FilterController;
import com.galvilia.galvilia.model.filtermodel.FilterAttribute;
import com.galvilia.galvilia.model.filtermodel.Option;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterActivity extends BaseActivity implements FilterController.filterCallbacks,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private Bundle bundle;
    private ArrayList<FilterAttribute> filterAttributesList;
    private ArrayList<FilterAttribute> filterAttributesList1;
    /**
     * Result code set when the filters are applied, 500 unless reassigned.
     */
    public static int RESULTCODE = 500;

    @Override
    public void onDataAvailable(Object object) {

    }

    /**
     * Static reference to the last menu passed to onPrepareOptionsMenu.
     */
    private static Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        getSupportActionBar().setTitle(getString(R.string.filter_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.preferenceHelper = new PreferenceHelper(this);
        lstCategory = (ListView) findViewById(R.id.lstCategory);
        lstValues = (ListView) findViewById(R.id.lstValues);
        llApplyFilter = (LinearLayout) findViewById(R.id.llApplyFilter);
        llApplyFilter.setOnClickListener(this);
        this.bundle = getIntent().getBundleExtra("BUNDLE");
        if (this.bundle != null) {
            filterAttributesList = (ArrayList<FilterAttribute>) bundle.getSerializable("FILTER_LIST");
        }
        // A missing or empty list closes the screen right away, which also keeps get(0) below from
        // failing.
        if (filterAttributesList == null || filterAttributesList.isEmpty()) {
            Methods.toastLong("Loading problem...Reload the page..", this);
            finish();
            return;
        }

        lstCategory.setOnItemClickListener(this);
        filterValuesAdapter = new FilterValuesAdapter(this, 0, filterAttributesList);
        lstCategory.setAdapter(filterValuesAdapter);
        filterValuesAdapter.notifyDataSetChanged();

        // The first attribute's options are shown before any tap.
        filterValuesOptionsAdapter = new FilterValuesOptionsAdapter(this, 0, filterAttributesList.get(0).getOptions());
        lstValues.setAdapter(filterValuesOptionsAdapter);
        filterValuesOptionsAdapter.notifyDataSetChanged();
        lstCategory.setSelection(0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        // Only the clear-all action stays visible on this screen.
        menu.findItem(R.id.actionClearAll).setVisible(true);
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    private FilterValuesAdapter filterValuesAdapter;
    private FilterValuesOptionsAdapter filterValuesOptionsAdapter;
    private ListView lstCategory, lstValues;
    private LinearLayout llApplyFilter;
    private PreferenceHelper preferenceHelper;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Swaps in an options adapter for the tapped attribute; the apply handler later reads the
        // selection flags from filterAttributesList.
        if (filterValuesAdapter.getCount() > 0) {

            filterValuesOptionsAdapter = new FilterValuesOptionsAdapter(this, 0, filterAttributesList.get(i).getOptions());
            lstValues.setAdapter(filterValuesOptionsAdapter);
            filterValuesOptionsAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llApplyFilter:
                this.preferenceHelper = new PreferenceHelper(this);
                HashMap<String, String> value = new HashMap<>();

                // collect the selected option values of each attribute as a comma separated list
                for (FilterAttribute filterAttribute : filterAttributesList) {

                    String optionValues = "";
                    for (Option option : filterAttribute.getOptions()) {
                        if (option.isSelected()) {
                            optionValues = optionValues + option.getValue() + ",";
                        }
                    }
                    // Attributes with nothing selected are left out of the map; otherwise the
                    // trailing comma is cut, so "red,blue," becomes "red,blue".
                    if (optionValues.length() > 0) {
                        optionValues = optionValues.substring(0, optionValues.length() - 1);
                        value.put(filterAttribute.getCode(), optionValues);
                    }
                }
                // The full attribute list goes to the category screen and the code-to-values map
                // goes to the application object, both before the result is set and the screen
                // closes.
                CategoryActivity.getInstance().setOptionList(filterAttributesList);
                EBazarApplication.getInstance().setFilterValue(value);
                setResult(RESULTCODE);
                finish();
                break;
        }

    }
}
