/*
 * Checks that each entry on the home screen starts the activity it should, and that the started
 * screen can be built from that intent without finishing itself. The storage permission is granted
 * before the home screen is set up.
 */
package com.solbeno.shici;

import android.Manifest;
import android.app.Activity;

import com.solbeno.shici.activity.AuthorActivity;
import com.solbeno.shici.activity.HomeActivity;
import com.solbeno.shici.activity.PoetryDescActivity;
import com.solbeno.shici.activity.PoetryDuiActivity;
import com.solbeno.shici.activity.PoetryRandomDetailActivity;
import com.solbeno.shici.activity.PoetrySettingActivity;
import com.solbeno.shici.activity.SheQuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachEntryStartsItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] ids = {R.id.ll_home_1, R.id.tv_random, R.id.tv_duishi, R.id.tv_shequ, R.id.iv_setting, R.id.iv_finish};
        // Paired with ids by index: the i-th view must start the i-th class.
        Class<?>[] screens = {AuthorActivity.class, PoetryRandomDetailActivity.class, PoetryDuiActivity.class,
                SheQuActivity.class, PoetrySettingActivity.class, PoetryDescActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            android.content.Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The target is built from the captured intent, so any extras it needs come from the
            // home screen itself.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertEquals(false, screen.isFinishing());
        }
    }
}
