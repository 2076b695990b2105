/*
 * Lists the records that WriteActivity saves, read through ListDataSave from the "beiwang" file
 * under the tag "string". Each stored string is split into fields, turned into labelled text for a
 * SimpleAdapter and shown in item_shequ rows, with an empty-state panel when nothing is stored.
 * The list is rebuilt in onResume, which relies on initView having already run in onCreate. The
 * right title action opens WriteActivity.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.utils.ListDataSave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区：WriteActivity 新增的记录列表
 */
public class SheQuActivity extends BaseActivity {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private TextView mTvTitleRight;
    private ListView mListView;
    private RelativeLayout mRlNoInfo;
    private TextView mTvNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ);
        initView();
        setViewData();
    }

    /**
     * 记录在 onResume 读取：第一次打开和从新增界面返回时都会刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mTvTitleRight = findViewById(R.id.tv_title_right);
        mListView = findViewById(R.id.list_view);
        mRlNoInfo = findViewById(R.id.rl_no_info);
        mTvNoInfo = findViewById(R.id.tv_no_info);
        mTvTitleLeft.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 每条记录是 "content,date,type,num"
        List<String> items = new ListDataSave(this, "beiwang").getDataList("string");
        // A fresh row list is built on every call, so the old rows are never added to twice.
        List<Map<String, String>> rows = new ArrayList<>();
        for (String item : items) {
            // split(",") cuts at every comma, so a record needs at least four pieces or fields[3]
            // throws ArrayIndexOutOfBoundsException, and the content must not itself contain a
            // comma. Example: "12,t,A,3" gives content "金额：12", time "t", type "A" and num "注数：3".
            String[] fields = item.split(",");
            Map<String, String> row = new HashMap<>();
            row.put("content", "金额：" + fields[0]);
            row.put("time", fields[1]);
            row.put("type", fields[2]);
            row.put("num", "注数：" + fields[3]);
            rows.add(row);
        }
        // The key array and the id array are paired by index, so "type" fills tv_type, "num" fills
        // tv_num and so on. A new adapter is set on each resume rather than refreshing the old
        // one.
        mListView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_shequ,
                new String[]{"type", "num", "content", "time"},
                new int[]{R.id.tv_type, R.id.tv_num, R.id.tv_content, R.id.tv_time}));
        // The panel is switched both ways because this runs on every resume: once a first record
        // exists, the panel must be hidden again.
        if (rows.isEmpty()) {
            mRlNoInfo.setVisibility(View.VISIBLE);
            mTvNoInfo.setText("暂时没有记录哦~~");
        } else {
            mRlNoInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("社区");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(this, WriteActivity.class));
                break;
        }
    }
}
