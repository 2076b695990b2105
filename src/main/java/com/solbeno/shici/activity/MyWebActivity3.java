/*
 * Shows the web page named by the "url" extra in a WebView and adjusts it as it loads: a loading
 * indicator, scripts that hide parts of each finished page, link interception, and an error view
 * that takes the WebView's place when a load fails. onCreate reads the extras and then runs
 * initView, initData and setViewData in that order. initView configures the WebView and starts the
 * load, initData attaches the download and chrome clients, and setViewData attaches the
 * WebViewClient and records the WebView's parent. showErrorPage and onDestroy both depend on that
 * parent reference. A separate info button opens a name and phone dialog that only validates its
 * fields and shows toasts.
 */
package com.solbeno.shici.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import com.solbeno.shici.utils.ToastUtils;
import com.solbeno.shici.view.RxDialogInfo;

public class MyWebActivity3 extends BaseActivity {

    /**
     * Loaded once in initView. Inside shouldOverrideUrlLoading, the link parameter is named surl,
     * so this field, not the clicked link, is what the share dialog displays and copies.
     */
    private String url;
    private TextView mTv_name;
    private String mName;

    private RelativeLayout mRlNoInfo;
    private TextView mTvNoInfo;
    private RelativeLayout mWebviewParent;
    /**
     * Inflated once and reused. showErrorPage attaches this same instance each time, so repeated
     * failures swap it in again rather than stacking copies.
     */
    private View mErrorView;

    private TextView mTv_info;

    WebSettings mWebSettings;
    WebView mWebview;
    private LinearLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview3);

        // 获取外部连接
        url = getIntent().getStringExtra("url");
        mName = getIntent().getStringExtra("name");

        // 获取资源
        initView();
        // initData and setViewData both dereference mWebview and loading, so they must run after
        // initView.
        initData();
        setViewData();
    }

    @Override
    protected void initView() {

        // 获取资源
        mErrorView = View.inflate(this, R.layout.view_no_info, null);

        mTv_name = findViewById(R.id.tv_name);

        // WebView资源
        mWebview = findViewById(R.id.web);
        loading = findViewById(R.id.ll_load);
        mWebSettings = mWebview.getSettings();

        // The hideTittleBar helpers run through javascript: URLs, and those do nothing unless
        // JavaScript is enabled here.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        mWebSettings.setDomStorageEnabled(true);//设置适应Html5 的一些方法
        mWebSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setSupportZoom(true); // 支持缩放
        mWebSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        mWebSettings.setDisplayZoomControls(false); //隐藏缩放按钮

        // The load starts here, but the WebViewClient that toggles the loading view and filters
        // links is attached later, in setViewData.
        mWebview.loadUrl(url);

        mRlNoInfo = findViewById(R.id.rl_no_info);
        mTvNoInfo = findViewById(R.id.tv_no_info);

        mTv_info = findViewById(R.id.tv_info);
        mTv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every tap, and both listeners close over this instance.
                final RxDialogInfo dialogInfo = new RxDialogInfo(MyWebActivity3.this);
                dialogInfo.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInfo.cancel();
                    }
                });

                dialogInfo.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checks run in order: empty name, then empty phone, then a phone
                        // length other than 11. For example, a 10-digit number shows the error
                        // toast and leaves the dialog open. A valid entry only shows the success
                        // toast and closes the dialog.
                        if (dialogInfo.getName().equals("")) {
                            ToastUtils.showMyToast(MyWebActivity3.this, "请输出姓名");
                        } else if (dialogInfo.getPhone().equals("")) {
                            ToastUtils.showMyToast(MyWebActivity3.this, "请输入手机号");
                        } else if (dialogInfo.getPhone().length() != 11) {
                            ToastUtils.showMyToast(MyWebActivity3.this, "您输入的号码有误");
                        } else {
                            ToastUtils.showMyToast(MyWebActivity3.this, "提交成功，请等待客服联系");
                            dialogInfo.cancel();
                        }
                    }
                });

                dialogInfo.show();
            }
        });

    }

    @Override
    protected void initData() {
        //调用系统浏览器下载
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView downloads nothing itself; the URL is handed to whichever app handles
                // ACTION_VIEW for it.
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
                // This is a substring test on the page title, so any title such as "Error 404"
                // replaces the WebView with the error view.
                if (title.contains("404")) {
                    showErrorPage();
                }
            }

        });

    }

    @Override
    protected void setViewData() {

        mTv_name.setText("详情");

        mWebview.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at every page start and hidden again in onPageFinished.
                loading.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                loading.setVisibility(View.GONE);

                //加载完后隐藏页面中的部分内容
                hideTittleBar();
                // These calls run after every finished page, including pages reached with the back
                // button. Each helper redefines the same page-global hideOther function
                // immediately before calling it, so they run one after another without
                // interfering.
                hideTittleBar2();
                hideTittleBar3();
                hideTittleBar4();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String surl) {

                // true means the WebView does not load the link itself. Only the plain http/https
                // branch below sets it to false.
                boolean override = true;

                // Every link that reaches this callback is logged at error level under the tag
                // "Override".
                Log.e("Override", surl);

                // 当返回该链接时，弹出分享对话框
                if (surl.contains("share")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MyWebActivity3.this);

                    builder.setTitle("分享");
                    builder.setMessage("分享网址:" + url);
                    // Not cancelable, so only the two buttons can close it.
                    builder.setCancelable(false);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setPositiveButton("去粘贴", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // This is the android.text ClipboardManager imported above, whose
                            // setText takes plain text.
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            //将内容保存到剪切板里面，可以在其他软件中粘贴。类似电脑中的ctrl+c
                            cm.setText(url);
                            Toast.makeText(getBaseContext(), "复制成功,赶快去粘贴给小伙伴吧!", Toast.LENGTH_SHORT).show();

                            dialog.dismiss();

                        }
                    });
                    builder.show();


                } else if (surl.contains("order/order_add")) {
                    // Links to the order page are blocked, and only this toast appears.
                    ToastUtils.showMyToast(getApplicationContext(), "本APP仅提供信息参考!");
                } else if (surl.contains("chaojianzhi")) {
                    // 拦截，不加载
                } else if (surl.contains("gongsi")) {
                    // 拦截，不加载
                } else if (surl.equals("https://m.cncn.com/")) {
                    // 拦截，不加载
                } else if (surl.contains("wechat")) {
                    // A link containing "wechat" closes this whole screen instead of navigating.
                    finish();
                } else if (surl.contains("m.cjcp.com.cn/zst/")) {
                    // 拦截，不加载
                } else if (surl.startsWith("http:") || surl.startsWith("https:")) {
                    // Only http/https links that matched none of the filters above load inside the
                    // WebView.
                    override = false;
                } else {
                    // 其他协议交给系统处理
                    try {
                        // Other schemes are offered to the system. If no app can handle one, the
                        // exception is swallowed and override stays true, so nothing happens.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surl));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return override;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // 证书验证失败时不继续加载，由用户关闭提示
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MyWebActivity3.this);
                // handler.proceed is never called on this path, so a page with a certificate error
                // never loads. The request is cancelled only by the button or by the back key.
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
                        // Only the key-up of back is handled, so one press cancels once. Returning
                        // true consumes it, and any other key is passed on to the dialog.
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
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main document shows the error view.
                if (request.isForMainFrame()) {
                    showErrorPage();//显示错误页面
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older callback form. It shows the error view for every error it receives,
                // without checking the frame.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();//显示错误页面
            }

        });

        // Captured only after the layout is in place. showErrorPage and onDestroy use it, so
        // neither may run before setViewData. The cast requires the WebView to sit directly inside
        // a RelativeLayout.
        mWebviewParent = (RelativeLayout) mWebview.getParent();
    }

    /**
     * 隐藏页面中的指定元素
     */
    private void hideTittleBar() {
        // The first loadUrl defines hideOther and the second runs it, hiding the first element
        // with these class names. If the page has no such element, indexing [0] gives undefined
        // and the script fails inside the page, with no effect on the Java side.
        String mineCss = "javascript:function hideOther() {document.getElementsByClassName('product-list mod-column bc-main com-space')[0].style.display='none';}";
        if (mWebview != null) {
            //注入隐藏元素的脚本
            mWebview.loadUrl(mineCss);
            //执行脚本
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar2() {
        // Same two-step pattern, aimed at a different class list.
        String mineCss = "javascript:function hideOther() {document.getElementsByClassName('friend-link com-border-bottom')[0].style.display='none';}";
        if (mWebview != null) {
            //注入隐藏元素的脚本
            mWebview.loadUrl(mineCss);
            //执行脚本
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar3() {
        // Same pattern again, for a breadcrumb-style class.
        String mineCss = "javascript:function hideOther() {document.getElementsByClassName('mod-crumb com-space')[0].style.display='none';}";
        if (mWebview != null) {
            //注入隐藏元素的脚本
            mWebview.loadUrl(mineCss);
            //执行脚本
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar4() {
        // Same pattern, hiding the first footer-class element.
        String mineCss = "javascript:function hideOther() {document.getElementsByClassName('mod-footer')[0].style.display='none';}";
        if (mWebview != null) {
            //注入隐藏元素的脚本
            mWebview.loadUrl(mineCss);
            //执行脚本
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void hideTittleBar5() {
        // Same pattern, but it selects a single element by id instead of the first element of a
        // class.
        String mineCss = "javascript:function hideOther() {document.getElementById('BAIDU_SSP__wrapper_u2949596_0').style.display='none';}";
        if (mWebview != null) {
            //注入隐藏元素的脚本
            mWebview.loadUrl(mineCss);
            //执行脚本
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    /**
     * 显示错误页面
     */
    private void showErrorPage() {
        // This removes every child of the parent, including the WebView, which stays alive in
        // mWebview but is no longer on screen. On a repeat call it also removes the earlier error
        // view before adding it back.
        mWebviewParent.removeAllViews(); //移除原有视图
        //得到布局
        RelativeLayout nDetailedNoInfo = mErrorView.findViewById(R.id.rl_no_info);
        TextView view = mErrorView.findViewById(R.id.tv_no_info);
        // Made visible explicitly so the message shows whatever visibility the inflated layout
        // had.
        nDetailedNoInfo.setVisibility(View.VISIBLE);
        //设置文字
        view.setText("获取数据失败，请检查网络后重试哦~");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //填充
        mWebviewParent.addView(mErrorView, 0, layoutParams);
    }

    @Override
    protected void onDestroy() {

        if (mWebview != null) {
            // Loads a blank document and clears history before detaching and destroying the view.
            // Setting the field to null makes the later null checks in the hide helpers skip their
            // work.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebviewParent.removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and the activity's own back handling
        // runs only when there is nothing to go back to. The no-cache mode stays in force for
        // every later load in this WebView, not only this step.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebview.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
