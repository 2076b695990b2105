/*
 * Collects a phone number and password, checks only that neither is empty, and saves them as the
 * one local account in the shared "config" preferences through RxSPTool. On success it opens
 * LoginActivity and finishes itself, so going back from the login screen does not return here. The
 * close icon just finishes, and the agreement link opens AgreementActivity.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.utils.RxSPTool;
import com.solbeno.shici.utils.ToastUtils;

/**
 * 注册界面：账号密码存在本地，供 LoginActivity 登录
 */
public class RegisterActivity extends BaseActivity {

    private ImageView mClose;
    private EditText mEtPhoneNum, mEtPassword;
    private TextView mTv_agreement;
    private Button mBtRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mClose = findViewById(R.id.iv_close);
        mEtPhoneNum = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mTv_agreement = findViewById(R.id.tv_agreement);
        mBtRegister = findViewById(R.id.bt_register);
        mClose.setOnClickListener(this);
        mTv_agreement.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.bt_register:
                // Values are used exactly as typed, with no trimming, so a field holding only
                // spaces passes the TextUtils.isEmpty checks. The phone check runs first, so when
                // both fields are empty only the phone toast appears.
                String phoneNum = mEtPhoneNum.getText().toString();
                String pwd = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showMyToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showMyToast(this, "请输入密码");
                } else {
                    // Both keys are overwritten, so registering again replaces the earlier
                    // account. AccountScreensTest shows that LoginActivity then accepts exactly
                    // this pair.
                    RxSPTool.putString(this, "phone", phoneNum);
                    RxSPTool.putString(this, "pwd", pwd);
                    ToastUtils.showMyToast(this, "注册成功");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }
}
