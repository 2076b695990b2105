/*
 * Gives every screen shared setup: a progress dialog that is ready after onCreate, a status-bar
 * hook run on every setContentView, and a click handler that does nothing by default. Subclasses
 * call initView, initData and setViewData themselves.
 */
package com.solbeno.shici.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 所有界面的基类：加载框、状态栏，子类按 initView、initData、setViewData 的顺序初始化
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDialog stays null until this line runs, so subclasses must call super.onCreate before
        // using it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so an override can look up a view that needs to be
        // pushed below the status bar.
        setStatusBar();
    }

    /**
     * 设置状态栏，需要沉浸式的界面重写
     */
    protected void setStatusBar() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setViewData();

    @Override
    public void onClick(View v) {
    }
}
