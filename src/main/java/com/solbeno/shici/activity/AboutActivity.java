/*
 * Shows the about screen: the app name, the installed version read from the package manager, a
 * back control and an entry that opens QuestionActivity. onCreate finds the views, fills in the
 * name and version, then sets the title, and both tappable views are handled by the single
 * onClick.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;

/**
 * 关于我们：应用名称、版本和服务条款入口
 */
public class AboutActivity extends BaseActivity {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private TextView mTv_name;
    private TextView mTv_version;
    private LinearLayout mLl_home_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mTv_name = findViewById(R.id.tv_name);
        mTv_version = findViewById(R.id.tv_version);
        mLl_home_1 = findViewById(R.id.ll_home_1);
        mTvTitleLeft.setOnClickListener(this);
        mLl_home_1.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTv_name.setText(R.string.app_name);
        try {
            // versionName is read from this app's own installed package, found by
            // getPackageName(). If the lookup throws, the stack trace is printed and the version
            // text keeps whatever the layout gave it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mTv_version.setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the left title-bar text closes this screen, and the ll_home_1 row
        // starts QuestionActivity on top of it.
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_home_1:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
        }
    }
}
