/*
 * Shows the fixed agreement text from a string resource under a set title, and the left title view
 * closes the screen. onCreate runs initView, initData and setViewData in that order, because the
 * later two write into views that initView looks up.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;

public class AgreementActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private TextView mTv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mTv_content = findViewById(R.id.tv_content);
        mTvTitleLeft.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTv_content.setText(R.string.agreement);
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("用户注册协议");
    }

    @Override
    public void onClick(View view) {
        // Only the left title view is given this listener, so its case is the only one that can
        // fire.
        switch (view.getId()){
            case R.id.tv_title_left:
                finish();
                break;
        }
    }
}
