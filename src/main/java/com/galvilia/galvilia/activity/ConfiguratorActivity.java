/*
 * Lets the user choose configurator options for an item, using two lists: option groups on the
 * left, and on the right the choices of the tapped group. Both lists come from the Items list
 * passed in the intent's "BUNDLE" extra under "FILTER_LIST". Tapping a group swaps the right-hand
 * adapter to that group's configurators. Tapping the apply row collects the selected product ids
 * per group, passes the list and the id map to ItemDetailActivity and the application, returns
 * RESULTCODE and closes the screen.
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
import com.galvilia.galvilia.adapter.ConfiguratorAdapter;
import com.galvilia.galvilia.adapter.FilterValueConfiguratorAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.controllers.FilterController;
import com.galvilia.galvilia.model.productmodel.Configurator;
import com.galvilia.galvilia.model.productmodel.Items;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfiguratorActivity extends BaseActivity implements FilterController.filterCallbacks, AdapterView.OnItemClickListener, View.OnClickListener  {


    private ListView lstCategory, lstValues;
    private ConfiguratorAdapter filterValuesAdapter;
    private FilterValueConfiguratorAdapter filterValuesOptionsAdapter;
    /**
     * Source for both lists; the apply handler reads the isSelected flags on its Configurator
     * entries.
     */
    private ArrayList<Items> filterAttributesList, filterAttributesList1;
    private static Menu mMenu;
    private Bundle bundle;
    private LinearLayout llApplyFilter;
    private PreferenceHelper preferenceHelper;
    /**
     * Passed to setResult on apply, so the caller can tell apply apart from back, which leaves the
     * default result.
     */
    public static int RESULTCODE=501;
    String title = "";



    @Override
    public void onDataAvailable(Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configurator);
        // Assumes the theme supplies an action bar; a null here would throw.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceHelper = new PreferenceHelper(this);




        lstCategory = (ListView) findViewById(R.id.lstCategory);
        lstValues = (ListView) findViewById(R.id.lstValues);
        llApplyFilter = (LinearLayout) findViewById(R.id.llApplyFilter);
        llApplyFilter.setOnClickListener(this);


        bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            filterAttributesList = (ArrayList<Items>) bundle.getSerializable("FILTER_LIST");
            title = bundle.getString("Name", "Upgrade Your Laptop");
            getSupportActionBar().setTitle(title);

        }
        // finish() does not stop this method, so the return is needed. Without it, get(0) below
        // would throw on an empty list.
        if (filterAttributesList == null || filterAttributesList.isEmpty()) {
            Methods.toastLong("Loading problem...Reload the page..", this);
            finish();
            return;
        }


        lstCategory.setOnItemClickListener(this);

        filterValuesAdapter = new ConfiguratorAdapter(ConfiguratorActivity.this, 0, filterAttributesList);
        lstCategory.setAdapter(filterValuesAdapter);
        filterValuesAdapter.notifyDataSetChanged();


        // The right-hand list starts with the first group's choices, matching the selection of row
        // 0.
        filterValuesOptionsAdapter = new FilterValueConfiguratorAdapter(ConfiguratorActivity.this, 0, filterAttributesList.get(0).getConfigurators());
        lstValues.setAdapter(filterValuesOptionsAdapter);
        filterValuesOptionsAdapter.notifyDataSetChanged();
        lstCategory.setSelection(0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (filterValuesAdapter.getCount() > 0) {
            // position indexes filterAttributesList directly, because the left adapter was built
            // from that same list.
            filterValuesOptionsAdapter = new FilterValueConfiguratorAdapter(this, 0, filterAttributesList.get(position).getConfigurators());
            lstValues.setAdapter(filterValuesOptionsAdapter);
            filterValuesOptionsAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;

        menu.findItem(R.id.actionClearAll).setVisible(false);
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llApplyFilter:
                preferenceHelper = new PreferenceHelper(ConfiguratorActivity.this);
                HashMap<String, String> productIds = new HashMap<>();
                String productId = "";
                // For each group, selected ids are joined with a trailing comma that is then cut
                // off. For example, selected ids 12 and 15 give "12,15," and then "12,15" under
                // the group's code. Groups with nothing selected are left out of the map.
                for(Items items:filterAttributesList) {
                    productId = "";
                    for (Configurator filterValues : items.getConfigurators()) {
                        if (filterValues.isSelected()) {
                            productId = productId + filterValues.getProductId() + ",";
                        }
                    }
                    if (productId.length() > 0) {
                        productId = productId.substring(0, productId.length() - 1);
                        productIds.put(items.getCode(), productId);
                    }
                }
                // Hands back the same list objects, selection flags included, to the running
                // ItemDetailActivity instance.
                ItemDetailActivity.getInstance().setOptionList(filterAttributesList);
                EBazarApplication.getInstance().setFilterValue(productIds);
                setResult(RESULTCODE);
                finish();
                break;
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
}
