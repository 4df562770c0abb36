/*
 * Holds the views of one product card in the home screen's horizontal lists, found once in the
 * constructor. It matches HorizontalViewHolder field for field, except that it has no txtDiscount.
 */
package com.galvilia.galvilia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;

/**
 * Holder of a product card in the home screen's horizontal lists (featured, recently viewed).
 */
public class HorizontalViewHolderHome extends RecyclerView.ViewHolder {
    public LinearLayout llView;
    public ImageView headerImageView;
    public ImageView imgOutofStok;
    public ImageView imgFavorite;
    public ImageView category_type;
    public TextView txtProductName;
    public TextView txtSpecialprice;
    public TextView txtPrice;
    public TextView imgAddtoCart;
    public View view_priceToLogin;

    public HorizontalViewHolderHome(View itemView) {
        super(itemView);
        // A view of another class under one of these ids throws ClassCastException here; an id
        // absent from the layout leaves its field null.
        llView = (LinearLayout) itemView.findViewById(R.id.llView);
        headerImageView = (ImageView) itemView.findViewById(R.id.headerImageView);
        imgOutofStok = (ImageView) itemView.findViewById(R.id.imgOutofStok);
        imgFavorite = (ImageView) itemView.findViewById(R.id.imgFavorite);
        category_type = (ImageView) itemView.findViewById(R.id.category_type);
        txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
        txtSpecialprice = (TextView) itemView.findViewById(R.id.txtSpecialprice);
        txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
        // Cast to TextView, so the layout's imgAddtoCart must be a text view despite the img
        // prefix.
        imgAddtoCart = (TextView) itemView.findViewById(R.id.imgAddtoCart);
        view_priceToLogin = itemView.findViewById(R.id.view_priceToLogin);
    }
}
