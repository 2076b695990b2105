/*
 * Drives the two web screens through their WebView callbacks without loading any page. Each screen
 * gets url and name extras, and the test reaches its WebViewClient and WebChromeClient through
 * Robolectric shadows. It calls them directly with chosen URLs and errors, then checks toasts,
 * clipboard text, started intents, dialogs, finishing and the error layout. assertCommonRules
 * covers what both screens share; each test then adds that screen's own links.
 */
package com.solbeno.shici;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeno.shici.activity.MyWebActivity2;
import com.solbeno.shici.activity.MyWebActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String URL = "https://example.com/page";

    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent().putExtra("url", URL).putExtra("name", "详情");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.web);
    }

    /**
     * True means the screen handled the URL itself; false leaves loading to the WebView.
     */
    private static boolean go(Activity a, String url) {
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    private static void assertCommonRules(Class<? extends Activity> screen) {
        Activity a = open(screen);
        WebView web = web(a);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // A share link is intercepted and opens a confirm dialog. Its positive button copies the
        // page's own URL, not the share link, to the clipboard.
        assertTrue(go(a, "https://example.com/share?id=1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are queued on the main looper; idling runs them before the clipboard
        // and toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功,赶快去粘贴给小伙伴吧!", ShadowToast.getTextOfLatestToast());
        assertFalse(go(a, "http://example.com/next"));
        // A tel: link is not loaded but handed on as an ACTION_VIEW intent with the same data.
        assertTrue(go(a, "tel:10086"));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        shadowOf(web).setCanGoBack(true);
        // With a back history, the back key is consumed and turned into exactly one goBack call.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        boolean[] proceeded = {false};
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        Dialog ssl = ShadowDialog.getLatestDialog();
        assertEquals("ssl证书验证失败", ((TextView) ssl.findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) ssl).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
        ViewGroup parent = (ViewGroup) web.getParent();
        // The proxy answers every call with false, so isForMainFrame() reads false, and such an
        // error must leave the WebView as the parent's first child.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (o, m, x) -> false), null);
        assertSame(web, parent.getChildAt(0));
        // The older overload with code -2 (ERROR_HOST_LOOKUP) must swap the WebView for the
        // no-info layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "x", URL);
        assertError(parent);
        // A fresh screen is needed since the last one already shows the error layout; a page title
        // of 404 Not Found must trigger that layout too.
        a = open(screen);
        parent = (ViewGroup) web(a).getParent();
        shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "404 Not Found");
        assertError(parent);
    }

    /**
     * A single child with the rl_no_info id means the WebView was removed, not merely covered.
     */
    private static void assertError(ViewGroup parent) {
        assertEquals(1, parent.getChildCount());
        assertEquals(R.id.rl_no_info, parent.getChildAt(0).getId());
        assertEquals("获取数据失败，请检查网络后重试哦~", ((TextView) parent.findViewById(R.id.tv_no_info)).getText().toString());
    }

    private static void assertToast(String toast, Activity a, String url) {
        assertTrue(go(a, url));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void web2Links() {
        assertCommonRules(MyWebActivity2.class);
        Activity a = open(MyWebActivity2.class);
        assertToast("没有更多评论了!", a, "https://example.com/talk/1");
        assertToast("暂停支付功能!", a, "https://example.com/paymentlogin");
        assertTrue(go(a, "https://example.com/apijson/tj.php?uri=https://m.cjcp.com.cn/"));
        assertTrue(go(a, "https://daren.vipc.cn/a"));
        // All these links are intercepted, yet none of them started another screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void web3LinksAndInfoDialog() {
        assertCommonRules(MyWebActivity3.class);
        Activity a = open(MyWebActivity3.class);
        assertToast("本APP仅提供信息参考!", a, "https://example.com/order/order_add?id=1");
        assertTrue(go(a, "https://example.com/chaojianzhi/1"));
        assertTrue(go(a, "https://example.com/gongsi/1"));
        assertTrue(go(a, "https://m.cncn.com/"));
        assertFalse(a.isFinishing());
        // The wechat link is intercepted and finishes the screen.
        assertTrue(go(a, "https://example.com/wechat"));
        assertTrue(a.isFinishing());
        a.findViewById(R.id.tv_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // Each row is name, phone and expected toast. An empty name fails first, then a blank
        // phone, then a ten-digit number; eleven digits submit and close the dialog.
        String[][] steps = {{"", "", "请输出姓名"}, {"李白", " ", "请输入手机号"}, {"李白", "1300000000", "您输入的号码有误"},
                {"李白", "13000000000", "提交成功，请等待客服联系"}};
        for (String[] step : steps) {
            assertTrue(info.isShowing());
            ((EditText) info.findViewById(R.id.et_name)).setText(step[0]);
            ((EditText) info.findViewById(R.id.et_phone)).setText(step[1]);
            info.findViewById(R.id.tv_sure).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(info.isShowing());
        a.findViewById(R.id.tv_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
