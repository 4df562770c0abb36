/*
 * Shows a product's name, its price and the list of its reviews, all taken from the REVIEW_BUNDLE
 * extra. onCreate reads the bundle, fills the header text views, then hands the review list to
 * ReviewAdapter for the ListView. The home arrow acts as the back key.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ReviewAdapter;
import com.galvilia.galvilia.adapter.SpecsAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.productmodel.Review;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;

public class ReviewActivity extends BaseActivity {

    Bundle bundle;
    TextView txtProductName,txtProductPrice,txtReviewCount;
    ListView lvReview;
    SpecsAdapter specsAdapter;
    String product_name,product_price;
    ArrayList<Review> reviewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.reviews_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_review);

        // If the bundle is missing, the three fields filled inside the block below stay null.
        bundle=getIntent().getBundleExtra("REVIEW_BUNDLE");


        if( bundle!=null){
            product_name=bundle.getString("PRODUCTNAME");
            product_price=bundle.getString("PRODUCTPRICE");
            // The reviews arrive as a Serializable, so the cast depends on the sender having put
            // an ArrayList<Review> under REVIEW.
            reviewList=(ArrayList<Review>)bundle.getSerializable("REVIEW");

        }

        txtProductName=(TextView)findViewById(R.id.txtProductName);
        txtProductPrice=(TextView)findViewById(R.id.txtProductPrice);

        txtProductName.setText(product_name);
        // The price string goes through NumberAdjustment.removeDecimalPart, and "Rs." is then put
        // in front of the result.
        txtProductPrice.setText("Rs."+ NumberAdjustment.removeDecimalPart(product_price));


        lvReview=(ListView)findViewById(R.id.lvReview);
        txtReviewCount=(TextView)findViewById(R.id.txtReviewCount);
        // The count text is set only when a list arrived; for example, three reviews show "(3
        // reviews)". Otherwise the layout's own text stays.
        if(reviewList!=null) {
            txtReviewCount.setText("(" + reviewList.size() + " reviews)");
        }
        // The adapter gets the same list reference, and notifyDataSetChanged then tells the
        // ListView to redraw from it.
        ArrayAdapter<Review> reviewAdapter = new ReviewAdapter(ReviewActivity.this, reviewList);
        lvReview.setAdapter(reviewAdapter);
        reviewAdapter.notifyDataSetChanged();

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
