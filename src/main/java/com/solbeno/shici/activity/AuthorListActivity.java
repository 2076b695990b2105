/*
 * Lists the authors of one dynasty group chosen by the "type" extra and lets the user narrow them
 * by name. The type is one of "唐朝", "宋朝" or "所有". initData loads the whole group, and the search
 * button reruns the same group with a name pattern; both refill the shared mAuthors list and set a
 * new AuthorAdapter on it. Tapping a row opens AuthorDetailActivity with that author and its
 * index.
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
import com.solbeno.shici.adapter.AuthorAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Author;
import com.solbeno.shici.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthorListActivity extends BaseActivity implements View.OnClickListener {

    private String mType;
    private ListView mList_view;
    private EditText mEd_content;
    private TextView mTv_search;
    private List<Author> mAuthors = new ArrayList<>();
    private SQLdm mSqLdm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_list);
        // The switches below compare this string; a missing extra leaves it null, and a switch on
        // a null String throws NullPointerException, while any other unmatched value leaves the
        // list empty at first.
        mType = getIntent().getStringExtra("type");
        mSqLdm = new SQLdm(getApplicationContext());
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mEd_content = findViewById(R.id.ed_content);
        mTv_search = findViewById(R.id.tv_search);
        mList_view = findViewById(R.id.list_view);
        mList_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on mAuthors itself, so position indexes the same list that
                // is shown.
                Author a = mAuthors.get(position);
                Intent intent = new Intent(AuthorListActivity.this, AuthorDetailActivity.class);
                intent.putExtra("author", a);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so input of only spaces counts as empty; it gets a toast
                // and the list stays as it was.
                String author = mEd_content.getText().toString().trim();
                if (TextUtils.isEmpty(author)) {
                    ToastUtils.showMyToast(AuthorListActivity.this, "请输入诗人姓名");
                } else {
                    switch (mType) {
                        case "唐朝":
                            // Here the dynasty argument has no wildcards, so it must match the
                            // whole value, whereas initData uses "%唐朝%"; the name is matched
                            // anywhere, e.g. an input of 白 gives the pattern %白%.
                            List<Author> tang = mSqLdm.getSelectionAuthor2("d_dynasty like ? and d_author like ?", new String[]{"唐朝", "%" + author + "%"}, "d_num");
                            mAuthors.clear();
                            mAuthors.addAll(tang);
                            break;
                        case "宋朝":
                            // Two queries, one per Song period, are concatenated, so all "北宋"
                            // results come before the "南宋" ones, and each part is sorted by d_num.
                            List<Author> song = mSqLdm.getSelectionAuthor2("d_dynasty like ? and d_author like ?", new String[]{"北宋", "%" + author + "%"}, "d_num");
                            List<Author> song2 = mSqLdm.getSelectionAuthor2("d_dynasty like ? and d_author like ?", new String[]{"南宋", "%" + author + "%"}, "d_num");
                            mAuthors.clear();
                            mAuthors.addAll(song);
                            mAuthors.addAll(song2);
                            break;
                        case "所有":
                            // "所有" uses the single-argument query and filters by name only.
                            List<Author> all = mSqLdm.getSelectionAuthor("d_author like ?", "%" + author + "%", "d_num");
                            mAuthors.clear();
                            mAuthors.addAll(all);
                            break;
                    }
                    // An unmatched type skips every case but still reaches here, so the adapter is
                    // rebuilt on the previous contents.
                    AuthorAdapter authorAdapter2 = new AuthorAdapter(AuthorListActivity.this, mAuthors);
                    mList_view.setAdapter(authorAdapter2);

                }
            }
        });

    }

    @Override
    protected void initData() {
        switch (mType) {
            case "唐朝":
                List<Author> tang = mSqLdm.getSelectionAuthor("d_dynasty like ?", "%唐朝%", "d_num");
                mAuthors.clear();
                mAuthors.addAll(tang);

                break;
            case "宋朝":
                // Same ordering as the search: "北宋" authors first, then "南宋".
                List<Author> song = mSqLdm.getSelectionAuthor("d_dynasty like ?", "%北宋%", "d_num");
                List<Author> song2 = mSqLdm.getSelectionAuthor("d_dynasty like ?", "%南宋%", "d_num");
                mAuthors.clear();
                mAuthors.addAll(song);
                mAuthors.addAll(song2);
                break;
            case "所有":
                // Passes no clause and no argument, the same call AuthorActivity makes for its
                // unfiltered view.
                List<Author> all = mSqLdm.getSelectionAuthor(null, null, "d_num");
                mAuthors.clear();
                mAuthors.addAll(all);

                break;
        }
        AuthorAdapter authorAdapter2 = new AuthorAdapter(this, mAuthors);
        mList_view.setAdapter(authorAdapter2);
    }

    @Override
    protected void setViewData() {

    }
}
