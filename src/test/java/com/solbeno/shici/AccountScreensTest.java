/*
 * Drives the login and register screens under Robolectric: fills the shared et_phone and
 * et_password fields, clicks submit, and checks the latest toast, the next started activity,
 * whether the screen finishes, and the "config" preferences. loginRules covers the order of
 * checks, refusal after a wrong password, and the saved login state. registerThenLogin follows the
 * path from login to register and back.
 */
package com.solbeno.shici;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.solbeno.shici.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Opens the same preferences file that RxSPTool writes, so the assertions see what the screens
     * saved.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static Intent submit(Activity a, int button, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(pwd);
        a.findViewById(button).performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    private static LoginActivity login(String phone, String pwd, String toast) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        submit(a, R.id.bt_login, phone, pwd);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return a;
    }

    @Test
    public void loginRules() {
        login("", "", "请输入账号");
        login("13000000000", "", "请输入密码");
        // A wrong password gives the mismatch toast and leaves this LoginActivity open for the
        // next step.
        LoginActivity a = login("13000000000", "222222", "您输入的账号密码有误,请确认后重新输入");
        // On this same instance even the correct password is refused with the repeat-click toast
        // and the screen stays open. A new LoginActivity is needed to log in.
        submit(a, R.id.bt_login, "13000000000", "111111");
        assertEquals("请勿多次点击", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(login("13000000000", "111111", "登录成功").isFinishing());
        // A successful login sets isLogin, stores the phone and sets score to 550.
        assertTrue(config().getBoolean("isLogin", false));
        assertEquals("13000000000", config().getString("phone", null));
        assertEquals(550, config().getInt("score", 0));
        // Once logged in, another attempt only reports that state and keeps the screen open.
        assertFalse(login("13000000000", "111111", "已登录").isFinishing());
    }

    @Test
    public void registerThenLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        submit(reg, R.id.bt_register, "", "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(reg, R.id.bt_register, "13912345678", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.tv_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // With both fields filled, registration saves the pair, starts LoginActivity and finishes.
        // That intent is then used to build the login screen that accepts the new pair.
        next = submit(reg, R.id.bt_register, "13912345678", "abc123");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        assertEquals("abc123", config().getString("pwd", null));
        login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        submit(login, R.id.bt_login, "13912345678", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", config().getString("phone", null));
        assertTrue(login.isFinishing());
    }
}
