/*
 * A settings screen made of seven clickable rows, all handled in onClick by view id. The first two
 * rows open centred pick lists whose choice only replaces the text of mTv_1 or mTv_2; nothing in
 * this class stores the choice. Rows three and four show fixed toasts, rows five and six open the
 * feedback and about screens, and row seven opens a web profile page through ACTION_VIEW.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.utils.ToastUtils;

/*
 *设置*
 */
public class PoetrySettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_home_1;
    private LinearLayout mLl_home_2;
    private LinearLayout mLl_home_3;
    private LinearLayout mLl_home_4;
    private LinearLayout mLl_home_5;
    private LinearLayout mLl_home_6;
    private LinearLayout mLl_home_7;
    private TextView mTv_1;
    private TextView mTv_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_setting);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mLl_home_1 = findViewById(R.id.ll_home_1);
        mLl_home_2 = findViewById(R.id.ll_home_2);
        mLl_home_3 = findViewById(R.id.ll_home_3);
        mLl_home_4 = findViewById(R.id.ll_home_4);
        mLl_home_5 = findViewById(R.id.ll_home_5);
        mLl_home_6 = findViewById(R.id.ll_home_6);
        mLl_home_7 = findViewById(R.id.ll_home_7);
        mTv_1 = findViewById(R.id.tv_1);
        mTv_2 = findViewById(R.id.tv_2);
        // Every row shares this activity as its listener, and onClick tells them apart by view id.
        mLl_home_1.setOnClickListener(this);
        mLl_home_2.setOnClickListener(this);
        mLl_home_3.setOnClickListener(this);
        mLl_home_4.setOnClickListener(this);
        mLl_home_5.setOnClickListener(this);
        mLl_home_6.setOnClickListener(this);
        mLl_home_7.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_home_1:
                // An empty title is passed, and the selected label text, not its position, is what
                // gets shown.
                new XPopup.Builder(this)
                        .asCenterList("", new String[]{"中华新韵", "平水韵", "词林正韵"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        mTv_1.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.ll_home_2:
                new XPopup.Builder(this)
                        .asCenterList("", new String[]{"自动检查", "不自动检查"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        mTv_2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.ll_home_3:
                // The update row only shows a fixed up-to-date message; no version is compared
                // here.
                ToastUtils.showMyToast(this,"当前是最新版本，无需更新");
                break;
            case R.id.ll_home_4:
                // The clear row likewise only shows a success toast, and nothing is removed in
                // this method.
                ToastUtils.showMyToast(this,"清理成功");
                break;
            case R.id.ll_home_5:
                Intent intent = new Intent(this,FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_6:
                Intent intent1 = new Intent(this,AboutActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_home_7:
                // The profile page is opened with ACTION_VIEW, so the system picks a browser or
                // app that handles the link.
                Uri uri = Uri.parse( "https://m.weibo.cn/u/1000000000" );
                Intent intent2 = new Intent( Intent.ACTION_VIEW, uri );
                startActivity( intent2 );
                break;
        }
    }

}
