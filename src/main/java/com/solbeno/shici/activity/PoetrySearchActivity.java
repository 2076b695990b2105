/*
 * Lists every poem when opened and lets the user narrow the list by one keyword, then opens the
 * detail screen for a tapped row. A search runs three LIKE queries, on author, title and poem
 * text, and keeps the first non-empty result in that order. That result is copied into mPoetries
 * so row positions in the click handler stay in step with the adapter. If all three are empty, the
 * previous list stays and a toast is shown.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.adapter.PoetryListAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Poetry;
import com.solbeno.shici.utils.ToastUtils;

import java.util.List;

public class PoetrySearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEd_content;
    private TextView mTv_search;
    private ListView mListView;
    private SQLdm mSqLdm;
    private List<Poetry> mPoetries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poetry);
        mSqLdm = new SQLdm(getApplicationContext());
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mEd_content = findViewById(R.id.ed_content);
        mTv_search = findViewById(R.id.tv_search);
        mListView = findViewById(R.id.list_view);
        mTv_search.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Poetry poetry = mPoetries.get(position);
                Intent intent = new Intent(PoetrySearchActivity.this,PoetryDetailActivity.class);
                intent.putExtra("poetry",poetry);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A null selection and null argument load every row for the initial list.
        mPoetries = mSqLdm.getSelectionPoetry(null,null);
        PoetryListAdapter adapter = new PoetryListAdapter(this,mPoetries);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                String content = mEd_content.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showMyToast(this,"请输入上句");
                }else{
                    getInfo(content);
                }

                break;
        }
    }

    private void getInfo(String content) {
        // All three queries run on every search, even when the author query already has results.
        List<Poetry> poetries1 = mSqLdm.getSelectionPoetry("d_author like ?","%"+content+"%");
        List<Poetry> poetries2 = mSqLdm.getSelectionPoetry("d_title like ?","%"+content+"%");
        List<Poetry> poetries3 = mSqLdm.getSelectionPoetry("d_poetry like ?","%"+content+"%");
        // Author matches win over title matches, which win over text matches; a keyword that hits
        // both an author and some poem texts shows only that author's poems.
        if(poetries1 !=null &&  poetries1.size() != 0 ){
            // mPoetries is cleared and refilled rather than replaced, so the click listener keeps
            // reading the same list object.
            mPoetries.clear();
            mPoetries.addAll(poetries1);
        }else if(poetries2 !=null &&  poetries2.size() != 0 ){
            mPoetries.clear();
            mPoetries.addAll(poetries2);
        }else{
            if(poetries3 !=null &&  poetries3.size() != 0 ){
                mPoetries.clear();
                mPoetries.addAll(poetries3);
            }else{
                ToastUtils.showMyToast(this,"没有查到相关数据");
            }
        }
        // A new adapter is set even when nothing matched, showing the unchanged list again.
        PoetryListAdapter adapter = new PoetryListAdapter(this,mPoetries);
        mListView.setAdapter(adapter);
    }
}
