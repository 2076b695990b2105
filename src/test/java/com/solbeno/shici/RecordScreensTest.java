/*
 * Tests the betting-record flow and the ball-row adapter. SheQuActivity starts empty, opens
 * WriteActivity, and lists the saved record once it resumes. WriteActivity's save button checks
 * its fields in a fixed order (type, count, amount), and each missing field answers with a toast.
 * AllFragmentAdapter's test checks how a group of balls is split across two rows and which
 * backgrounds each of the four types uses, including when a row view is reused.
 */
package com.solbeno.shici;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solbeno.shici.activity.AboutActivity;
import com.solbeno.shici.activity.SheQuActivity;
import com.solbeno.shici.activity.WriteActivity;
import com.solbeno.shici.adapter.AllFragmentAdapter;
import com.solbeno.shici.bean.NamesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Clicks save and returns the latest toast. Each failed check in WriteActivity is read this
     * way.
     */
    private static String save(Activity a) {
        a.findViewById(R.id.tv_title_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null when there is
     * none. This way the dialog's layout nesting is not hard-coded.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Opens the picker dialog for a field, sets the wheel index, then presses tv_finish to confirm
     * or iv_cancel to discard.
     */
    private static void pick(Activity a, int field, int index, int button) {
        a.findViewById(field).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(root).setValue(index);
        root.findViewById(button).performClick();
    }

    @Test
    public void writeRecordShowsInSheQu() {
        ActivityController<SheQuActivity> shequ = Robolectric.buildActivity(SheQuActivity.class).setup();
        assertEquals(View.VISIBLE, shequ.get().findViewById(R.id.rl_no_info).getVisibility());
        shequ.get().findViewById(R.id.tv_title_right).performClick();
        Intent next = shadowOf(shequ.get()).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), next.getComponent().getClassName());
        // Paused here and resumed after WriteActivity finishes, as when returning to the screen;
        // the new record must appear on resume.
        shequ.pause();
        WriteActivity w = Robolectric.buildActivity(WriteActivity.class, next).setup().get();
        assertEquals("请选择彩票种类", save(w));
        // Index 1 is confirmed and index 3 cancelled. The field must keep the confirmed choice,
        // 大乐透.
        pick(w, R.id.tv_type, 1, R.id.tv_finish);
        pick(w, R.id.tv_type, 3, R.id.iv_cancel);
        assertEquals("大乐透", text(w.getWindow().getDecorView(), R.id.tv_type));
        assertEquals("请选择购买注数", save(w));
        // Wheel index 4 is later shown as 注数：5, so the count is the index plus one.
        pick(w, R.id.tv_num, 4, R.id.tv_finish);
        assertEquals("请输入购买金额", save(w));
        ((EditText) w.findViewById(R.id.et_desc)).setText("20");
        assertEquals("新增成功", save(w));
        assertTrue(w.isFinishing());
        // Resuming must hide the empty panel and show exactly the one saved record.
        shequ.resume();
        assertEquals(View.GONE, shequ.get().findViewById(R.id.rl_no_info).getVisibility());
        ListView list = (ListView) shequ.get().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大乐透", text(row, R.id.tv_type));
        assertEquals("注数：5", text(row, R.id.tv_num));
        assertEquals("金额：20", text(row, R.id.tv_content));
        // The saved time is formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(row, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * A group named after its size, holding size copies of "07".
     */
    private static NamesBean.QgcBean group(int size) {
        NamesBean.QgcBean bean = new NamesBean.QgcBean();
        bean.name = "第" + size + "期";
        bean.num = new ArrayList<>(Collections.nCopies(size, "07"));
        return bean;
    }

    private static void assertDrawn(int res, View v) {
        // Each getDrawable call can return a new instance, so shared constant states are compared
        // instead.
        assertSame(v.getResources().getDrawable(res).getConstantState(), v.getBackground().getConstantState());
    }

    @Test
    public void ballRowsAndBackgrounds() {
        ListView list = new ListView(Robolectric.setupActivity(AboutActivity.class));
        int[] balls = {R.drawable.ball_image1, R.drawable.ball_image2, R.drawable.ball_image3, R.drawable.ball_image4};
        int[] names = {R.mipmap.image_bg, R.mipmap.image_bg2, R.mipmap.image_bg3, R.mipmap.image_bg4};
        for (int type = 1; type <= 4; type++) {
            // Two groups: 11 balls, then 3 balls, rendered for each type 1..4.
            AllFragmentAdapter adapter = new AllFragmentAdapter(list.getContext(), Arrays.asList(group(11), group(3)), type);
            View row = adapter.getView(0, null, list);
            ViewGroup ll = (ViewGroup) row.findViewById(R.id.ll), ll2 = (ViewGroup) row.findViewById(R.id.ll2);
            // 11 balls split as 5 in ll and 6 in ll2, which becomes visible. tv_name and the balls
            // take the type's backgrounds.
            assertEquals(5, ll.getChildCount());
            assertEquals(6, ll2.getChildCount());
            assertEquals(View.VISIBLE, ll2.getVisibility());
            assertDrawn(names[type - 1], row.findViewById(R.id.tv_name));
            assertDrawn(balls[type - 1], ll2.getChildAt(5));
            // Reusing the view for the 3-ball group returns the same row, now with 3 balls in ll
            // and ll2 hidden. The old children must therefore be cleared.
            assertSame(row, adapter.getView(1, row, list));
            assertEquals(3, ll.getChildCount());
            assertEquals(View.GONE, ll2.getVisibility());
            assertDrawn(balls[type - 1], ll.getChildAt(2));
        }
    }
}
