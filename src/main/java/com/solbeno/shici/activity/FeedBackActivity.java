/*
 * Collects a feedback text and a contact entry, and when the confirm view is tapped checks that
 * both are non-empty before showing a success toast and closing. The checks run in order, so an
 * empty description is reported first even if the contact is also empty.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    private EditText mEtDesc;
    private EditText mEtContact;
    private ImageView mIv_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mEtDesc = findViewById(R.id.et_desc);
        mEtContact = findViewById(R.id.et_contact);
        mIv_setting = findViewById(R.id.iv_setting);
        // The activity itself is the listener, and onClick below handles only this view.
        mIv_setting.setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                // The text is not trimmed here, so input of only spaces passes both checks.
                if (TextUtils.isEmpty(mEtDesc.getText().toString())) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtContact.getText().toString())) {
                    Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

        }
    }
}
