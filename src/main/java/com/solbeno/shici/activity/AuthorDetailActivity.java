/*
 * Shows one author's name and description, passed in as a serialized Author along with its row
 * index, and opens that author's poem list when the main panel is tapped. The description's font
 * size comes from the stored "sp" preference, read in initData and again in every onResume, so a
 * size changed on another screen takes effect when the user comes back. The row index only chooses
 * one of nine background images.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.entity.Author;
import com.solbeno.shici.utils.RxSPTool;

public class AuthorDetailActivity extends BaseActivity implements View.OnClickListener{

    private Author mAuthor;
    private TextView mTv_desc;
    private TextView mTv_name;
    private LinearLayout mLl_home_1;
    private int mPosition;

    private float mSp;

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so on first show the size is applied twice.
        super.onResume();
        //获取字体的大小
        mSp = RxSPTool.getFloat(this, "sp");
        setTextSize(mSp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        mAuthor = (Author) getIntent().getSerializableExtra("author");
        // Defaults to 0 when no position is sent, which selects the first background.
        mPosition = getIntent().getIntExtra("position",0);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTv_desc = findViewById(R.id.tv_desc);
        mTv_name = findViewById(R.id.tv_name);
        mLl_home_1 = findViewById(R.id.ll_home_1);
        mLl_home_1.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSp = RxSPTool.getFloat(this, "sp");
        // mAuthor comes only from the intent extra; without it, this line throws
        // NullPointerException.
        mTv_desc.setText(mAuthor.info);
        mTv_name.setText(mAuthor.name);
        setTextSize(mSp);
    }

    /**
     * 设置字体大小
     */
    private void setTextSize(float sp) {
        // Any stored value not above zero falls back to 20sp, and only the description is resized,
        // not the name.
        if (sp > 0) {
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else {
            mTv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    @Override
    protected void setViewData() {
        // Positions cycle through nine images, e.g. position 10 gives 10 % 9 = 1 and so ball2.
        switch (mPosition % 9){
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
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_home_1:
                // Passes only the author's name, under the key "author".
                Intent intent = new Intent(this,PoetryListActivity.class);
                intent.putExtra("author",mAuthor.name);
                startActivity(intent);
                break;
        }
    }
}
