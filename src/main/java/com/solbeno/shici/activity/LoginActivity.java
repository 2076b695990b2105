/*
 * Login screen that checks the entered phone number and password and records a logged-in state in
 * RxSPTool preferences. initView reads the isLogin flag once, and initData reads the stored phone
 * and password once. So onClick compares the input against the values present when the screen
 * opened. A successful login writes isLogin, phone and a score, then closes the screen. Login taps
 * that come within four seconds of the last accepted one are refused.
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
import com.solbeno.shici.utils.StatusBarUtil;
import com.solbeno.shici.utils.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private ImageView mClose;
    private TextView mTv_register;
    private Button mBtLogin;
    private EditText mEtPhoneNum, mEtPassword;
    /**
     * Read once from the "isLogin" preference; a change made elsewhere while this screen is open
     * is not seen.
     */
    private boolean mIsLogin;
    private String mRxPhone;
    private String mRxPwd;
    /**
     * Time in milliseconds of the last accepted login tap; 0 lets the first tap through.
     */
    private long lastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBar();
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initView() {
        mIsLogin = RxSPTool.getBoolean(LoginActivity.this, "isLogin");
        mClose = findViewById(R.id.iv_close);
        mEtPhoneNum = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mTv_register = findViewById(R.id.tv_register);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        mTv_register.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Values stored under "phone" and "pwd". Empty input is rejected before the comparison, so
        // blank fields can never match an unset stored value.
        mRxPhone = RxSPTool.getString(LoginActivity.this, "phone");
        mRxPwd = RxSPTool.getString(LoginActivity.this, "pwd");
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
            case R.id.bt_login://登录
                long currentTime = System.currentTimeMillis();
                // The timestamp is stored before the checks, so any accepted tap blocks the next
                // one for four seconds, even a tap rejected for empty fields. Example: after an
                // accepted tap at 1000 ms, a tap at 4500 (3500 apart) only shows the warning; a
                // tap at 5500 is accepted.
                if (currentTime - lastClickTime > 4000) {
                    lastClickTime = currentTime;
                    if (mIsLogin) {
                        ToastUtils.showMyToast(LoginActivity.this, "已登录");
                        return;
                    }
                    String phoneNum = mEtPhoneNum.getText().toString();
                    String pwd = mEtPassword.getText().toString();
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showMyToast(LoginActivity.this, "请输入账号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showMyToast(LoginActivity.this, "请输入密码");
                        return;
                    }

                    // A fixed built-in account is tried first, whatever is stored; otherwise the
                    // input must equal both stored values.
                    if (phoneNum.equals("13000000000")&&pwd.equals("111111")) {
                        RxSPTool.putBoolean(LoginActivity.this, "isLogin", true);
                        RxSPTool.putString(LoginActivity.this, "phone", "13000000000");
                        ToastUtils.showMyToast(LoginActivity.this, "登录成功");
                        // Both success branches write the same preferences and set the score to
                        // 550, replacing any earlier score.
                        RxSPTool.putInt(LoginActivity.this, "score", 550);
                        finish();
                    }else if (phoneNum.equals(mRxPhone) && pwd.equals(mRxPwd)) {
                        RxSPTool.putBoolean(LoginActivity.this, "isLogin", true);
                        RxSPTool.putString(LoginActivity.this, "phone", mRxPhone);
                        ToastUtils.showMyToast(LoginActivity.this, "登录成功");
                        RxSPTool.putInt(LoginActivity.this, "score", 550);
                        finish();
                    } else {
                        ToastUtils.showMyToast(LoginActivity.this, "您输入的账号密码有误,请确认后重新输入");
                    }
                } else {
                    ToastUtils.showMyToast(LoginActivity.this, "请勿多次点击");
                }

                break;
            case R.id.tv_register://注册
                // This screen finishes when registration opens, so leaving registration does not
                // return here.
                Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(register);
                finish();
                break;
        }
    }

}
