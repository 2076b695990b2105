/*
 * Lists authors from the local database across two horizontal rows, and lets the user re-sort them
 * or filter them by dynasty. Every change goes through setViewInfo, which queries SQLdm with the
 * current dynasty clause, keyword and order column, splits the result in half with averageAssign,
 * and gives each row a fresh adapter. The fields dynasty, keyword and orderBy are shared state:
 * the radio group changes only the order and the picker changes only the filter, so each keeps the
 * other's last choice. Tapping an author opens AuthorDetailActivity with that author and its index
 * within its own row.
 */
package com.solbeno.shici.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solbeno.shici.R;
import com.solbeno.shici.adapter.AuthorAdapter;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Author;
import com.solbeno.shici.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class AuthorActivity extends BaseActivity implements View.OnClickListener{

    private RadioGroup mRadioGroup;
    private HorizontalListView mHlist_view;
    private HorizontalListView mHlist_view2;
    /**
     * Backing lists for the first and second rows; each query clears and refills them, and the
     * click handlers index into them by position.
     */
    private List<Author> Authors = new ArrayList<>();
    private List<Author> Authors2 = new ArrayList<>();
    private ImageView mIv_finish;
    private ImageView mIv_setting; //筛选
    private ArrayList<String> dynastyItems = new ArrayList<String>(); //筛选集合
    private OptionsPickerView mPickerView; //筛选

    private SQLdm mSqLdm;
    private List<Author> mAllAuthor;
    /**
     * Order column used by every requery; "d_num" and "p_num" are the two values the radio group
     * sets.
     */
    private String orderBy = "d_num"; //默认编号

    //筛选条件
    private String dynasty = null;
    /**
     * When both are null there is no filter; otherwise dynasty is a selection clause with one
     * placeholder and keyword is its LIKE pattern.
     */
    private String keyword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        mSqLdm = new SQLdm(getApplicationContext());
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mRadioGroup = findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching order keeps the current dynasty filter and requeries at once.
                switch (i){
                    case R.id.rb_1:
                        //按编号排序
                        orderBy = "d_num";
                        setViewInfo(dynasty,keyword,orderBy);
                        break;
                    case R.id.rb_2:
                        //按诗词排序
                        orderBy = "p_num";
                        setViewInfo(dynasty,keyword,orderBy);
                        break;
                }
            }
        });
        mHlist_view = findViewById(R.id.hlist_view);
        mHlist_view2 = findViewById(R.id.hlist_view2);
        mIv_finish = findViewById(R.id.iv_finish);
        mIv_setting = findViewById(R.id.iv_setting);
        mIv_finish.setOnClickListener(this);
        mIv_setting.setOnClickListener(this);
        mHlist_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts within the first row only, and that per-row index, not the place
                // in the full result, is what is sent on as "position".
                Author a = Authors.get(position);
                Intent intent = new Intent(AuthorActivity.this,AuthorDetailActivity.class);
                intent.putExtra("author",a);
                intent.putExtra("position",position);
                startActivity(intent);

            }
        });
        mHlist_view2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Author a = Authors2.get(position);
                Intent intent = new Intent(AuthorActivity.this,AuthorDetailActivity.class);
                intent.putExtra("author",a);
                intent.putExtra("position",position);
                startActivity(intent);

            }
        });
    }

    /**
     * Requeries and rebuilds both rows; when the count is odd the first row gets the extra author,
     * e.g. 7 authors become 4 in the first row and 3 in the second.
     */
    private void setViewInfo(String dynasty , String keyword , String orderby) {
        mAllAuthor = mSqLdm.getSelectionAuthor(dynasty,keyword,orderby);
        List<List<Author>> partition = averageAssign(mAllAuthor, 2);
        Authors.clear();
        Authors2.clear();
        // addAll copies the elements out of the subList views, so the rows no longer depend on
        // mAllAuthor staying unchanged.
        Authors.addAll(partition.get(0));
        Authors2.addAll(partition.get(1));

        AuthorAdapter authorAdapter = new AuthorAdapter(AuthorActivity.this, Authors);
        AuthorAdapter authorAdapter2 = new AuthorAdapter(AuthorActivity.this,Authors2);
        mHlist_view.setAdapter(authorAdapter);
        mHlist_view2.setAdapter(authorAdapter2);
    }

    @Override
    protected void initData() {
        // Picker entries in display order; the first, "全部朝代", is the no-filter choice that
        // ShowPickerView checks for by its exact text.
        dynastyItems.add("全部朝代");
        dynastyItems.add("先秦");
        dynastyItems.add("汉朝");
        dynastyItems.add("魏晋");
        dynastyItems.add("南北朝");
        dynastyItems.add("唐朝");
        dynastyItems.add("北宋");
        dynastyItems.add("南宋");
        dynastyItems.add("元朝");
        dynastyItems.add("明朝");
        dynastyItems.add("清朝");
        dynastyItems.add("近代");
        dynastyItems.add("当代");
        // The first load uses no filter and the same "d_num" order that orderBy starts with.
        setViewInfo(dynasty,keyword,"d_num");
    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_setting:
                //筛选
                ShowPickerView(dynastyItems, null , false);
                break;
        }
    }

    /**
     * Builds a new picker on every call with a custom layout: its confirm view hands the current
     * selection back through returnData and then dismisses, and its cancel view only dismisses.
     */
    private void ShowPickerView(final ArrayList<String> listItem , final TextView textView,boolean isDialog) {

        mPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String info = listItem.get(options1);
                    if(info.equals("全部朝代")){
                        dynasty = null;
                        keyword = null;
                    }else{
                        // E.g. choosing "唐朝" gives the clause "d_dynasty like ?" with the keyword
                        // "%唐朝%", matching any dynasty value that contains that text; the current
                        // orderBy is kept.
                        dynasty = "d_dynasty like ?"; //查询条件
                        keyword = "%" + info + "%";
                    }
                    setViewInfo(dynasty,keyword,orderBy);
            }
        }).setLayoutRes(R.layout.pickerview_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                }));
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });
            }
        }).setDividerColor(
                getResources().getColor(R.color.job_line)
        ).isDialog(isDialog).build();
        mPickerView.setPicker(listItem);
        mPickerView.show();
    }

    /**
     * 把list平均分配成n个list
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // Splits source into n consecutive sublists, and the first size % n of them each take one
        // extra element, tracked by offset. An n of zero throws ArithmeticException at the modulo,
        // and an empty source gives n empty lists.
        List<List<T>> result = new ArrayList<List<T>>();
        int remaider = source.size() % n;  //(先计算出余数)
        int number = source.size() / n;  //然后是商
        int offset = 0;//偏移量
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (remaider > 0) {
                // Trace for 5 items and n 2: the remainder is 1 and number is 2, so i 0 takes
                // [0,3) and offset becomes 1, then i 1 takes [3,5).
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1);
                remaider--;
                offset++;
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset);
            }
            // The lists returned are subList views backed by source, not copies.
            result.add(value);
        }
        return result;
    }

}
