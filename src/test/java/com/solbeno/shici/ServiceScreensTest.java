/*
 * Tests the network-backed screens: PoetryDuiActivity's couplet lookup, DetailActivity's draw list
 * and ImageActivity2's image load. Each test starts an HttpServer on loopback, either
 * StandInServer or one from serve() with a fixed reply. It then routes the app's plain HTTP
 * through it via the proxy system properties, so requests for any host reach that server. The app
 * loads data off the main thread, so waitFor polls while idling the main looper. tearDown clears
 * the properties and stops every server after each test.
 */
package com.solbeno.shici;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solbeno.shici.activity.DetailActivity;
import com.solbeno.shici.activity.ImageActivity2;
import com.solbeno.shici.activity.PoetryDuiActivity;
import com.solbeno.shici.bean.AllInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Counts requests answered by serve() servers, so a test can prove how many requests went out.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @After
    public void tearDown() {
        // Clearing these keeps later tests from sending HTTP to a stopped proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servers.forEach(s -> s.stop(0));
    }

    /**
     * Registers the server for teardown and makes it the JVM-wide HTTP proxy. It returns the port
     * for direct requests.
     */
    private int proxy(HttpServer server) {
        servers.add(server);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return server.getAddress().getPort();
    }

    /**
     * Port 0 picks a free port. Every path gets the same status and body, sent with a
     * Content-Length equal to the body length.
     */
    private HttpServer serve(int code, byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        servers.add(server);
        return server;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 500 times at 20 ms, about 10 seconds. Idling the main looper each round
        // runs callbacks posted from background work; the final assert fails if the condition
        // never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches one upper line and waits for a new adapter, because each reply installs a fresh
     * one. The progress dialog must be showing during the request and gone afterwards. Every lower
     * line must match the input's length without repeating it.
     */
    private static List<String> ask(PoetryDuiActivity a, String line) throws Exception {
        ListView list = a.findViewById(R.id.list_view);
        Adapter old = list.getAdapter();
        ((EditText) a.findViewById(R.id.ed_content)).setText(line);
        a.findViewById(R.id.tv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> list.getAdapter() != old);
        assertFalse(dialog.isShowing());
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String s = (String) list.getAdapter().getItem(i);
            assertTrue(s.length() == line.length() && !s.equals(line));
            result.add(s);
        }
        return result;
    }

    @Test
    public void coupletListsLowerLinesOfEachUpperLine() throws Exception {
        proxy(StandInServer.start(0));
        PoetryDuiActivity a = Robolectric.buildActivity(PoetryDuiActivity.class).setup().get();
        assertTrue(ask(a, "春风").contains("秋雨"));
        // A second query replaces the first results rather than adding to them.
        List<String> second = ask(a, "天地");
        assertTrue(second.contains("地天") && !second.contains("秋雨"));
    }

    @Test
    public void coupletRejectsEmptyOrNonChineseLineAndBadReply() throws Exception {
        // Empty input and input with a non-Chinese character each give a toast, with no dialog and
        // no request. A valid line then gets the non-JSON reply, which leads to the rate-limit
        // toast. hits == 1 proves only that one request was sent.
        proxy(serve(200, "not json".getBytes()));
        PoetryDuiActivity a = Robolectric.buildActivity(PoetryDuiActivity.class).setup().get();
        View search = a.findViewById(R.id.tv_search);
        search.performClick();
        assertEquals("请输入上句", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_content)).setText("春a");
        search.performClick();
        assertEquals("对诗限定输入中文", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) a.findViewById(R.id.ed_content)).setText("春风");
        search.performClick();
        waitFor(() -> "请求数据频率过快".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, hits.get());
    }

    @Test
    public void failedRequestsCloseTheDialogAndSaySo() throws Exception {
        // A 500 reply must close the loading dialog and show the network-failure toast.
        proxy(serve(500, "error".getBytes()));
        PoetryDuiActivity a = Robolectric.buildActivity(PoetryDuiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_content)).setText("春风");
        a.findViewById(R.id.tv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals("获取数据失败，请检查网络后重试哦~", ShadowToast.getTextOfLatestToast());
        // Reset so the toast checked next can only come from DetailActivity.
        ShadowToast.reset();
        detail();
        Dialog detailDialog = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, detailDialog);
        waitFor(() -> !detailDialog.isShowing());
        assertEquals("获取数据失败，请检查网络后重试哦~", ShadowToast.getTextOfLatestToast());
    }

    private DetailActivity detail() {
        // "name" becomes the screen title and "value" selects which draws are fetched.
        Intent intent = new Intent().putExtra("name", "重庆时时彩").putExtra("value", "cqssc");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailListsDrawsOfTheValue() throws Exception {
        int port = proxy(StandInServer.start(0));
        DetailActivity a = detail();
        assertEquals("重庆时时彩", ((TextView) a.findViewById(R.id.tv_title_desc)).getText().toString());
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // Fetches the same JSON straight from the server and compares the first 20 rows by expect
        // plus opencode.
        AllInfoBean expected = new Gson().fromJson(new InputStreamReader(
                new URL("http://127.0.0.1:" + port + "/cqssc-20.json").openStream(), StandardCharsets.UTF_8), AllInfoBean.class);
        assertEquals(20, list.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            AllInfoBean.DataBean row = (AllInfoBean.DataBean) list.getAdapter().getItem(i);
            assertEquals(expected.data.get(i).expect + expected.data.get(i).opencode, row.expect + row.opencode);
        }
    }

    @Test
    public void detailWithoutDataShowsNoDataPanel() throws Exception {
        // An empty data array shows the no-data panel and never sets an adapter.
        proxy(serve(200, "{\"data\":[]}".getBytes()));
        DetailActivity a = detail();
        waitFor(() -> a.findViewById(R.id.rl_no_info).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有数据哦~~", ((TextView) a.findViewById(R.id.tv_no_info)).getText().toString());
        assertNull(((ListView) a.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void imageShowsThePictureAtTheUrl() throws Exception {
        // Serves the launcher icon's bytes, found under the basedir property, and the app loads it
        // by direct URL without a proxy. The test passes once a drawable is set.
        HttpServer server = serve(200, Files.readAllBytes(Paths.get(System.getProperty("basedir"), "src/main/res/mipmap/ic_launcher.png")));
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png");
        ImageActivity2 a = Robolectric.buildActivity(ImageActivity2.class, intent).setup().get();
        ImageView image = a.findViewById(R.id.iv_image);
        waitFor(() -> image.getDrawable() != null);
    }
}
