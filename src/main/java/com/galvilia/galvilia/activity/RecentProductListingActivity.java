/*
 * Lists the products the user viewed recently. onCreate reads the saved recent views from
 * EntityUtils and converts each RecentViewedModel into the filter-listing Result type. It then
 * passes that list to FilterCategoryAdapter, so the rows reuse the category-listing adapter. When
 * no recent views come back, the list stays empty and the adapter is still attached.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.core.text.HtmlCompat;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.FilterCategoryAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.utils.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentProductListingActivity extends BaseActivity {

    ListView listProduct;
    List<RecentViewedModel> recentProducts;
    /**
     * Starts empty and is filled once in onCreate; the adapter receives this same list instance.
     */
    List<Result> resultList = new ArrayList<Result>();

    FilterCategoryAdapter filterCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_product_listing);
        listProduct = (ListView)findViewById(R.id.listProduct);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The title is set from HTML so the font tag colours it white; FROM_HTML_MODE_LEGACY
            // parses the inline font element.
            getSupportActionBar().setTitle(HtmlCompat.fromHtml("<font color='#ffffff'>Recently Viewed</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        recentProducts = EntityUtils.getRecentViews();
        // getRecentViews can return null, and then the loop is skipped and the screen shows an
        // empty list.
        if(recentProducts!=null){
            for(RecentViewedModel recentViewedModel : recentProducts){
                // Each recent item is copied into a Result. Fields a recent view doesn't record
                // are passed as null (the quantities the row reads as 0), and the last field as an
                // empty string.
                Result result= new Result(
                        recentViewedModel.getProductId(),
                        recentViewedModel.getProductName(),
                        recentViewedModel.getProductImage(),
                        recentViewedModel.getProductPrice(),
                        null,
                        recentViewedModel.isfavorite(),
                        recentViewedModel.getIs_instock(),
                        recentViewedModel.getSpecialPrice(), 0,
                        0,
                        0,
                        null,
                        null,
                        null,
                        ""
                );
                resultList.add(result);
            }
        }

        // The adapter is created after the loop has filled resultList, so it starts with every
        // converted item and needs no later refresh.
        filterCategoryAdapter=new FilterCategoryAdapter(RecentProductListingActivity.this, 0, resultList);
        listProduct.setAdapter(filterCategoryAdapter);

    }
}
