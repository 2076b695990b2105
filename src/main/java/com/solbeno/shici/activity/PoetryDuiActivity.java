/*
 * Takes a first line typed by the user, checks that every character falls in a CJK or punctuation
 * Unicode block, and posts it as JSON to a remote couplet service that proposes matching second
 * lines. The search click validates the input, and getInfo builds the request and shows the
 * dialog. The asynchronous callback parses the reply with Gson into PoetryDuiBean and hands the
 * candidates of the first generated set to a PoetryDuiAdapter on the list. Empty input, rejected
 * characters, empty results and parse failures each end in a toast instead of a list change.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solbeno.shici.R;
import com.solbeno.shici.adapter.PoetryDuiAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.bean.PoetryDuiBean;
import com.solbeno.shici.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *对诗*
 */

public class PoetryDuiActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEd_content;
    private TextView mTv_search;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_poetry);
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
            case R.id.tv_search:
                // Trimming means input made only of spaces counts as empty and gets the "enter the
                // first line" toast instead of a request.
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
        // Any character outside the accepted blocks rejects the whole input; an empty string would
        // pass here, but onClick never calls this with one.
        if (checkNameChese(content)){
            // Builds one '0' per input character, so a five-character first line gives "00000"; it
            // is sent as xialianLocker, matching the input length.
            String loker = "";
            for (int i=0;i<content.length();i++){
                loker = loker+"0";
            }
            // The dialog is shown before the request and closed at the start of onSuccess
            // or in onError.
            mDialog.show();
            JSONObject json = new JSONObject();
            try {
                json.put("shanglian", content);
                json.put("xialianLocker", loker);
                // isUpdate is sent as the string "false", not as a JSON boolean.
                json.put("isUpdate",  "false");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.<String>post("http://couplet.msra.cn/app/CoupletsWS_V2.asmx/GetXiaLian")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mDialog.cancel();
                            Gson gson = new Gson();
                            try{
                                PoetryDuiBean infoBean = gson.fromJson(response.body(), PoetryDuiBean.class);
                                // Only the first generated set is read; a missing d field, an
                                // empty set list or a null candidate list throws here and lands in
                                // the catch below.
                                List<String> candidates = infoBean.d.XialianSystemGeneratedSets.get(0).XialianCandidates;
                                if(candidates.size()>0){
                                    //将解析的数据传到ListView的适配器中
                                    PoetryDuiAdapter adapter = new PoetryDuiAdapter(PoetryDuiActivity.this,candidates);
                                    mListView.setAdapter(adapter);
                                }else{
                                    ToastUtils.showMyToast(PoetryDuiActivity.this,"没有查到对应下句");
                                }

                            }catch (RuntimeException e){
                                // Every RuntimeException in the try block, whether from Gson or
                                // from the field path, is reported with the same "requests too
                                // frequent" toast.
                                ToastUtils.showMyToast(PoetryDuiActivity.this,"请求数据频率过快");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            mDialog.cancel();
                            ToastUtils.showMyToast(PoetryDuiActivity.this, "获取数据失败，请检查网络后重试哦~");
                        }
                    });




        }else{
            ToastUtils.showMyToast(this,"对诗限定输入中文");
        }

    }

    /**
     * Returns true only if isChinese accepts every character, stopping at the first rejected one;
     * an empty string returns true because the loop never runs.
     */
    public boolean checkNameChese(String name){
        boolean res=true;
        char[] cTemp = name.toCharArray();
        for(int i=0;i<name.length();i++){
            if(!isChinese(cTemp[i])){
                res=false;
                break;
            }
        }
        return res;
    }

    /**
     * Accepts a char whose Unicode block is one of the listed CJK ideograph, punctuation or
     * halfwidth/fullwidth blocks, so a fullwidth comma passes while ASCII letters, digits and
     * spaces fail. Characters outside the Basic Multilingual Plane arrive as surrogate halves,
     * whose blocks are not listed, so they fail too.
     */
    public boolean isChinese(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
            return true;
        }
        return false;
    }
}
