/*
 * Shows the terms-of-service text from a string resource in a generic text layout, sets the header
 * title, and closes the screen when the left header item is tapped.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {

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
        // The body text comes from the string resource sevice, and the header title is set
        // afterwards in setViewData, following the call order in onCreate.
        mTv_content.setText(R.string.sevice);
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("服务条款");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;
        }
    }
}
