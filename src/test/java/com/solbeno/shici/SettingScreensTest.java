/*
 * Tests the settings and static screens: HomeActivity's search menu and two-press back exit,
 * PoetrySettingActivity's rows, FeedBackActivity's checks, the About, Question and Agreement
 * texts, and the PoetryDescActivity intro pager. Helpers click a view and return the next started
 * Intent, or click an item in the latest alert dialog and return all its labels. Swipes are built
 * from raw touch events, and the looper is advanced so the pager settles before its page is read.
 */
package com.solbeno.shici;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeno.shici.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Returns null when the click started no activity.
     */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the item first, so the dialog's handler runs, then returns every item's label in
     * order.
     */
    private static String[] items(int pick) {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(pick);
        String[] items = new String[dialog.getItems().length];
        for (int i = 0; i < items.length; i++) items[i] = dialog.getItems()[i].toString();
        return items;
    }

    @Test
    public void homeSearchMenuAndBack() {
        // Granting storage access keeps HomeActivity from asking, so no permission prompt gets in
        // the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        String[] types = {"唐朝", "宋朝", "所有"};
        // The first three menu items open AuthorListActivity with type 唐朝, 宋朝 or 所有. The fourth
        // opens PoetrySearchActivity with no type extra.
        for (int i = 0; i < 4; i++) {
            home.findViewById(R.id.tv_search).performClick();
            assertEquals("[唐朝诗人, 宋朝诗人, 所有诗人, 所有诗]", Arrays.toString(items(i)));
            Intent next = shadowOf(home).getNextStartedActivity();
            Class<?> screen = i < 3 ? AuthorListActivity.class : PoetrySearchActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            assertEquals(i < 3 ? types[i] : null, next.getStringExtra("type"));
        }
        // The first back press only shows a toast. The second, with no clock advance between them,
        // finishes the activity.
        home.onBackPressed();
        assertEquals("再按一次离开", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingRows() {
        PoetrySettingActivity a = Robolectric.setupActivity(PoetrySettingActivity.class);
        tap(a, R.id.ll_home_1);
        // The picked label (index 2) must then show in that row's value text.
        assertEquals("[中华新韵, 平水韵, 词林正韵]", Arrays.toString(items(2)));
        assertEquals("词林正韵", text(a, R.id.tv_1));
        tap(a, R.id.ll_home_2);
        assertEquals("[自动检查, 不自动检查]", Arrays.toString(items(1)));
        assertEquals("不自动检查", text(a, R.id.tv_2));
        tap(a, R.id.ll_home_3);
        assertEquals("当前是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.ll_home_4);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedBackActivity.class.getName(), tap(a, R.id.ll_home_5).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(a, R.id.ll_home_6).getComponent().getClassName());
        // The last row opens a fixed web page with ACTION_VIEW.
        Intent web = tap(a, R.id.ll_home_7);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://m.weibo.cn/u/1000000000", web.getDataString());
    }

    @Test
    public void feedbackNeedsDescriptionAndContact() {
        FeedBackActivity a = Robolectric.setupActivity(FeedBackActivity.class);
        // Description is checked before contact, and only a complete form is submitted and
        // finishes the screen.
        tap(a, R.id.iv_setting);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_desc)).setText("字太小");
        tap(a, R.id.iv_setting);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_contact)).setText("13000000000");
        tap(a, R.id.iv_setting);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutTermsAndAgreement() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_name));
        assertTrue(text(about, R.id.tv_version).contains("1.0"));
        Intent terms = tap(about, R.id.ll_home_1);
        // About's first row opens QuestionActivity, which shows the service terms from
        // R.string.sevice.
        Activity question = Robolectric.buildActivity(QuestionActivity.class, terms).setup().get();
        assertEquals(about.getString(R.string.sevice), text(question, R.id.tv_content));
        assertEquals("服务条款", text(question, R.id.tv_title_desc));
        Activity agreement = Robolectric.setupActivity(AgreementActivity.class);
        assertEquals(about.getString(R.string.agreement), text(agreement, R.id.tv_content));
        assertEquals("用户注册协议", text(agreement, R.id.tv_title_desc));
        // The left title button closes each of the three screens.
        for (Activity a : new Activity[]{about, question, agreement}) {
            tap(a, R.id.tv_title_left);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void introPagesSwipe() {
        PoetryDescActivity a = Robolectric.setupActivity(PoetryDescActivity.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Swiping from 80% to 20% of the width moves forward one page. Then forward to 2 and back
        // leaves page 1.
        swipe(pager, 0.8f, 0.2f);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 0.8f, 0.2f);
        swipe(pager, 0.2f, 0.8f);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Sends a down, five moves 10 ms apart, and an up at 60 ms. For 0.8→0.2 the first move is at
     * 0.8 + (−0.6)·1/5 = 0.68 of the width. Idling one second lets the settle animation run, and
     * computeScroll completes it so getCurrentItem is up to date.
     */
    private static void swipe(ViewPager pager, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = w * (from + (to - from) * i / 5);
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
    }
}
