/*
 * Feeds a ViewPager with one BannerPageFragment per banner, so the page count is the list size;
 * FragmentStatePagerAdapter may destroy off-screen pages and build them again through getItem.
 */
package com.galvilia.galvilia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvilia.galvilia.fragment.BannerPageFragment;
import com.galvilia.galvilia.model.homepagemodel.Banner;

import java.util.ArrayList;

/**
 * One BannerPageFragment per home banner. Each page gets the whole list plus its own index.
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Banner> bannerList;

    public BannerPagerAdapter(FragmentManager fm, ArrayList<Banner> bannerList) {
        super(fm);
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // Zero banners give zero pages; the list is kept by reference, not copied.
        return bannerList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return BannerPageFragment.newInstance(bannerList, position);
    }
}
