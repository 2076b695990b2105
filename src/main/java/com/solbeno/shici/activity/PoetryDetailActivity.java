/*
 * Displays one Poetry received as the serializable "poetry" extra, with text sizes taken from the
 * float stored under "sp" and a background picked from nine drawables by the "position" extra.
 * onCreate runs initView, initData and setViewData in that order, because initData fills the views
 * and needs the poetry. The settings icon opens a popup list whose choices resize the text and
 * save the new size, close the screen, copy the body, read the poem aloud, or open web pages for
 * the author or the title. The ReadCN reader is created in initData and released in onDestroy.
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
import com.solbeno.shici.entity.Poetry;
import com.solbeno.shici.utils.ReadCN;
import com.solbeno.shici.utils.RxSPTool;
import com.solbeno.shici.utils.ToastUtils;

public class PoetryDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIv_setting;
    /**
     * Each entry's index is the position handled in onSelect, so reordering this array requires
     * changing that switch too.
     */
    private String[] items = new String[]{"增大字体", "减小字体", "目录", "复制内容", "语音朗读", "作者百科", "内容百科"};

    private TextView mTv_title;
    private TextView mTv_content;
    private TextView mTv_desc;
    private TextView mTv_name;

    private Poetry mPoetry;
    private LinearLayout mLl_home_1;
    /**
     * The saved size, read once on entry. setTextSize treats any value of 0 or less as no saved
     * size.
     */
    private float mSp;
    private ReadCN mRead;
    private XPopup.Builder mBuilder;

    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_detail);
        mPoetry = (Poetry) getIntent().getSerializableExtra("poetry");
        mPosition = getIntent().getIntExtra("position", 0);

        // 获取资源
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
        mIv_setting = findViewById(R.id.iv_setting);
        mLl_home_1.setOnClickListener(this);
        mIv_setting.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The menu handlers treat a stored -1 as "never set".
        mSp = RxSPTool.getFloat(this, "sp");
        mRead = new ReadCN(this);
        // Built once and anchored to the settings icon; each tap reuses it to show a fresh list.
        mBuilder = new XPopup.Builder(this).watchView(mIv_setting);
        // Requires the "poetry" extra; if it is missing, mPoetry is null and this line fails.
        mTv_title.setText(mPoetry.title);
        mTv_content.setText(mPoetry.poetry);
        mTv_desc.setText(mPoetry.info);
        mTv_name.setText(mPoetry.author);
        setTextSize(mSp);
    }

    private void setTextSize(float mSp) {

        // The title is always 2 sp larger than the body. For example, a stored 21 gives a 23 sp
        // title and 21 sp body and description. With no saved size, the title is 22 and the rest
        // are 20.
        if (mSp > 0) {
            mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSp + 2);
            mTv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSp);
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSp);
        } else {
            mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            mTv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

    }

    @Override
    protected void setViewData() {
        // The position cycles through nine backgrounds; for example, position 10 gives 1, so ball2
        // is used. A negative position gives a negative remainder, reaches default, and leaves the
        // background unchanged.
        switch (mPosition % 9) {
            case 0:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball1));
                break;
            case 1:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball2));
                break;
            case 2:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball3));
                break;
            case 3:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball4));
                break;
            case 4:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball5));
                break;
            case 5:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball6));
                break;
            case 6:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball7));
                break;
            case 7:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball8));
                break;
            case 8:
                mLl_home_1.setBackground(getResources().getDrawable(R.drawable.ball9));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                mBuilder.asAttachList(items, null, new OnSelectListener() {

                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                float sp_add = RxSPTool.getFloat(PoetryDetailActivity.this, "sp");
                                // If unset, the first increase writes 21, one step above the
                                // default body size of 20. After that each step adds 1, and the
                                // check rejects only values above 29, so 29 can still become 30.
                                // Thirty is therefore the maximum.
                                if (sp_add == -1) {
                                    setTextSize(19 + 2);
                                    RxSPTool.putFloat(PoetryDetailActivity.this, "sp", 19 + 2);
                                } else {
                                    if (sp_add > 29) {
                                        ToastUtils.showMyToast(PoetryDetailActivity.this, "已调整到最大值");
                                    } else {
                                        setTextSize(sp_add + 1);
                                        RxSPTool.putFloat(PoetryDetailActivity.this, "sp", sp_add + 1);
                                    }
                                }


                                break;
                            case 1:
                                float sp_reduce = RxSPTool.getFloat(PoetryDetailActivity.this, "sp");
                                // If unset, the first decrease writes 19. The check rejects only
                                // values below 12, so 12 can still become 11, which is the
                                // minimum.
                                if (sp_reduce == -1) {
                                    setTextSize(19);
                                    RxSPTool.putFloat(PoetryDetailActivity.this, "sp", 19);
                                } else {
                                    if (sp_reduce < 12) {
                                        ToastUtils.showMyToast(PoetryDetailActivity.this, "已调整到最小值");
                                    } else {
                                        setTextSize(sp_reduce - 1);
                                        RxSPTool.putFloat(PoetryDetailActivity.this, "sp", sp_reduce - 1);
                                    }
                                }
                                break;
                            case 2:
                                // This choice just closes the screen, returning to whatever
                                // launched it.
                                finish();
                                break;
                            case 3:
                                // Only the body is copied, not the title or author. The toast
                                // appears whether or not copy succeeds.
                                copy(mPoetry.poetry);
                                ToastUtils.showMyToast(PoetryDetailActivity.this, "文本已复制到剪切板");

                                break;
                            case 4:
                                // The title and body are read as one string joined by a full stop.
                                mRead.read(mPoetry.title + "。" + mPoetry.poetry);
                                break;
                            case 5:
                                // The author name is appended directly to a fixed page path and
                                // handed to whatever app handles ACTION_VIEW.
                                Uri content_url = Uri.parse("https://wapbaike.baidu.com/item/" + mPoetry.author);
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, content_url);
                                startActivity(intent2);
                                break;
                            case 6:
                                // Same as the author choice, but it uses the title.
                                Uri content_url2 = Uri.parse("https://wapbaike.baidu.com/item/" + mPoetry.title);
                                Intent intent3 = new Intent(Intent.ACTION_VIEW, content_url2);
                                startActivity(intent3);
                                break;
                            default:
                                break;
                        }
                    }

                }).show();
                break;
            default:
                break;
        }

    }

    // 一键复制功能
    private boolean copy(String copyStr) {

        // Returns true once the plain-text clip is set and false on any exception; the only caller
        // ignores the result.
        try {

            //获取剪贴板管理器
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
        // The reader built in initData is released here, after the base class has finished its own
        // teardown.
        mRead.desotry();
    }

}
