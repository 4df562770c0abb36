/*
 * Shows a swipeable pager of images from the string list in the "IMAGELIST" extra, opening on the
 * "POSITION" extra (0 by default), with a circle indicator that follows the current page.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ImagePagerAdapter;
import com.galvilia.galvilia.app.BaseActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ImageViewerActivity extends BaseActivity {

    private ViewPager imgProductViewPager;
    private CircleIndicator circlePageIndicator;
    private ArrayList<String> imgList;
    ImagePagerAdapter imagePagerAdapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        if (getIntent() != null) {
            imgList = getIntent().getStringArrayListExtra("IMAGELIST");
            position = getIntent().getIntExtra("POSITION",0);
        }

        imgProductViewPager = (ViewPager) findViewById(R.id.imgProductViewPager);
        circlePageIndicator = (CircleIndicator) findViewById(R.id.circlePageIndicator);

        // The start position is passed to the adapter as well as to setCurrentItem.
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),imgList,position);
        imgProductViewPager.setAdapter(imagePagerAdapter);
        imgProductViewPager.setCurrentItem(position);
        // The indicator is attached after the adapter is set, so it can read the page count.
        circlePageIndicator.setViewPager(imgProductViewPager);

    }

}
