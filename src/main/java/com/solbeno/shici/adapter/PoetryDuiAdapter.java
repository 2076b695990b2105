package com.solbeno.shici.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.shici.R;

import java.util.List;

/**
 * 对诗结果：每行一句下联
 */
public class PoetryDuiAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> items;

    public PoetryDuiAdapter(Context context, List<String> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dui, null);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_content.setText(items.get(position));
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_content;
    }
}
