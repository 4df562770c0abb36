/*
 * Runs the country and region lookups as POST network jobs and turns each reply into a callback on
 * a CountryRegionListener. Each request method stores the listener in a field, opens the shared
 * progress dialog through Methods and starts a NetworkJob with this object as its client. The
 * request code given to the job comes back as jobId, and it tells onBackgroundJobComplete or
 * onBackgroundJobError which reply arrived and which listener method to call. Every completion,
 * abort or error closes the dialog first.
 */
package com.galvilia.galvilia.utils;

import android.content.Context;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.country_list_model.CountryListModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Fetches the country list, or the regions of a country, from the server and hands it to a
 * CountryRegionListener. Replies: {status, countries:[{value,label}]} and
 * {status, regions:[{value,label}]}; status 1 is success.
 */
public class GetRegionAndCountryList implements BackgroundJobClient {

    private final Context context;
    /**
     * Set by each request and read when the reply comes back. There is only this one field, so a
     * reply goes to the listener of the latest request.
     */
    private CountryRegionListener listener;

    public GetRegionAndCountryList(Context context) {
        this.context = context;
    }

    public void getCountryList(CountryRegionListener listener) {
        this.listener = listener;
        Methods.showProgressDialog(context);
        // The request code passed here returns as jobId in the callbacks and selects the country
        // branch there.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.GET_COUNTRY_LIST.GET_COUNTRY_LIST_URL, ConstantValues.GET_COUNTRY_LIST.RC_GET_COUNTRY_LIST);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    public void getRegionList(String countryId, CountryRegionListener listener) {
        this.listener = listener;
        Methods.showProgressDialog(context);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.GET_REGION_LIST.GET_REGION_LIST_URL, ConstantValues.GET_REGION_LIST.RC_GET_REGION_LIST);
        // The country id goes out as a form field, and the reply holds that country's regions.
        builder.addParameter(ConstantValues.GET_REGION_LIST.COUNTRY_ID, countryId);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int jobId, Object result) {
        Methods.closeProgressDialog();
        Gson gson = new Gson();
        // The result is cast to NetworkResponse, and Gson parses its raw string below.
        String body = ((NetworkResponse) result).getResponseString();
        if (jobId == ConstantValues.GET_COUNTRY_LIST.RC_GET_COUNTRY_LIST) {
            ArrayList<Country> countries = null;
            try {
                CountryListModel model = gson.fromJson(body, CountryListModel.class);
                // Only status 1 fills the list. Any other status leaves countries null, so the
                // listener hears false with an empty list and no alert is shown.
                if (model.getStatus() == 1) {
                    countries = new ArrayList<Country>(model.getCountries());
                }
            } catch (Exception e) {
                // A parse failure, such as a malformed body or a missing country list, alerts the
                // user and also ends in false with an empty list.
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
            // The listener never receives null: failure arrives as (false, empty list) and success
            // as (true, the parsed countries).
            listener.getCountry(countries != null, countries != null ? countries : new ArrayList<Country>());
        } else if (jobId == ConstantValues.GET_REGION_LIST.RC_GET_REGION_LIST) {
            ArrayList<Region> regions = null;
            try {
                // Regions are read from a generic JsonObject instead of a model class. The status
                // comes from the tree, and the regions array is converted through a TypeToken for
                // ArrayList<Region>.
                JsonObject reply = gson.fromJson(body, JsonObject.class);
                if (reply.get("status").getAsInt() == 1) {
                    // A reply with status 1 but no regions element yields null here, so it is
                    // reported as failure.
                    regions = gson.fromJson(reply.get("regions"), new TypeToken<ArrayList<Region>>() {
                    }.getType());
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
            listener.getRegion(regions != null, regions != null ? regions : new ArrayList<Region>());
        }
    }

    @Override
    public void onBackgroundJobAbort(int jobId, Object result) {
        // An abort only closes the dialog; neither listener method is called.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int jobId, Object result) {
        Methods.closeProgressDialog();
        // The user is alerted first, then the listener method matching the request code is told of
        // the failure with an empty list.
        AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
        if (jobId == ConstantValues.GET_COUNTRY_LIST.RC_GET_COUNTRY_LIST) {
            listener.getCountry(false, new ArrayList<Country>());
        } else if (jobId == ConstantValues.GET_REGION_LIST.RC_GET_REGION_LIST) {
            listener.getRegion(false, new ArrayList<Region>());
        }
    }
}
