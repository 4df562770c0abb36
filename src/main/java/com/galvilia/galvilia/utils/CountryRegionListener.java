package com.galvilia.galvilia.utils;

import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.region_list_model.Region;

import java.util.ArrayList;

/**
 * Receives the lists fetched by GetRegionAndCountryList; the flag is false when the fetch failed.
 */
public interface CountryRegionListener {
    void getCountry(boolean success, ArrayList<Country> countries);

    void getRegion(boolean success, ArrayList<Region> regions);
}
