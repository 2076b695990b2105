/*
 * Checks the poem screens against the bundled poem database read through SQLdm. The helpers read
 * TextView text, collect list items as Poetry, reduce a list to its dnum sequence, tap a row and
 * check the detail intent, and pick an entry from the settings menu. The tests cover the per-poet
 * list, the detail and random screens with their shared menu, font size steps and limits, and
 * search order and bad input.
 */
package com.solbeno.shici;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.solbeno.shici.activity.*;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Poetry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoemScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SQLdm db = new SQLdm(app);

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<Poetry> shown(ListView lv) {
        List<Poetry> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add((Poetry) lv.getAdapter().getItem(i));
        return l;
    }

    private static String ids(List<Poetry> l) {
        String s = "";
        // Example: poems numbered 3 and 7 give "3,7,", so two lists compare equal only with the
        // same poems in the same order.
        for (Poetry p : l) s += p.dnum + ",";
        return s;
    }

    private static void opens(Activity a, ListView lv, int pos) {
        Poetry p = (Poetry) lv.getAdapter().getItem(pos);
        // The row view is built straight from the adapter and clicked at pos. The screen must
        // start PoetryDetailActivity with the same poem as "poetry" and pos as "position".
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PoetryDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(p.dnum, ((Poetry) i.getSerializableExtra("poetry")).dnum);
        assertEquals(pos, i.getIntExtra("position", -1));
    }

    private static AlertDialog menu(Activity a, int item) {
        a.findViewById(R.id.iv_setting).performClick();
        // Opens the menu from the settings icon and taps the entry at index item on the newest
        // AlertDialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(item);
        return d;
    }

    private void menuActsOn(Activity a) {
        String title = text(a, R.id.tv_title), body = text(a, R.id.tv_content);
        // Index 3 copies the poem body to the clipboard and shows a toast.
        assertArrayEquals(new String[]{"增大字体", "减小字体", "目录", "复制内容", "语音朗读", "作者百科", "内容百科"},
                shadowOf(menu(a, 3)).getItems());
        assertEquals(body, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文本已复制到剪切板", ShadowToast.getTextOfLatestToast());
        menu(a, 4);
        // Index 4 reads the title and body aloud, joined by "。".
        assertEquals(title + "。" + body, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        menu(a, 5);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Index 5 opens a view intent to the encyclopedia page for the author shown in tv_name,
        // and index 6 does the same for the title.
        assertEquals("https://wapbaike.baidu.com/item/" + text(a, R.id.tv_name), i.getDataString());
        menu(a, 6);
        assertEquals("https://wapbaike.baidu.com/item/" + title, shadowOf(a).getNextStartedActivity().getDataString());
    }

    private Intent detail(Poetry p) {
        // Position 2 is a fixed value here; the detail screen only needs some position.
        return new Intent(app, PoetryDetailActivity.class).putExtra("poetry", p).putExtra("position", 2);
    }

    @Test
    public void poetPoemsListedTapOpens() {
        String name = "李清照";
        Intent i = new Intent(app, PoetryListActivity.class).putExtra("author", name);
        Activity a = Robolectric.buildActivity(PoetryListActivity.class, i).setup().get();
        ListView lv = a.findViewById(R.id.list_view);
        // The list must match the author query on the database exactly, including order.
        assertEquals(ids(db.getSelectionPoetry("d_author = ?", name)), ids(shown(lv)));
        opens(a, lv, 5);
    }

    @Test
    public void poemDetailShownMenuActs() {
        Poetry p = db.getSelectionPoetry("d_num = ?", "2").get(0);
        PoetryDetailActivity a = Robolectric.buildActivity(PoetryDetailActivity.class, detail(p)).setup().get();
        assertEquals(p.title + p.poetry + p.info + p.author,
                text(a, R.id.tv_title) + text(a, R.id.tv_content) + text(a, R.id.tv_desc) + text(a, R.id.tv_name));
        menuActsOn(a);
        // Index 2, the table of contents, closes the detail screen.
        menu(a, 2);
        assertTrue(a.isFinishing());
    }

    @Test
    public void randomNextShowsAnotherMenuFollows() {
        PoetryRandomDetailActivity a = Robolectric.buildActivity(PoetryRandomDetailActivity.class).setup().get();
        String first = text(a, R.id.tv_content);
        // The random poem can repeat, so iv_next is tapped up to 20 times until the body changes.
        for (int i = 0; i < 20 && first.equals(text(a, R.id.tv_content)); i++) a.findViewById(R.id.iv_next).performClick();
        // The new poem is looked up by its body text so the other shown fields can be checked
        // against that same row.
        Poetry p = db.getSelectionPoetry("d_poetry = ?", text(a, R.id.tv_content)).get(0);
        assertNotEquals(first, p.poetry);
        assertEquals(p.title + p.info + p.author, text(a, R.id.tv_title) + text(a, R.id.tv_desc) + text(a, R.id.tv_name));
        menuActsOn(a);
        a.findViewById(R.id.iv_finish).performClick();
        assertTrue(a.isFinishing());
    }

    private String font(Class<? extends Activity> c, Poetry p, float saved, int item) {
        SharedPreferences sp = app.getSharedPreferences("config", 0);
        // A negative saved value clears "config" so the screen uses its default size; otherwise
        // "sp" is preset. The toast is reset so "null" below means no toast was shown.
        if (saved < 0) sp.edit().clear().commit(); else sp.edit().putFloat("sp", saved).commit();
        ShadowToast.reset();
        Activity a = Robolectric.buildActivity(c, detail(p)).setup().get();
        menu(a, item);
        float d = app.getResources().getDisplayMetrics().scaledDensity;
        // Returns the stored size, then the body and title sizes converted from pixels back to sp,
        // then the latest toast, all joined by spaces.
        return sp.getFloat("sp", -1) + " " + Math.round(((TextView) a.findViewById(R.id.tv_content)).getTextSize() / d)
                + " " + Math.round(((TextView) a.findViewById(R.id.tv_title)).getTextSize() / d) + " " + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fontMenuStepsAndLimits() {
        Poetry p = db.getSelectionPoetry("d_num = ?", "2").get(0);
        for (Class<? extends Activity> c : new Class[]{PoetryDetailActivity.class, PoetryRandomDetailActivity.class}) {
            // With no saved size, one step up gives 21 and one step down gives 19, so the default
            // is 20 and the title is always 2 larger. 29 grows to 30 silently; at 30 the size
            // stays put and the maximum toast appears; 11 is the matching floor.
            assertEquals("21.0 21 23 null", font(c, p, -1, 0));
            assertEquals("19.0 19 21 null", font(c, p, -1, 1));
            assertEquals("30.0 30 32 null", font(c, p, 29, 0));
            assertEquals("30.0 30 32 已调整到最大值", font(c, p, 30, 0));
            assertEquals("11.0 11 13 null", font(c, p, 12, 1));
            assertEquals("11.0 11 13 已调整到最小值", font(c, p, 11, 1));
        }
    }

    private static void search(Activity a, String s) {
        ((EditText) a.findViewById(R.id.ed_content)).setText(s);
        a.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchListsAllFindsPoetOpensPoem() {
        PoetrySearchActivity a = Robolectric.buildActivity(PoetrySearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_view);
        // Before any search, the whole poem table is listed.
        assertEquals(5652, lv.getAdapter().getCount());
        search(a, "杜甫");
        assertEquals(ids(db.getSelectionPoetry("d_author = ?", "杜甫")), ids(shown(lv)));
        opens(a, lv, 3);
    }

    @Test
    public void searchPrecedenceAndBadInput() {
        PoetrySearchActivity a = Robolectric.buildActivity(PoetrySearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_view);
        for (String[] c : new String[][]{{"李白", "d_author", "d_title"}, {"明月", "d_title", "d_poetry"}, {"枫叶", "d_poetry", "d_poetry"}}) {
            // The lower-priority column must also match, so the result proves precedence: author
            // beats title, and title beats poem text.
            assertFalse(db.getSelectionPoetry(c[2] + " like ?", "%" + c[0] + "%").isEmpty());
            search(a, c[0]);
            assertEquals(ids(db.getSelectionPoetry(c[1] + " like ?", "%" + c[0] + "%")), ids(shown(lv)));
        }
        String kept = ids(shown(lv));
        // A blank-only query counts as empty and gets the prompt toast.
        search(a, " ");
        assertEquals("请输入上句", ShadowToast.getTextOfLatestToast());
        search(a, "xyzxyz");
        assertEquals("没有查到相关数据", ShadowToast.getTextOfLatestToast());
        // A search with no matches leaves the previous results in the list.
        assertEquals(kept, ids(shown(lv)));
    }
}
