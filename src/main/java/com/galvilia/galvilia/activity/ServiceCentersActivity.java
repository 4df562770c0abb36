/*
 * Searches EB service centres by city name and lists them in a vertical RecyclerView. The Search
 * click validates the trimmed city and connectivity, then posts the city with request code 213.
 * onBackgroundJobComplete parses the reply, swaps in a new WarrantyByCityAdapter and shows the
 * no-data text when the list is empty. Each search replaces the previous results rather than
 * adding to them.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.WarrantyByCityAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.ebWarrantyModel.EBWarrantyByCityModel;
import com.galvilia.galvilia.model.ebWarrantyModel.WarrantyDataModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * EB service centres of a city, one WarrantyByCityAdapter card each.
 */
public class ServiceCentersActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * The text field is read at click time; txtNoData and the list are toggled together after each
     * reply.
     */
    private EditText edtCity;
    private TextView txtNoData;
    private RecyclerView recyclerServiceCenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Service Centers");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_service_centers);
        edtCity = (EditText) findViewById(R.id.edtCity);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        recyclerServiceCenters = (RecyclerView) findViewById(R.id.recyclerServiceCenters);
        // The layout manager is set once here; each reply only replaces the adapter.
        recyclerServiceCenters.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnSearch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            // Blank or spaces-only input shows an alert and sends nothing; the same trimmed text
            // is what gets sent.
            if (edtCity.getText().toString().trim().length() == 0) {
                AlertHelper.Alert(getString(R.string.validate_city), this);
            } else if (NetworkHelper.isOnline(this)) {
                getServiceCenters(edtCity.getText().toString().trim());
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            }
        }
    }

    private void getServiceCenters(String city) {
        Methods.showProgressDialog(this);
        // Request code 213 is how the completion callback recognises this reply.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.EBWarrantyByCity.EB_WARRANTY_BY_CITY_URL, 213);
        builder.addParameter("city", city);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        if (requestCode == 213) {
            try {
                EBWarrantyByCityModel model = new Gson().fromJson(((NetworkResponse) response).getResponseString(), EBWarrantyByCityModel.class);
                // A status other than 1 and a null data list both become an empty list, so the
                // previous results are cleared and txtNoData is shown; for example, a city with no
                // centres yields an empty adapter and the message.
                ArrayList<WarrantyDataModel> centers = model.getStatus() == 1 && model.getData() != null ? model.getData() : new ArrayList<WarrantyDataModel>();
                recyclerServiceCenters.setAdapter(new WarrantyByCityAdapter(this, centers));
                txtNoData.setVisibility(centers.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // On a parse failure the adapter is not replaced, so the previous search's results
                // stay on screen under the alert.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        callGoogleAnalytics(ServiceCentersActivity.class.getSimpleName());
    }
}
