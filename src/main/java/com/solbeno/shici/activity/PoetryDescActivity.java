/*
 * Shows four fixed image layouts in a swipeable ViewPager with a scaling page transition. initView
 * inflates the four page views and sets up the pager. initData then wraps the same list in
 * BankcardAdapter and attaches it, so it must run after initView. setViewData does nothing.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.solbeno.shici.R;
import com.solbeno.shici.adapter.BankcardAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.view.myviewpager.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class PoetryDescActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    /**
     * Filled in initView and handed to the adapter as the same list instance. Page order follows
     * the order of the add calls.
     */
    private List<View> viewlist = new ArrayList<>();

    private BankcardAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_desc);
        // 获取资源
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {

        View view1 = LayoutInflater.from(this).inflate(R.layout.view_image, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_image2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.view_image3, null);
        View view4 = LayoutInflater.from(this).inflate(R.layout.view_image4, null);

        mViewPager = findViewById(R.id.viewpager);
        // With four pages, a limit of 3 on each side keeps every page alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        // The gap between adjacent pages, in pixels.
        mViewPager.setPageMargin(20);

        viewlist.add(view1);
        viewlist.add(view2);
        viewlist.add(view3);
        viewlist.add(view4);

    }


    @Override
    protected void initData() {

        mAdapter = new BankcardAdapter(viewlist);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // The first argument asks the pager to draw its children in reverse order while the
        // transformer scales them.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());

    }

    @Override
    protected void setViewData() {

    }

}
