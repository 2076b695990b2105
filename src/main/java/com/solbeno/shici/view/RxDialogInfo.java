/*
 * Shows a dialog with name and phone fields across the full screen width. Callers read the trimmed
 * values through the getters and attach their own handlers to the cancel and confirm texts.
 */
package com.solbeno.shici.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbeno.shici.R;

/**
 * 咨询信息对话框：姓名和手机号
 */
public class RxDialogInfo extends Dialog {

    private EditText mEtName;
    private EditText mEtPhone;

    public RxDialogInfo(Context context) {
        super(context);
        setContentView(R.layout.dialog_info);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
    }

    public String getName() {
        return mEtName.getText().toString().trim();
    }

    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    public void setCancelListener(View.OnClickListener listener) {
        // The given listener replaces the view's click listener. The dialog does not dismiss
        // itself, so the handler must call dismiss when the dialog should close.
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    public void setSureListener(View.OnClickListener listener) {
        findViewById(R.id.tv_sure).setOnClickListener(listener);
    }
}
