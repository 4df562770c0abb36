/*
 * Supplies one ImagePageFragment per image to a pager, and gives each fragment the whole list plus
 * its own index. As a FragmentStatePagerAdapter it destroys pages that leave the kept range and
 * retains only their saved state.
 */
package com.galvilia.galvilia.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvilia.galvilia.fragment.ImagePageFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {


    ArrayList<String> imgList;
    int newposition;

    public ImagePagerAdapter(FragmentManager fm, List<String> list, int position) {
        super(fm);

        // The caller must pass an ArrayList, otherwise this cast fails.
        this.imgList = (ArrayList<String>) list;
        this.newposition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(imgList, position);
    }
}
