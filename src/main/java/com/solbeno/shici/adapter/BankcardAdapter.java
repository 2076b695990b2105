/*
 * Pages a ViewPager through a list of ready-made views from the caller. instantiateItem adds the
 * view at a position to the pager, and destroyItem removes it again.
 */
package com.solbeno.shici.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 介绍页：每页一个现成的 View
 */
public class BankcardAdapter extends PagerAdapter {
    private List<View> mViews;

    public BankcardAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the view itself, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
