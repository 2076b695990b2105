/*
 * Shows each string in the tv_content TextView of an item_dui row, relying on ArrayAdapter's own
 * row creation and recycling.
 */
package com.solbeno.shici.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solbeno.shici.R;

import java.util.List;

/**
 * 对诗结果：每行一句下联
 */
public class PoetryDuiAdapter extends ArrayAdapter<String> {

    public PoetryDuiAdapter(Context context, List<String> items) {
        super(context, R.layout.item_dui, R.id.tv_content, items);
    }
}
