/*
 * List adapter that shows Author entries as rows: the first character of the dynasty, Ename, a
 * poem count padded to three digits, and the name. Row colors cycle through nine sets chosen by
 * position, so the pattern repeats every nine rows. getView reuses rows through a ViewHolder and
 * sets every text and color on each bind, so nothing from a recycled row shows through.
 */
package com.solbeno.shici.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.entity.Author;

import java.util.List;

public class AuthorAdapter extends BaseAdapter {
    private Context mContext;
    private List<Author> items;

    public AuthorAdapter(Context context, List<Author> items) {
        this.mContext = context;
        this.items = items;

    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still need a non-null list when they
        // are called.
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
        // Only a new row is inflated and searched for its children; a recycled row carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_author, null);
            holder = new ViewHolder();
            holder.view = convertView.findViewById(R.id.line_view);
            holder.tv_dynasty = convertView.findViewById(R.id.tv_dynasty);
            holder.tv_ename = convertView.findViewById(R.id.tv_ename);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Author author = items.get(position);
        // Only the first character is shown; dynasty must be non-null and non-empty, or the call
        // throws.
        holder.tv_dynasty.setText(author.dynasty.substring(0,1));
        holder.tv_ename.setText(author.Ename);
        // Pad the poem count to three digits
        if(author.pnumm>9&&author.pnumm<100){
            holder.tv_num.setText("0"+author.pnumm);
        }else if(author.pnumm>99){
            holder.tv_num.setText(""+author.pnumm);
        }else{
            holder.tv_num.setText("00"+author.pnumm);
        }
        holder.tv_name.setText(author.name);

        // For any row, position % 9 is 0 to 8, so exactly one case runs and sets all four colors,
        // replacing whatever a recycled row had; e.g. position 10 gives 1 and uses color2 with
        // ball_line2.
        switch (position % 9) {
            // Each case pairs colorN with ball_lineN and applies them to the line view, the
            // dynasty badge, the dynasty text and the count text.
            case 0:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color1));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color1));
                break;
            case 1:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line2));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color2));
                break;
            case 2:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color3));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line3));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color3));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color3));
                break;
            case 3:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color4));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line4));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color4));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color4));
                break;
            case 4:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color5));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line5));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color5));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color5));
                break;
            case 5:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color6));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line6));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color6));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color6));
                break;
            case 6:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color7));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line7));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color7));
                break;
            case 7:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color8));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line8));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color8));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color8));
                break;
            case 8:
                holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.color9));
                holder.tv_dynasty.setBackground(mContext.getResources().getDrawable(R.drawable.ball_line9));
                holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.color9));
                holder.tv_dynasty.setTextColor(mContext.getResources().getColor(R.color.color9));
                break;
        }
        return convertView;
    }

    /**
     * Holds one row's child views so getView does not search the view tree on every bind; view is
     * the colored line at the row's edge.
     */
    static class ViewHolder {
        private View view;
        private TextView tv_dynasty;
        private TextView tv_ename;
        private TextView tv_num;
        private TextView tv_name;
    }

}
