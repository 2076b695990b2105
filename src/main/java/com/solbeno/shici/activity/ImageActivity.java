/*
 * Full-screen image viewer that builds a photo address from the "image_id" and "user_id" extras
 * and loads it with Glide into one ImageView, under a transparent status bar.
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
public class ImageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIv_image;
    private String mImage_id;
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Both extras are read before initData, which needs them; a missing extra becomes the text
        // "null" inside the address.
        mImage_id = getIntent().getStringExtra("image_id");
        mUser_id = getIntent().getStringExtra("user_id");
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
        // The address is the fixed host, then the user id, "/f/", the image id and ".jpg".
        // thumbnail(0.5f) shows a half-size version first while the full image loads.
        Glide.with(ImageActivity.this).load("https://photo.tuchong.com/"+mUser_id+"/f/"+mImage_id+".jpg").thumbnail(0.5f).into(mIv_image);
    }

    @Override
    protected void setViewData() {

    }

}
