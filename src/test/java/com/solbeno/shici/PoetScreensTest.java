/*
 * Robolectric tests for the poet screens (AuthorActivity, AuthorDetailActivity,
 * AuthorListActivity), for HomeActivity's database copy and for SQLdm queries, all run against the
 * database at Constant.DB_PATH. The static helpers read adapter contents, simulate taps on the two
 * horizontal rows and drive the filter dialog's NumberPicker. Each test then checks what the
 * screen shows or which Intent it started. The expected counts come from that database: 81 poets
 * in all, 41 in the first row, 40 for 唐朝 and 41 for 宋朝, of which 27 are 北宋.
 */
package com.solbeno.shici;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.solbeno.shici.activity.*;
import com.solbeno.shici.config.Constant;
import com.solbeno.shici.db.SQLdm;
import com.solbeno.shici.entity.Author;
import com.solbeno.shici.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoetScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Home tests delete this file first, so any file found there afterwards was written by
     * HomeActivity's copy from assets.
     */
    private final File db = new File(Constant.DB_PATH);

    /**
     * Copies adapter items in position order and casts each one to Author, so an adapter holding
     * another type throws ClassCastException. An empty adapter gives an empty list.
     */
    private static List<Author> items(AdapterView<?> v) {
        List<Author> l = new ArrayList<>();
        for (int i = 0; i < v.getAdapter().getCount(); i++) l.add((Author) v.getAdapter().getItem(i));
        return l;
    }

    /**
     * Adds the second row's items after the first row's, giving the whole display order. With 41
     * items in the first row, overall index 42 is the second row's position 1.
     */
    private static List<Author> rows(Activity a) {
        List<Author> l = items(a.findViewById(R.id.hlist_view));
        l.addAll(items(a.findViewById(R.id.hlist_view2)));
        return l;
    }

    /**
     * Passes when neighbours never decrease, by pnumm or by dnum, so equal neighbours and lists of
     * size 0 or 1 count as sorted. Tests assert one key true and the other false to prove the
     * order really changed.
     */
    private static boolean sorted(List<Author> l, boolean byPoems) {
        for (int i = 1; i < l.size(); i++)
            if (byPoems ? l.get(i - 1).pnumm > l.get(i).pnumm : l.get(i - 1).dnum > l.get(i).dnum) return false;
        return true;
    }

    /**
     * Takes the next queued started Intent, so each call consumes one launch. If nothing was
     * started, the null Intent fails the test with a NullPointerException.
     */
    private static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Sends a down/up pair at the centre of child pos, so the row's own touch handling decides
     * which item was hit. Idling the main looper runs any posted click work before the started
     * Intent is read. Because getChildAt counts laid-out children, pos is the position within that
     * row.
     */
    private static Author tap(Activity a, int row, int pos) {
        View v = a.findViewById(row), item = ((ViewGroup) v).getChildAt(pos);
        float x = (item.getLeft() + item.getRight()) / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = started(a, AuthorDetailActivity.class);
        assertEquals(pos, i.getIntExtra("position", -1));
        return (Author) i.getSerializableExtra("author");
    }

    /**
     * Opens the filter dialog and sets the NumberPicker that is the third child of the layout two
     * levels above tv_finish. Clicking tv_finish applies the value and iv_cancel dismisses the
     * dialog. If the dialog layout changes, the cast here fails.
     */
    private static void pick(Activity a, int value, int button) {
        a.findViewById(R.id.iv_setting).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup g = (ViewGroup) d.findViewById(R.id.tv_finish).getParent().getParent();
        ((NumberPicker) g.getChildAt(2)).setValue(value);
        d.findViewById(button).performClick();
    }

    @Test
    public void rowsSplitPoetsAndTapOpensPoet() {
        AuthorActivity a = Robolectric.buildActivity(AuthorActivity.class).setup().get();
        assertEquals(41, items(a.findViewById(R.id.hlist_view)).size());
        List<Author> all = rows(a);
        // Without a sort choice the 81 poets come back with dnum equal to their overall index,
        // from 0 to 80.
        for (int i = 0; i < 81; i++) assertEquals(i, all.get(i).dnum);
        assertEquals(all.get(2).name, tap(a, R.id.hlist_view, 2).name);
        // A second-row tap at index 1 must open overall item 42 (41 + 1), while the position extra
        // stays the in-row index 1.
        assertEquals(all.get(42).name, tap(a, R.id.hlist_view2, 1).name);
    }

    @Test
    public void sortKeepsFilterThatClearsOrCancels() {
        AuthorActivity a = Robolectric.buildActivity(AuthorActivity.class).setup().get();
        // rb_2 orders by poem count. Since the list is no longer in dnum order, the reorder is
        // observable.
        a.findViewById(R.id.rb_2).performClick();
        assertTrue(sorted(rows(a), true) && !sorted(rows(a), false));
        pick(a, 7, R.id.tv_finish);
        // Picker value 7 narrows the list to 14 poets and keeps the poem-count order.
        assertTrue(rows(a).size() == 14 && sorted(rows(a), true) && !sorted(rows(a), false));
        a.findViewById(R.id.rb_1).performClick();
        // Switching back to rb_1 keeps the filter: all 14 poets are still 南宋 and are now in dnum
        // order.
        for (Author p : rows(a)) assertEquals("南宋", p.dynasty);
        assertTrue(rows(a).size() == 14 && sorted(rows(a), false));
        // Cancelling leaves the filter at 14 poets, even with the picker set to 0. Confirming
        // value 0 restores all 81.
        pick(a, 0, R.id.iv_cancel);
        assertEquals(14, rows(a).size());
        pick(a, 0, R.id.tv_finish);
        assertEquals(81, rows(a).size());
    }

    private static String avg(int n, Integer... v) {
        // Compares via List.toString so nested results read as literals.
        return AuthorActivity.averageAssign(Arrays.asList(v), n).toString();
    }

    @Test
    public void averageAssignGivesFirstListsTheRest() {
        // Five items over two lists give the first list the extra item (3 + 2), four items split 2
        // + 2, and empty input still yields two empty lists.
        assertEquals("[[1, 2, 3], [4, 5]]", avg(2, 1, 2, 3, 4, 5));
        assertEquals("[[1, 2], [3, 4]]", avg(2, 1, 2, 3, 4));
        assertEquals("[[], []]", avg(2));
    }

    @Test
    public void poetDetailAtSavedSizeOpensPoems() {
        // The sixth poet in d_num order, unfiltered, passed with the matching position extra.
        Author p = new SQLdm(app).getSelectionAuthor(null, null, "d_num").get(5);
        Intent i = new Intent(app, AuthorDetailActivity.class).putExtra("author", p).putExtra("position", 5);
        ActivityController<AuthorDetailActivity> c = Robolectric.buildActivity(AuthorDetailActivity.class, i).setup();
        Activity a = c.get();
        TextView t = a.findViewById(R.id.tv_desc);
        assertEquals(p.name + p.info, ((TextView) a.findViewById(R.id.tv_name)).getText() + "" + t.getText());
        // Dividing the pixel size by scaledDensity turns it back into sp, so 20 is the default
        // size in sp.
        float d = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20f, t.getTextSize() / d, 0.01);
        // After 25 is stored under "sp", a pause/resume must apply it, so the size is read again
        // on resume.
        RxSPTool.putFloat(app, "sp", 25);
        c.pause().resume();
        assertEquals(25f, t.getTextSize() / d, 0.01);
        a.findViewById(R.id.ll_home_1).performClick();
        assertEquals(p.name, started(a, PoetryListActivity.class).getStringExtra("author"));
    }

    @Test
    public void queriesCloseTheirDatabase() {
        SQLdm dm = new SQLdm(app);
        dm.getAllAuthor("d_num");
        // Counts this process's open file descriptors through /proc/self/fd after one warm-up
        // query, so files opened once on first use are not counted. Forty further queries must add
        // fewer than 10; a query that kept its database open each time would make the count grow
        // with the calls.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 10; i++) {
            dm.getAllAuthor("d_num");
            dm.getSelectionAuthor("d_dynasty like ?", "%唐朝%", "d_num");
            dm.getSelectionAuthor2("d_dynasty like ?", new String[]{"%唐朝%"}, "d_num");
            dm.getSelectionPoetry("d_author like ?", "%李白%");
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    private AuthorListActivity list(String type) {
        // The "type" extra selects which poets the list screen loads.
        return Robolectric.buildActivity(AuthorListActivity.class, new Intent(app, AuthorListActivity.class).putExtra("type", type)).setup().get();
    }

    private static void search(Activity a, String name) {
        ((EditText) a.findViewById(R.id.ed_content)).setText(name);
        a.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void songPoetsNorthFirstAndTapOpens() {
        AuthorListActivity a = list("宋朝");
        ListView lv = a.findViewById(R.id.list_view);
        List<Author> l = items(lv);
        // Song poets come with the 27 北宋 entries first and the remaining 14 南宋 after them.
        for (int i = 0; i < 41; i++) assertEquals(i < 27 ? "北宋" : "南宋", l.get(i).dynasty);
        // A blank name only shows a toast and leaves all 41 rows.
        search(a, " ");
        assertEquals("请输入诗人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(41, lv.getAdapter().getCount());
        // Fires the item click with a freshly built row view for position 30, passing 30 as the id
        // too.
        lv.performItemClick(lv.getAdapter().getView(30, null, lv), 30, 30);
        Intent i = started(a, AuthorDetailActivity.class);
        assertEquals(l.get(30).name, ((Author) i.getSerializableExtra("author")).name);
        assertEquals(30, i.getIntExtra("position", -1));
    }

    @Test
    public void nameSearchStaysWithinEachList() {
        for (int k = 0; k < 3; k++) {
            // Each label is two characters, so k = 0, 1, 2 gives 唐朝, 宋朝 and 所有, with 40, 41 and 81
            // poets.
            AuthorListActivity a = list("唐朝宋朝所有".substring(2 * k, 2 * k + 2));
            ListView lv = a.findViewById(R.id.list_view);
            List<Author> l = items(lv);
            assertEquals(new int[]{40, 41, 81}[k], l.size());
            String want = "", got = "";
            // The expected names come from the unfiltered list in order. Equality therefore checks
            // that search keeps only matching poets of this list, in their order, and brings in
            // none from other lists. A non-empty result is required so an empty match can't pass.
            for (Author p : l) if (p.name.contains("李")) want += p.name + ",";
            search(a, "李");
            for (Author p : items(lv)) got += p.name + ",";
            assertTrue(want.length() > 0 && want.equals(got));
        }
    }

    @Test
    public void homeCopiesDbWhenGranted() throws Exception {
        db.delete();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The asset stream's available() is taken as the full asset size, so the copied file must
        // have exactly that length.
        assertEquals(app.getAssets().open(Constant.DB_NAME).available(), db.length());
    }

    @Test
    public void homeAsksThenWarnsOrCopies() {
        db.delete();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without the permission, HomeActivity requests it and copies nothing yet. The test
        // replays the result with request code 1 and two entries.
        String[] perms = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertFalse(db.exists());
        int no = PackageManager.PERMISSION_DENIED;
        // Both denied shows the alert titled 提示信息. First granted with the second denied already
        // triggers the copy.
        a.onRequestPermissionsResult(1, perms, new int[]{no, no});
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("提示信息", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        a.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, no});
        assertTrue(db.length() > 0);
    }
}
