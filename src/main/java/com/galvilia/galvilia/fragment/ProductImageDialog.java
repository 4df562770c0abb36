/*
 * Dialog that shows the image preview layout and looks up its ViewPager. The inner ImagesAdapter
 * pages through a list of image URL strings, inflating one ImageView per page and loading the URL
 * into it with Picasso.
 */
package com.galvilia.galvilia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductImageDialog extends Dialog {

    private Context context;
    private ViewPager pagerImages;

    public ProductImageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_preview);

        pagerImages = (ViewPager) findViewById(R.id.pagerImage);
    }

    /**
     * Page count equals the list size; each page object is the ImageView itself, so
     * isViewFromObject compares identities, and destroyItem removes that same view.
     */
    class ImagesAdapter extends PagerAdapter {
        List<String> images;
        public ImagesAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so it is added to the container by hand before Picasso
            // fills it asynchronously.
            ImageView imgPref = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image_pager, null);
            container.addView(imgPref);

            Picasso.with(context)
                    .load(images.get(position))
                    .into(imgPref);
            return imgPref;
        }
    }
}
