/*
 * Full-screen image viewer that loads the image at the address given in the "url" extra into one
 * ImageView with Glide, under a transparent status bar.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.utils.StatusBarUtil;

//图片展示界面
public class ImageActivity2 extends BaseActivity implements View.OnClickListener{

    private ImageView mIv_image;
    private String mURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Read before initData, which passes it to Glide unchanged.
        mURL = getIntent().getStringExtra("url");
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mIv_image = findViewById(R.id.iv_image);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
        // thumbnail(0.1f) first shows a version at a tenth of the size, then replaces it with the
        // full image.
        Glide.with(ImageActivity2.this).load(mURL).thumbnail(0.1f).into(mIv_image);
    }

    @Override
    protected void setViewData() {

    }

}
