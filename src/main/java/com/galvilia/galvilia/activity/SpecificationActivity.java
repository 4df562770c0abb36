/*
 * Shows one product's name, price and specification groups, all read from the
 * "SPECIFICATION_BUNDLE" extra of the launching intent. onCreate does everything in one pass: it
 * sets up the action bar, reads the bundle, fills the two text views, formats the price by the
 * stored country, and hands the whole specification list to a SpecsAdapter behind a ListView. The
 * home button goes back, and each resume runs BaseActivity's action bar refresh.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.NewAdapter;
import com.galvilia.galvilia.adapter.SpecsAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.productmodel.Spec;
import com.galvilia.galvilia.model.productmodel.Specification;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;

public class SpecificationActivity extends BaseActivity {

    private NewAdapter newAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Specification> specificationList;
    private ArrayList<Spec> specs;
    private ListView lvSpecification;
    private TextView txtProductName, txtProductPrice;

    private SpecsAdapter specsAdapter;
    private Bundle bundle;
    private String product_name, product_price;
    private Button view_priceToLogin;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.specification_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_specification);

        Intent foo = getIntent();
        // The name, price and list are set only when the bundle exists; the loop and the adapter
        // below need specificationList to have been set here.
        bundle = foo.getBundleExtra("SPECIFICATION_BUNDLE");
        if (bundle != null) {
            product_name = bundle.getString("PRODUCTNAME");
            product_price = bundle.getString("PRODUCTPRICE");
            specificationList = (ArrayList<Specification>) bundle.getSerializable("SPECIFIACTION");
        }

        // Each pass overwrites specs, so afterwards it holds only the last specification's Spec
        // list; the adapter below is given specificationList, not specs.
        for (int i = 0; i < specificationList.size(); i++) {
            specs = (ArrayList<Spec>) specificationList.get(i).getSpecs();
        }

        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtProductName.setText(product_name);

        PreferenceHelper helperClass = new PreferenceHelper(this);
        String countryName = helperClass.getString(ConstantValues.UAEPreferences.PREF_COUNTRY);

        // A stored country equal to ConstantValues.UAE in any letter case gives the "AED " prefix,
        // and any other value gives "MRP Rs. "; removeDecimalPart receives the raw price string
        // from the bundle.
        if (countryName.equalsIgnoreCase(ConstantValues.UAE)) {
            txtProductPrice.setText("AED " + NumberAdjustment.removeDecimalPart(product_price));
        } else {
            txtProductPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(product_price));
        }

        lvSpecification = (ListView) findViewById(R.id.lvSpecification);
        specsAdapter = new SpecsAdapter(this, specificationList);
        lvSpecification.setAdapter(specsAdapter);
        specsAdapter.notifyDataSetChanged();

        view_priceToLogin = (Button) findViewById(R.id.view_priceToLogin);
        // Both branches hide the login button and show the price, so the price is visible whatever
        // the login state, and the click listener below is attached to a hidden button.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            view_priceToLogin.setVisibility(View.GONE);
            txtProductPrice.setVisibility(View.VISIBLE);
        } else {
            view_priceToLogin.setVisibility(View.GONE);
            txtProductPrice.setVisibility(View.VISIBLE);
        }

        view_priceToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpecificationActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (the up arrow) acts as Back, and the item is still passed to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs BaseActivity's action bar refresh each time the screen comes back to the
        // foreground.
        invalidate_ActionBar();
    }
}
