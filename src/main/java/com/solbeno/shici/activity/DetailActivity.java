/*
 * Fetches a list for one item from a remote JSON service and shows it, or shows a no-data panel
 * when the list is empty. The "name" extra becomes the title, and the "value" extra both forms
 * part of the request path and is passed on to AllDetailAdapter. initData starts the request, and
 * its callbacks run later to fill the list or show a toast.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solbeno.shici.R;
import com.solbeno.shici.adapter.AllDetailAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.bean.AllInfoBean;
import com.solbeno.shici.utils.ToastUtils;

import java.util.List;

public class DetailActivity extends BaseActivity {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private RelativeLayout mRlNoInfo;
    private TextView mTvNoInfo;
    private ListView mListView;
    private String mName;
    private String mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mName = getIntent().getStringExtra("name");
        mValue = getIntent().getStringExtra("value");
        initView();
        initData();
        setViewData();

    }

    @Override
    protected void initView() {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mRlNoInfo = findViewById(R.id.rl_no_info);
        mTvNoInfo = findViewById(R.id.tv_no_info);
        mListView = findViewById(R.id.list_view);

        mTvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getInfo();
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText(mName);
    }

    /**
     * 获取数据
     */
    private void getInfo() {
        // mDialog comes from BaseActivity and is cancelled at the start of onSuccess, before
        // parsing, or in onError.
        mDialog.show();
        // The path is the value followed by "-20.json"; tagging the request with this activity
        // lets OkGo cancel it by that tag.
        OkGo.<String>get("http://f.apiplus.net/" + mValue + "-20.json")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mDialog.cancel();
                        Gson gson = new Gson();
                        try {
                            // A body that is not valid JSON makes Gson throw a runtime exception,
                            // and a null result or missing data makes the size check below throw;
                            // both end in the catch.
                            AllInfoBean infoBean = gson.fromJson(response.body(), AllInfoBean.class);
                            List<AllInfoBean.DataBean> list = infoBean.data;
                            // An empty data list shows the no-info panel and gives the list view
                            // no adapter.
                            if (list.size() > 0) {
                                AllDetailAdapter adapter = new AllDetailAdapter(DetailActivity.this, list, mValue);
                                mListView.setAdapter(adapter);
                            } else {
                                mRlNoInfo.setVisibility(View.VISIBLE);
                                mTvNoInfo.setText("暂时没有数据哦~~");

                            }
                        } catch (RuntimeException e) {
                            // Every runtime failure during parsing or adapter setup gets this same
                            // toast, whatever its cause.
                            ToastUtils.showMyToast(DetailActivity.this, "请求数据频率过快");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures are reported only by this toast, and the list
                        // is left untouched.
                        mDialog.cancel();
                        ToastUtils.showMyToast(DetailActivity.this, "获取数据失败，请检查网络后重试哦~");
                    }
                });
    }
}
