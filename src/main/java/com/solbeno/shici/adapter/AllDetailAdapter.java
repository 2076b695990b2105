/*
 * Adapts a list of AllInfoBean.DataBean results to item_detail rows that show a heading, the open
 * time and the drawn numbers. The heading starts with the value string given to the constructor.
 * getCount treats a null list as empty.
 */
package com.solbeno.shici.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.bean.AllInfoBean;

import java.util.List;

/**
 * 开奖记录：每行期号、时间和开奖号码
 */
public class AllDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllInfoBean.DataBean> items;
    private String value;

    public AllDetailAdapter(Context context, List<AllInfoBean.DataBean> items, String value) {
        this.mContext = context;
        this.items = items;
        this.value = value;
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
        // A row is inflated once and its three TextViews are cached in a ViewHolder stored as the
        // view's tag. Recycled rows reuse that holder and only have their text replaced.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_detail, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllInfoBean.DataBean bean = items.get(position);
        // Example: value "A" and expect "100" give "A 第100期".
        holder.tv_title.setText(value + " 第" + bean.expect + "期");
        holder.tv_time.setText(bean.opentime);
        // 开奖号码以逗号分隔，逐个显示
        holder.tv_content.setText(bean.opencode == null ? "" : bean.opencode.replace(",", "  "));
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_content;
    }
}
