package com.galvilia.galvilia.utils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.galvilia.galvilia.model.RecentViewedModel;

import java.util.List;

/**
 * The recently viewed products, kept in the local database (one row per product).
 */
public class EntityUtils {

    /**
     * Stores the product as the most recently viewed, replacing an earlier row for the same id.
     */
    public static void saveRecentProduct(RecentViewedModel.Builder builder) {
        RecentViewedModel model = builder.build();
        new Delete().from(RecentViewedModel.class).where("product_id = ?", model.getProductId()).execute();
        model.save();
    }

    /**
     * The viewed products, most recent first.
     */
    public static List<RecentViewedModel> getRecentViews() {
        return new Select().from(RecentViewedModel.class).orderBy("Id DESC").execute();
    }
}
