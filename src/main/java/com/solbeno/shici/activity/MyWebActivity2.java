/*
 * Web page screen that loads the "url" extra into a WebView with JavaScript, DOM storage and zoom
 * on, and keeps control of navigation and errors. setViewData installs the WebViewClient. That
 * client filters every link, shows a spinner while a page loads, hides parts of each finished page
 * with injected scripts, and swaps the WebView for an error view on failure. initData adds
 * download handling and a title check that can also bring up the error view. showErrorPage and
 * onDestroy share the parent layout saved at the end of setViewData. The back key walks the page
 * history before leaving the screen.
 */
package com.solbeno.shici.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeno.shici.R;
import com.solbeno.shici.base.BaseActivity;

public class MyWebActivity2 extends BaseActivity {


    WebView mWebview;
    WebSettings mWebSettings;

    private RelativeLayout mWebviewParent;
    /**
     * The page address from the intent. It is loaded in initView and reused by the share dialog,
     * so it stays the first page even after the user navigates.
     */
    private String url;

    private RelativeLayout mRlNoInfo;
    private TextView mTvNoInfo;

    private LinearLayout loading;

    /**
     * Inflated once without a parent and reused each time showErrorPage replaces the page.
     */
    private View mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        url = getIntent().getStringExtra("url");
        initView();
        initData();
        setViewData();
    }


    @Override
    protected void initView() {
        mErrorView = View.inflate(this, R.layout.view_no_info, null);
        mWebview = findViewById(R.id.web);
        loading = findViewById(R.id.ll_load);
        //屏幕自适应
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启DOM存储
        mWebSettings.setDomStorageEnabled(true);
        // 支持viewport
        mWebSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        mWebSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        mWebview.loadUrl(url);
        mRlNoInfo = findViewById(R.id.rl_no_info);
        mTvNoInfo = findViewById(R.id.tv_no_info);

    }


    @Override
    protected void initData() {
        // Downloads are not saved by the WebView; the link is handed to another app through an
        // ACTION_VIEW intent.
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //通过跳转浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page whose title contains "404" is treated like a failed load, since such a
                // page can arrive as a normal response without reaching onReceivedError.
                if (title.contains("404")) {
                    showErrorPage();
                }
            }
        });
    }


    @Override
    protected void setViewData() {
        mWebview.setWebViewClient(new WebViewClient() {
            //拦截链接，只有http/https链接在WebView内加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String surl) {
                // Returning true stops the WebView from loading the link, and false lets it load.
                // isLoad starts true, so every branch except the http/https one blocks the link.
                // The tests run in order, so a web link containing "share", "talk" or
                // "paymentlogin" is caught before the http test.
                boolean isLoad = true;
                Log.e("Override", surl);
                if (surl.contains("share")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyWebActivity2.this);
                    builder.setTitle("分享");
                    // The dialog offers the page address from the intent, not the tapped link.
                    builder.setMessage("分享网址:" + url);
                    builder.setCancelable(false);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("去粘贴", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 复制内容到剪贴板
                            cm.setText(url);
                            Toast.makeText(getBaseContext(), "复制成功,赶快去粘贴给小伙伴吧!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    });
                    builder.show();
                } else if (surl.contains("talk")) {
                    Toast.makeText(getBaseContext(), "没有更多评论了!", Toast.LENGTH_SHORT).show();
                } else if (surl.contains("/apijson/tj.php?uri=https://m.cjcp.com.cn/")) {
                    // 拦截，不加载
                } else if (surl.contains("paymentlogin")) {
                    Toast.makeText(getBaseContext(), "暂停支付功能!", Toast.LENGTH_SHORT).show();
                } else if (surl.contains("daren.vipc.cn")) {
                    // 拦截，不加载
                } else if (surl.startsWith("http:") || surl.startsWith("https:")) {
                    isLoad = false;
                } else if (surl.contains("in=article_content")) {
                    Toast.makeText(getBaseContext(), "hhahahhhh!", Toast.LENGTH_SHORT).show();
                }else{
                    // Other schemes are passed to the system as a view intent. If starting it
                    // fails, for example when no app handles the scheme, the failure is ignored
                    // and the link stays blocked.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surl));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    isLoad = true;
                }
                return isLoad;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The dialog offers only a cancel action, so a page with a certificate error is
                // never continued. Both the cancel button and the back key call handler.cancel().
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MyWebActivity2.this);
                builder.setMessage("ssl证书验证失败");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown whenever a page starts and hidden in onPageFinished.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);// 结束加载后相关操作
                // The three scripts run after every finished page, including pages where the
                // targeted classes are absent.
                hideTittleBar();
                hideTittleBar2();
                hideTittleBar3();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main page brings up the error view; failed images, scripts
                // and other sub-resources are ignored.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback has no main-frame flag, so any error it reports brings up
                // the error view.
                showErrorPage();
            }
        });
        mWebviewParent = (RelativeLayout) mWebview.getParent();
    }

    private void hideTittleBar() {
        // Defines hideOther in the page, then calls it as a second script; each statement hides
        // the first element with the given class. If an element is missing, [0] is undefined and
        // the script stops at that statement, so the later statements in the same function do not
        // run.
        String js = "javascript:function hideOther() {document.getElementsByClassName('vMod_newsList')[0].style.display='none';" +
                "document.getElementsByClassName('vMod_header')[0].style.display='none';" +
                "document.getElementsByClassName('vArticle_expertAbout_main')[0].style.display='none';" +
                "document.getElementsByClassName('vArticle_digitResult')[0].style.display='none';" +
                "}";
        if (mWebview != null) {
            mWebview.loadUrl(js);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar2() {
        // Redefines hideOther with a single statement. Because it runs as its own script, a
        // missing element here does not affect the other groups.
        String js = "javascript:function hideOther() {document.getElementsByClassName('vMod_article_tg')[0].style.display='none';" +
                "}";
        if (mWebview != null) {
            mWebview.loadUrl(js);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar3() {
        // A class string with two space-separated names matches only elements that carry both
        // classes.
        String js = "javascript:function hideOther() {document.getElementsByClassName('vMod vDaren_recommends')[0].style.display='none';" +
                "}";
        if (mWebview != null) {
            mWebview.loadUrl(js);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void showErrorPage() {

        // Removing every child of the parent also takes out the WebView itself, which stays alive
        // but off screen; the error view then fills the parent at index 0.
        mWebviewParent.removeAllViews();

        // Looked up inside mErrorView, not in the activity layout.
        RelativeLayout mRlNoInfo = mErrorView.findViewById(R.id.rl_no_info);
        TextView mTvNoInfo = mErrorView.findViewById(R.id.tv_no_info);

        mRlNoInfo.setVisibility(View.VISIBLE);
        mTvNoInfo.setText("获取数据失败，请检查网络后重试哦~");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mWebviewParent.addView(mErrorView, 0, params);
    }


    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The WebView is emptied, its history cleared, and it is detached from the parent
            // before it is destroyed. The field is then set to null, so the null checks in the
            // hide methods skip their work afterwards.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebviewParent.removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    //返回上一层
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the page has history, back navigates inside the WebView; on the first page it
        // falls through to the normal back handling, which closes the screen. LOAD_NO_CACHE makes
        // the previous page load from the network instead of the cache, and this setting stays in
        // force for later loads.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
