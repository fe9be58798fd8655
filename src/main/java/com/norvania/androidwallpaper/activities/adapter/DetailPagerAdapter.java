/*
 * Supplies a ViewPager with one ContentPageFragment_ per image, each built with the image's pid as
 * its "pid" argument. The page count is the size of a private image list that grows only through
 * addImages.
 */
package com.norvania.androidwallpaper.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norvania.androidwallpaper.fragments.content.ContentPageFragment_;
import com.norvania.androidwallpaper.models.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * One wallpaper detail page (ContentPageFragment) per image, identified by the image's pid.
 */
public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Image> images;

    public DetailPagerAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        // Copied, so changes to the caller's list never change the page count without the pager
        // being told.
        this.images = new ArrayList<>(images);
    }

    @Override
    public Fragment getItem(int position) {
        return ((ContentPageFragment_.ContentPageFragmentBuilder) ContentPageFragment_.builder()
                .arg("pid", images.get(position).getPid())).create();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public void addImages(List<Image> newImages) {
        images.addAll(newImages);
        // ViewPager requires this notification every time getCount changes.
        notifyDataSetChanged();
    }
}
