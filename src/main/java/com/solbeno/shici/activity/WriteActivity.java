/*
 * Screen for adding a log entry. The user picks a type from eight fixed names and a count from 1
 * to 100 through a bottom picker, types free text, and taps the right title button to save.
 * onCreate binds the views and click handlers, fills the two option lists and sets the title
 * texts, and onClick routes every click. On save the entry is appended as one comma-joined string
 * to the list ListDataSave keeps under the name "beiwang", and the screen closes.
 */
package com.solbeno.shici.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.utils.DateUtils;
import com.solbeno.shici.utils.ListDataSave;
import com.solbeno.shici.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件: WriteActivity
 * 描述: 新增记录界面
 */

public class WriteActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private TextView mTvTitleRight;

    private TextView mTv_type;
    private TextView mTv_num;
    private EditText mEt_desc;
    /**
     * Rebuilt each time a picker opens; the custom layout's buttons read this field when clicked,
     * so it must hold the picker currently shown.
     */
    private OptionsPickerView mPickerView;
    /**
     * The picker shows these lists as they are, and the index it returns points back into the same
     * list.
     */
    private ArrayList<String> typeItems = new ArrayList<>();
    private ArrayList<String> numItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        initView();
        initData();
        // setViewData uses the title views that initView found, so it must run after initView or
        // it would meet null fields.
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mTvTitleRight = findViewById(R.id.tv_title_right);

        mTv_type = findViewById(R.id.tv_type);
        mTv_num = findViewById(R.id.tv_num);
        mEt_desc = findViewById(R.id.et_desc);

        mTv_type.setOnClickListener(this);
        mTv_num.setOnClickListener(this);
        mTvTitleLeft.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        typeItems.add("双色球");
        typeItems.add("大乐透");
        typeItems.add("福彩3D");
        typeItems.add("排列三");
        typeItems.add("排列五");
        typeItems.add("七乐彩");
        typeItems.add("七星彩");
        typeItems.add("胜负彩");

        // Adds the strings "1" to "100": i + 1 is summed as an int before the string is joined, so
        // i = 0 gives "1", not "01".
        for (int i = 0; i < 100; i++) {
            numItems.add(i + 1 + "");

        }
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("新增日志");
        mTvTitleRight.setText("新增");
        mTvTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Type and count are read back from the text views the picker wrote into, so a
                // value is only there after a selection.
                String content = mEt_desc.getText().toString();
                String type = mTv_type.getText().toString();
                String num = mTv_num.getText().toString();
                // Checks run in a fixed order and only the first failing one shows a toast;
                // nothing is saved unless every check passes.
                if (type.equals("请选择彩票种类")) {
                    ToastUtils.showMyToast(this, "请选择彩票种类");
                } else if (num.equals("清选择购买注数")) {
                    ToastUtils.showMyToast(this, "请选择购买注数");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtils.showMyToast(this, "请输入购买金额");
                } else {
                    // Read-modify-write: the whole list stored under key "string" is loaded, the
                    // new entry is appended at the end, and the full list is written back.
                    ListDataSave beiwang = new ListDataSave(this, "beiwang");
                    List<String> items = beiwang.getDataList("string");
                    String curDate = DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss");
                    // Fields are joined in the order text, timestamp, type, count; e.g. text "20",
                    // the first type and count "5" give 20,<timestamp>,双色球,5.
                    items.add(content + "," + curDate + "," + type + "," + num);

                    beiwang.setDataList("string", items);
                    ToastUtils.showMyToast(this, "新增成功");
                    finish();
                }
                break;
            case R.id.tv_type:
                // Both pickers share ShowPickerView, and the chosen entry is written straight into
                // the text view that was tapped.
                ShowPickerView(typeItems, mTv_type, false);
                break;
            case R.id.tv_num:
                ShowPickerView(numItems, mTv_num, false);
                break;
        }
    }

    /**
     * Builds a fresh single-column picker over listItem and shows it. The custom finish button
     * calls returnData, which hands the selected index to the select listener; the listener copies
     * listItem.get(options1) into textView. The cancel icon only dismisses, so textView keeps its
     * old text.
     */
    private void ShowPickerView(final ArrayList<String> listItem, final TextView textView, boolean isDialog) {
        mPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String info = listItem.get(options1);
                textView.setText(info);
            }
        })
                .setLayoutRes(R.layout.pickerview_options,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView tvSubmit = v.findViewById(R.id.tv_finish);
                                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPickerView.returnData();
                                        mPickerView.dismiss();
                                    }
                                });

                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPickerView.dismiss();
                                    }
                                });

                            }
                        })
                .setDividerColor(getResources().getColor(R.color.job_line))
                .isDialog(isDialog)
                .build();
        // Only one list is set, so the picker has one column and option2 and option3 are never
        // read.
        mPickerView.setPicker(listItem);//添加数据
        mPickerView.show();
    }
}
