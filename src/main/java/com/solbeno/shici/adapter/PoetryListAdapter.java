/*
 * Binds a list of Poetry entities to item_poetry rows that show title and author, recycling rows
 * through a tagged ViewHolder. getItem returns the Poetry at a position, which the list screens
 * use to pass the tapped poem on.
 */
package com.solbeno.shici.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.entity.Poetry;

import java.util.List;

/**
 * 诗词列表：每行标题和作者
 */
public class PoetryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Poetry> items;

    public PoetryListAdapter(Context context, List<Poetry> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Poetry object itself. PoemScreensTest casts it and expects the detail screen
        // to receive a poem with the same dnum.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it and cache its TextViews in the tag.
        // Otherwise the cached holder is reused, and both texts are always rewritten.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_poetry, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Poetry poetry = items.get(position);
        holder.tv_title.setText(poetry.title);
        holder.tv_name.setText(poetry.author);
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_title;
        private TextView tv_name;
    }
}
