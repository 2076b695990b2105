/*
 * Stand-in for the XPopup library (com.lxj:xpopup), which no registry reachable here serves.
 * Only the members the app calls: a list dialog whose tap hands the position and text to
 * OnSelectListener.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the attached list belongs to; the list shows as a dialog either way. */
        public Builder watchView(View view) {
            return this;
        }

        public AlertDialog asCenterList(String title, String[] data, OnSelectListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            return builder.setItems(data, select(data, listener)).create();
        }

        /**
         * XPopup shows this as a popup beside the watched view, with the icons; here iconIds are
         * ignored and a plain list dialog is returned.
         */
        public AlertDialog asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCenterList(null, data, listener);
        }

        private DialogInterface.OnClickListener select(final String[] data, final OnSelectListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSelect(which, data[which]);
                }
            };
        }
    }
}
