/*
 * Home screen that makes sure storage permission is granted before opening the bundled database,
 * then sends taps on its entries to the other screens. onCreate either runs initDB at once or
 * requests the permission. In the second case onRequestPermissionsResult runs initDB on a grant,
 * or on a denial sends the user to app settings and ends the process. All views share one click
 * handler, onClick, which starts one activity per view id; the search entry first shows a centered
 * four-item list. onBackPressed needs two presses within two seconds to leave, tracked by defTime.
 */
package com.solbeno.shici.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.utils.ToastUtils;

//首页
public class HomeActivity extends BaseActivity {

    private TextView mTv_random;
    private TextView mTv_duishi;
    private TextView mTv_search;
    private TextView mTv_shequ;
    private ImageView mIv_finish;
    private ImageView mIv_setting;
    private LinearLayout mLl_home_1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; both
     * places must use this same value.
     */
    private static final int MY_PERMISSIONS_WRITE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Below API 23 permissions are granted at install, so the database is prepared directly.
        // From API 23 on, it waits for the runtime grant when the permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the request is made, initDB is put off until onRequestPermissionsResult,
                // but the view setup below still runs at once, before any answer arrives.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.REQUEST_INSTALL_PACKAGES}, MY_PERMISSIONS_WRITE);
            }else{
                initDB();
            }
        }else{
            initDB();
        }
        initView();
        initData();
        setViewData();
    }

    /**
     * Opens the database through SQLdm only for what openDatabase does on opening, and closes it
     * at once, so this activity keeps no handle. A null result is ignored without any notice.
     */
    private void initDB() {
        SQLdm sqLdm = new SQLdm(getApplicationContext());
        SQLiteDatabase db = sqLdm.openDatabase();
        if (db != null) {
            db.close();
        }
    }

    @Override
    protected void initView() {
        mLl_home_1 = findViewById(R.id.ll_home_1);
        mTv_random = findViewById(R.id.tv_random);
        mTv_duishi = findViewById(R.id.tv_duishi);
        mTv_search = findViewById(R.id.tv_search);
        mTv_shequ = findViewById(R.id.tv_shequ);
        mIv_finish = findViewById(R.id.iv_finish);
        mIv_setting = findViewById(R.id.iv_setting);
        // Every view uses this activity as its listener, so all taps arrive in onClick and are
        // told apart by view id.
        mLl_home_1.setOnClickListener(this);
        mTv_random.setOnClickListener(this);
        mTv_duishi.setOnClickListener(this);
        mTv_search.setOnClickListener(this);
        mTv_shequ.setOnClickListener(this);
        mIv_finish.setOnClickListener(this);
        mIv_setting.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View v) {
        // Each case starts one screen and keeps this one on the back stack; an id not listed here
        // is ignored.
        switch (v.getId()) {
            case R.id.ll_home_1:
                Intent author = new Intent(HomeActivity.this,AuthorActivity.class);
                startActivity(author);
                break;
            case R.id.tv_random:
                Intent poetry = new Intent(HomeActivity.this,PoetryRandomDetailActivity.class);
                startActivity(poetry);
                break;
            case R.id.tv_duishi:
                Intent poetryDui = new Intent(HomeActivity.this,PoetryDuiActivity.class);
                startActivity(poetryDui);
                break;
            case R.id.tv_search:
                // The array order fixes the positions handled below: 0 Tang poets, 1 Song poets, 2
                // all poets, 3 all poems. Reordering the array means reordering the cases too.
                new XPopup.Builder(HomeActivity.this).asCenterList("", new String[]{"唐朝诗人", "宋朝诗人", "所有诗人", "所有诗"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position){
                                    case 0:
                                        Intent author1 = new Intent(HomeActivity.this,AuthorListActivity.class);
                                        // The three author entries open the same
                                        // AuthorListActivity and differ only in this "type" extra.
                                        author1.putExtra("type","唐朝");
                                        startActivity(author1);
                                        break;
                                    case 1:
                                        Intent author2 = new Intent(HomeActivity.this,AuthorListActivity.class);
                                        author2.putExtra("type","宋朝");
                                        startActivity(author2);
                                        break;
                                    case 2:
                                        Intent author3 = new Intent(HomeActivity.this,AuthorListActivity.class);
                                        author3.putExtra("type","所有");
                                        startActivity(author3);
                                        break;
                                    case 3:
                                        Intent search = new Intent(HomeActivity.this,PoetrySearchActivity.class);
                                        startActivity(search);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.iv_setting:
                Intent setting = new Intent(HomeActivity.this,PoetrySettingActivity.class);
                startActivity(setting);
                break;
            case R.id.iv_finish:
                Intent desc = new Intent(HomeActivity.this,PoetryDescActivity.class);
                startActivity(desc);
                break;
            case R.id.tv_shequ:
                Intent shequ = new Intent(HomeActivity.this,SheQuActivity.class);
                startActivity(shequ);
                break;
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no press yet.
     */
    long defTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the hint and stores 10000. A second press at 11500
        // (1500 ≤ 2000) leaves the screen. A second press at 12500 (2500 > 2000) shows the hint
        // again and restarts the window.
        if (defTime == 0 || System.currentTimeMillis() - defTime > 2000) {
            Toast.makeText(this, "再按一次离开", Toast.LENGTH_SHORT).show();
            defTime = System.currentTimeMillis();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast kept by ToastUtils so that it does not outlive the screen.
        ToastUtils.cancelMyToast();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_WRITE) {
            // Only the first result is checked, and that is WRITE_EXTERNAL_STORAGE, the first
            // entry in the request array. An empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initDB();
            }else {
                // The dialog cannot be dismissed by the back key or by outside taps, so the only
                // way on is the button, which leaves the app.
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("提示信息")
                        .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI opens this app's own details page in the system
                                // settings.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                // The process ends right after the settings screen starts, so
                                // coming back starts the app fresh and checks the permission
                                // again.
                                System.exit(0);
                            }
                        }).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
