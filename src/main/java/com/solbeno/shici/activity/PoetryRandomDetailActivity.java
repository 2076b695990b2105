/*
 * Shows one poem picked at random by its d_num, with buttons to close, draw another and open a
 * menu. The menu can change a font size kept under the "sp" key through RxSPTool, close the
 * screen, copy the poem text, read the title and text aloud through ReadCN, or open encyclopedia
 * pages for the author or title. mPoetries holds the latest query result, and each menu action
 * reads its first element, so it is replaced on every draw. The ReadCN created in initData is
 * handed its teardown call in onDestroy.
 */
package com.solbeno.shici.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Poetry;
import com.solbeno.shici.utils.ReadCN;
import com.solbeno.shici.utils.RxSPTool;
import com.solbeno.shici.utils.ToastUtils;

import java.util.List;
import java.util.Random;

/*
 *随机诗词*
 */
public class PoetryRandomDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_home_1;
    private ImageView mIv_finish;
    private ImageView mIv_next;
    private ImageView mIv_setting;
    private TextView mTv_title;
    private TextView mTv_content;
    private TextView mTv_desc;
    private TextView mTv_name;
    private SQLdm mSqLdm;
    private Random mRandom;
    private float mSp;
    private XPopup.Builder mBuilder;
    private ReadCN mReadCN;
    private List<Poetry> mPoetries;
    /**
     * Menu labels; each label's index is the position handled in onSelect, so reordering this
     * array needs the switch cases reordered to match.
     */
    private String[] items = {"增大字体","减小字体","目录","复制内容","语音朗读","作者百科","内容百科"};
    /**
     * Exclusive upper bound for random ids: nextInt(max) yields 0 to 4499.
     */
    private int max = 4500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_random_detail);
        mSqLdm = new SQLdm(getApplicationContext());
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTv_title = findViewById(R.id.tv_title);
        mTv_content = findViewById(R.id.tv_content);
        mTv_desc = findViewById(R.id.tv_desc);
        mTv_name = findViewById(R.id.tv_name);

        mLl_home_1 = findViewById(R.id.ll_home_1);
        mIv_finish = findViewById(R.id.iv_finish);
        mIv_next = findViewById(R.id.iv_next);
        mIv_setting = findViewById(R.id.iv_setting);
        mIv_finish.setOnClickListener(this);
        mIv_next.setOnClickListener(this);
        mIv_setting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRandom = new Random();
        // The id is turned into a string argument for the d_num query, and only the first row of
        // the result is displayed.
        int id = mRandom.nextInt(max);
        mPoetries = mSqLdm.getSelectionPoetry("d_num = ?",""+id);
        setPoetryInfo(mPoetries.get(0));
        // setTextSize treats any value of 0 or less as no saved size and falls back to the
        // defaults.
        mSp = RxSPTool.getFloat(this, "sp");
        // The builder is anchored to the settings icon and reused each time the menu opens.
        mBuilder = new XPopup.Builder(this).watchView(mIv_setting);
        mReadCN = new ReadCN(this);
        setTextSize(mSp);
    }

    private void setPoetryInfo(Poetry poetry) {
        mTv_title.setText(poetry.title);
        mTv_content.setText(poetry.poetry);
        mTv_desc.setText(poetry.info);
        mTv_name.setText(poetry.author);
    }

    /**
     * The title is always 2 sp larger than content and description; for example a saved 18 gives a
     * 20 title and 18 body, and with no positive size the sizes are 22, 20 and 20. The author
     * TextView is never resized.
     */
    private void setTextSize(float mSp) {
        if(mSp > 0){
            mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,mSp+2);
            mTv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,mSp);
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP,mSp);
        }else{
            mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            mTv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }
    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_next:
                // Same draw as in initData; replacing mPoetries makes later menu actions act on
                // the newly shown poem.
                int id = mRandom.nextInt(max);
                mPoetries = mSqLdm.getSelectionPoetry("d_num = ?",""+id);
                setPoetryInfo(mPoetries.get(0));
                break;
            case R.id.iv_setting:
                mBuilder.asAttachList(items, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                float sp ;
                                Uri uri;
                                Intent intent;
                                switch (position) {
                                    case 0:
                                        sp = RxSPTool.getFloat(PoetryRandomDetailActivity.this, "sp");
                                        // A stored -1 is handled as no saved size, so the first
                                        // increase jumps to 21, one step above the default body
                                        // size of 20.
                                        if(sp == -1){
                                            setTextSize(21);
                                            RxSPTool.putFloat(PoetryRandomDetailActivity.this, "sp",21);
                                        }else{
                                            // At 29 one more step still succeeds and saves 30;
                                            // from 30 on, increase only shows the maximum toast.
                                            if(sp>29){
                                                ToastUtils.showMyToast(PoetryRandomDetailActivity.this,"已调整到最大值");
                                                // This break leaves the position switch, so nothing
                                                // is saved when the limit is hit.
                                                break;
                                            }else{
                                                setTextSize(sp+1);
                                                RxSPTool.putFloat(PoetryRandomDetailActivity.this, "sp",sp+1);
                                            }
                                        }
                                        break;
                                    case 1:
                                        sp= RxSPTool.getFloat(PoetryRandomDetailActivity.this, "sp");
                                        // As with increase, -1 means no saved size, and the first
                                        // decrease goes to 19, one below the default.
                                        if(sp==-1){
                                            setTextSize(19);
                                            RxSPTool.putFloat(PoetryRandomDetailActivity.this, "sp",19);
                                        }else{
                                            // At 12 one more step saves 11; below 12 only the
                                            // minimum toast shows, so stepping keeps the body size
                                            // between 11 and 30.
                                            if(sp<12){
                                                ToastUtils.showMyToast(PoetryRandomDetailActivity.this,"已调整到最小值");
                                                break;
                                            }else{
                                                setTextSize(sp-1);
                                                RxSPTool.putFloat(PoetryRandomDetailActivity.this, "sp",sp-1);
                                            }
                                        }
                                        break;
                                    case 2:
                                        finish();
                                        break;
                                    case 3:
                                        // Only the poem body is copied, and the toast is shown
                                        // whatever copy returns.
                                        copy(mPoetries.get(0).poetry);
                                        ToastUtils.showMyToast(PoetryRandomDetailActivity.this,"文本已复制到剪切板");
                                        break;
                                    case 4:
                                        // Title and body are joined with an ideographic full stop
                                        // and read as one string.
                                        mReadCN.read(mPoetries.get(0).title+"。"+mPoetries.get(0).poetry);
                                        break;
                                    case 5:
                                        // The author name is concatenated directly into the item
                                        // path of the encyclopedia page, and ACTION_VIEW lets the
                                        // system choose the app that opens it.
                                        uri = Uri.parse( "https://wapbaike.baidu.com/item/" + mPoetries.get(0).author );
                                        intent = new Intent( Intent.ACTION_VIEW, uri );
                                        startActivity( intent );
                                        break;
                                    case 6:
                                        uri = Uri.parse( "https://wapbaike.baidu.com/item/" + mPoetries.get(0).title );
                                        intent = new Intent( Intent.ACTION_VIEW, uri );
                                        startActivity( intent );
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * Returns true once the clip is placed on the system clipboard, and false if getting the
     * service or setting the clip throws.
     */
    private boolean copy(String copyStr) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls desotry on the ReadCN instance created in initData, after super.onDestroy.
        mReadCN.desotry();
    }
}
