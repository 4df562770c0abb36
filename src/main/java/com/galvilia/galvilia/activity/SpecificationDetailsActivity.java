/*
 * Shows a product's name and price and its specifications as a sectioned list, reading all three
 * from the "SPECIFICATION_BUNDLE" extra of the launching intent. After onCreate reads the bundle,
 * loadEvents flattens every Specification's key/value Specs into Events tagged with that
 * specification's title. toMap groups those Events by title in sorted order, and the groups are
 * laid into items as one HeaderItem per title followed by its EventItems. NewAdapter renders items
 * in a vertical RecyclerView, the price prefix follows the stored country, and the home button
 * goes back.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.NewAdapter;
import com.galvilia.galvilia.adapter.SpecsAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.productmodel.Event;
import com.galvilia.galvilia.model.productmodel.EventItem;
import com.galvilia.galvilia.model.productmodel.HeaderItem;
import com.galvilia.galvilia.model.productmodel.ListItem;
import com.galvilia.galvilia.model.productmodel.Spec;
import com.galvilia.galvilia.model.productmodel.Specification;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class SpecificationDetailsActivity extends BaseActivity {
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

    /**
     * nextInt(31) gives 0 to 30, so the result runs from 1 to 31 with equal odds; the length of
     * the current month plays no part.
     */
    private Integer buildRandomDateInCurrentMonth() {
        Random random = new Random();
        return random.nextInt(31) + 1;
    }

    /**
     * Flat display list filled once in onCreate: each HeaderItem is followed by the EventItems of
     * its group, and NewAdapter reads this list directly.
     */
    @NonNull
    private final List<ListItem> items = new ArrayList<>();


    @NonNull
    private List<Event> loadEvents() {
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < specificationList.size(); i++) {
            String title = specificationList.get(i).getTitle();

            // specs is a field, so once this method returns it still points at the last
            // specification's list.
            specs = (ArrayList<Spec>) specificationList.get(i).getSpecs();
            for (int j = 0; j < specs.size(); j++) {
                String k = specs.get(j).getKey();
                String v = specs.get(j).getValue();
                events.add(new Event(title, k, v));
            }
        }
        return events;
    }

    @NonNull
    private Map<String, List<Event>> toMap(@NonNull List<Event> events) {
        // TreeMap orders keys by natural String order, which is case-sensitive, so "Battery"
        // precedes "Display" and every uppercase-initial title precedes a lowercase one; a null
        // title would make TreeMap throw. Events keep their input order within a group: titles A,
        // B, A give {A: [first, third], B: [second]}.
        Map<String, List<Event>> map = new TreeMap<>();
        for (Event event : events) {

            List<Event> eventList = map.get(event.getTitle());
            if (eventList == null) {
                eventList = new ArrayList<>();
                map.put(event.getTitle(), eventList);
            }
            eventList.add(event);
        }


        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.specification_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_specification_details);

        Intent foo = getIntent();
        bundle = foo.getBundleExtra("SPECIFICATION_BUNDLE");
        // loadEvents further down needs the specification list that is set inside this block.
        if (bundle != null) {

            product_name = bundle.getString("PRODUCTNAME");

            product_price = bundle.getString("PRODUCTPRICE");

            specificationList = (ArrayList<Specification>) bundle.getSerializable("SPECIFIACTION");
        }


        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtProductName.setText(product_name);


        PreferenceHelper helperClass = new PreferenceHelper(this);
        String countryName = helperClass.getString(ConstantValues.UAEPreferences.PREF_COUNTRY);

        // Any letter case of ConstantValues.UAE gives the "AED " prefix; every other stored
        // country gives "MRP Rs. ".
        if (countryName.equalsIgnoreCase(ConstantValues.UAE)) {
            txtProductPrice.setText("AED " + NumberAdjustment.removeDecimalPart(product_price));
        } else {
            txtProductPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(product_price));
        }

        // Headers come out sorted by title, not in the order the specifications arrived in the
        // bundle.
        final Map<String, List<Event>> mapsTrial = toMap(loadEvents());

        // For {Battery: [Capacity], Display: [Size, Type]} items becomes header Battery, Capacity,
        // header Display, Size, Type: five rows in all.
        for (String key : mapsTrial.keySet()) {
            HeaderItem header = new HeaderItem(key);
            items.add(header);
            for (Event event : mapsTrial.get(key)) {
                EventItem eventItem = new EventItem(event);
                items.add(eventItem);
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        newAdapter = new NewAdapter(items);
        // A LinearLayoutManager built with only a context lays the rows out vertically.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(newAdapter);

        view_priceToLogin = (Button) findViewById(R.id.view_priceToLogin);
        // Either branch hides the login button and shows the price, so the listener below sits on
        // a hidden button.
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
                Intent intent = new Intent(SpecificationDetailsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
    }
}
