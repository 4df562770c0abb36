/*
 * Wraps the whole product-detail response: a status code, a message, a product link, the main Data
 * object, and four lists of reviews, specifications, recommended accessories and related products.
 * Gson fills it from the SerializedName keys, and after that it can be handed between Android
 * components as a Parcelable. Parcelling delegates to each nested type. Data writes itself through
 * writeParcelable, and the lists are written with writeTypedList and rebuilt with each element
 * type's CREATOR, so the constructor's read order must match writeToParcel exactly.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductDetailModel implements Serializable,Parcelable {

    /**
     * Nullable, and parcelled with a presence byte so that null and 0 stay distinct.
     */
    @SerializedName("status")
    private Integer stauts;
    @SerializedName("message")
    private String message;
    @SerializedName("product_url")
    private String product_url;
    @SerializedName("data")
    private Data data;
    /**
     * Any of these lists may be null. writeTypedList writes a null marker that
     * createTypedArrayList reads back as null.
     */
    @SerializedName("reviews")
    private List<Review> reviews = null;
    @SerializedName("specifications")
    private List<Specification> specifications;

    @SerializedName("accessories_recommended")
    private List<AccessoriesRecommended> accessoriesRecommended;

    @SerializedName("related_products")
    private List<RelatedProduct> relatedProducts;

    protected ProductDetailModel(Parcel in) {
        if (in.readByte() == 0) {
            stauts = null;
        } else {
            stauts = in.readInt();
        }
        message = in.readString();
        product_url = in.readString();
        // Data's class loader lets Android find Data.CREATOR. This read must follow product_url
        // because writeToParcel writes data at that point.
        data = in.readParcelable(Data.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR, in the order writeToParcel writes
        // them: reviews, specifications, accessories, related products.
        reviews = in.createTypedArrayList(Review.CREATOR);
        specifications = in.createTypedArrayList(Specification.CREATOR);
        accessoriesRecommended = in.createTypedArrayList(AccessoriesRecommended.CREATOR);
        relatedProducts = in.createTypedArrayList(RelatedProduct.CREATOR);
    }

    public static final Creator<ProductDetailModel> CREATOR = new Creator<ProductDetailModel>() {
        @Override
        public ProductDetailModel createFromParcel(Parcel in) {
            return new ProductDetailModel(in);
        }

        @Override
        public ProductDetailModel[] newArray(int size) {
            return new ProductDetailModel[size];
        }
    };

    public List<AccessoriesRecommended> getAccessoriesRecommended() {
        return accessoriesRecommended;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getProduct_url() {
        return product_url;
    }

    public List<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public List<Specification> getSpecifications() {
        return specifications;
    }

    public Integer getStauts() {
        return stauts;
    }

    public void setAccessoriesRecommended(List<AccessoriesRecommended> accessoriesRecommended) {
        this.accessoriesRecommended = accessoriesRecommended;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public void setRelatedProducts(List<RelatedProduct> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public void setSpecifications(List<Specification> specifications) {
        this.specifications = specifications;
    }

    public void setStauts(Integer stauts) {
        this.stauts = stauts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (stauts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stauts);
        }
        dest.writeString(message);
        dest.writeString(product_url);
        // writeParcelable records the class name before Data's own fields, so the constructor has
        // to read it back with readParcelable rather than a typed read.
        dest.writeParcelable(data, flags);
        // Typed lists are written without class names, so the reader must supply the matching
        // CREATOR for each list.
        dest.writeTypedList(reviews);
        dest.writeTypedList(specifications);
        dest.writeTypedList(accessoriesRecommended);
        dest.writeTypedList(relatedProducts);
    }
}
