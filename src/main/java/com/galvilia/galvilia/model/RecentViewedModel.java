/*
 * Stores a recently viewed product as a row of the RecentViewed table through ActiveAndroid, which
 * maps each @Column field to the column of that name. Builder collects the values in its own
 * fields, and build copies them all into a new model. The model itself offers getters and one
 * setter, for the favourite flag. Saving and querying go through the methods inherited from Model.
 */
package com.galvilia.galvilia.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A recently viewed product, stored on the device (ActiveAndroid). Built with {@link Builder}.
 */
@Table(name = "RecentViewed")
public class RecentViewedModel extends Model {

    @Column(name = "product_id")
    private String productId;
    @Column(name = "product_name")
    private String productName;
    @Column(name = "product_image")
    private String productImage;
    @Column(name = "product_price")
    private String productPrice;
    @Column(name = "special_price")
    private String specialPrice;
    @Column(name = "is_instock")
    private boolean is_instock;
    /**
     * The only field with a setter, so it is the one value that can change after build; the table
     * sees the change only when the model is saved again.
     */
    @Column(name = "is_favorite")
    private boolean isfavorite;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public boolean getIs_instock() {
        return is_instock;
    }

    public boolean isfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    /**
     * Every setter returns the builder, so calls chain; strings left unset stay null and flags
     * left unset stay false in the built model.
     */
    public static class Builder {

        private String productId;
        private String productName;
        private String productImage;
        private String productPrice;
        private String specialPrice;
        private boolean is_instock;
        private boolean isFavorite;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductImage(String productImage) {
            this.productImage = productImage;
            return this;
        }

        public Builder setProducPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
            return this;
        }

        public Builder setIs_instock(boolean is_instock) {
            this.is_instock = is_instock;
            return this;
        }

        public Builder setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }

        public RecentViewedModel build() {
            // build uses the no-argument constructor and assigns the private fields directly,
            // which a nested class may do; each call returns a new model, so one builder can
            // produce several rows.
            RecentViewedModel model = new RecentViewedModel();
            model.productId = productId;
            model.productName = productName;
            model.productImage = productImage;
            model.productPrice = productPrice;
            model.specialPrice = specialPrice;
            model.is_instock = is_instock;
            model.isfavorite = isFavorite;
            return model;
        }
    }
}
