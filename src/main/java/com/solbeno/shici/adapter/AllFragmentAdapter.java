/*
 * List adapter that shows each NamesBean.QgcBean as a row with its name and its num strings drawn
 * as round number balls. The type passed to the constructor stays fixed and picks one of four
 * background sets, used for the name and for every ball. getView reuses rows through a ViewHolder,
 * then empties both ball rows and fills them again on each bind. Fewer than ten numbers go into
 * one row with the second row hidden; ten or more are split across both rows.
 */
package com.solbeno.shici.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.shici.R;
import com.solbeno.shici.bean.NamesBean;

import java.util.List;

public class AllFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<NamesBean.QgcBean> items;
    /**
     * Values 1 to 4 pick a style; any other value sets no background, so a recycled row keeps the
     * one it had.
     */
    private int type;

    public AllFragmentAdapter(Context context, List<NamesBean.QgcBean> items, int type) {
        this.mContext = context;
        this.items = items;
        this.type = type;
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
            convertView = View.inflate(mContext, R.layout.item_fragment_all, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.ll2 = convertView.findViewById(R.id.ll2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NamesBean.QgcBean qgcBean = items.get(position);
        holder.tv_name.setText(qgcBean.name);
        switch (type) {
            case 1:
                holder.tv_name.setBackground(mContext.getResources().getDrawable(R.mipmap.image_bg));
                break;
            case 2:
                holder.tv_name.setBackground(mContext.getResources().getDrawable(R.mipmap.image_bg2));
                break;
            case 3:
                holder.tv_name.setBackground(mContext.getResources().getDrawable(R.mipmap.image_bg3));
                break;
            case 4:
                holder.tv_name.setBackground(mContext.getResources().getDrawable(R.mipmap.image_bg4));
                break;
        }
        // num must not be null; its size alone decides which layout is built below.
        List<String> num = qgcBean.num;

            // A recycled row still holds the balls of the item it showed before, so both rows are
            // emptied before new balls are added.
            holder.ll.removeAllViews();
            holder.ll2.removeAllViews();
            // One LayoutParams object with a 10-pixel left margin is shared by every ball added in
            // this bind.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 0, 0);
            // Ten or more numbers are split over two rows
            if(num.size()>=10){
                // The first row gets half the numbers, rounded down, and the second row gets the
                // rest; e.g. 11 numbers give count 5, so indexes 0 to 4 fill the first row and 5
                // to 10 the second.
                int count = num.size()/2;
                // An earlier bind with fewer than ten numbers may have hidden ll2, so it is shown
                // again here.
                holder.ll2.setVisibility(View.VISIBLE);
                for (int i = 0; i < count; i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(num.get(i));
                    // setWidth and setHeight take pixels, giving a 70 by 70 pixel ball, while the
                    // 12 sp text size scales with the user's font setting.
                    textView.setWidth(70);
                    textView.setHeight(70);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    // The ball drawable follows the same type choice as the name background; other
                    // type values leave the new view with no background.
                    switch (type) {
                        case 1:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image1));
                            break;
                        case 2:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image2));
                            break;
                        case 3:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image3));
                            break;
                        case 4:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image4));
                            break;
                    }
                    textView.setLayoutParams(lp);
                    holder.ll.addView(textView);
                }
                // This loop starts at count, where the first loop stopped, so no number is skipped
                // or drawn twice.
                for (int i = count; i < num.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(num.get(i));
                    textView.setWidth(70);
                    textView.setHeight(70);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    switch (type) {
                        case 1:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image1));
                            break;
                        case 2:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image2));
                            break;
                        case 3:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image3));
                            break;
                        case 4:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image4));
                            break;
                    }
                    textView.setLayoutParams(lp);
                    holder.ll2.addView(textView);
                }
            }else{
                // GONE removes the second row from layout so it takes no space; e.g. 7 numbers
                // make 7 balls, all in ll.
                holder.ll2.setVisibility(View.GONE);
                for (int i = 0; i < num.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(num.get(i));
                    textView.setWidth(70);
                    textView.setHeight(70);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    switch (type) {
                        case 1:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image1));
                            break;
                        case 2:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image2));
                            break;
                        case 3:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image3));
                            break;
                        case 4:
                            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ball_image4));
                            break;
                    }
                    textView.setLayoutParams(lp);
                    holder.ll.addView(textView);
                }
            }

        return convertView;
    }

    /**
     * Holds one row's child views so getView does not search the view tree on every bind; ll and
     * ll2 are the first and second ball rows.
     */
    static class ViewHolder {
        private TextView tv_name;
        private LinearLayout ll;
        private LinearLayout ll2;
    }

}
