/*
 * Lists the poems whose author column contains the author name passed in the launching Intent, and
 * opens the detail screen for a tapped row. The list loaded in initData is kept in mPoetries so
 * the click handler can map a row position back to its Poetry.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbeno.shici.R;
import com.solbeno.shici.adapter.PoetryListAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Poetry;

import java.util.List;

/*
 *诗人诗词列表*
 */
public class PoetryListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mList_view;
    private SQLdm mSqLdm;
    private String mAuthor;
    private List<Poetry> mPoetries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_list);
        mAuthor = getIntent().getStringExtra("author");
        // mSqLdm must exist before initData runs, since initData queries it straight away.
        mSqLdm = new SQLdm(getApplicationContext());
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mList_view = findViewById(R.id.list_view);
        mList_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into mPoetries, the same list given to
                // the adapter in initData.
                Poetry poetry = mPoetries.get(position);
                Intent intent = new Intent(PoetryListActivity.this,PoetryDetailActivity.class);
                // Putting Poetry as an Intent extra requires it to be Serializable or Parcelable.
                intent.putExtra("poetry",poetry);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The author name is wrapped in % wildcards, so any author value containing it matches,
        // such as a longer name that includes it.
        mPoetries = mSqLdm.getSelectionPoetry("d_author like ?","%"+mAuthor+"%");
        PoetryListAdapter adapter = new PoetryListAdapter(this,mPoetries);
        mList_view.setAdapter(adapter);
    }

    @Override
    protected void setViewData() {

    }

}
