/*
 * Dialog that shows an agreement in a web view, with agree and disagree buttons, sized to 65% of
 * the display height. Construction inflates the layout, wires the buttons, sets the content,
 * configures the web view, resizes the window and enables agreeing at once. Every show() reloads
 * the agreement HTML from string resources. Either button dismisses the dialog before notifying
 * the optional OnAgreementReadListener.
 */
package com.velbevo.GALLEREL_ACT_view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import res.IdRes;
import res.LayoutRes;
import res.StringIds;
import res.StyleRes;

public class GALLEREL_ACT_AgreementDialog extends Dialog {
    Context context;

    private Button mAgreeBtn, mDisAgreeBtn;
    private TextView mInfo;
    private GALLEREL_ACT_ScrollMonitorWebView mWebView;
    /**
     * Read only by loadAgreement; setUrl replaces it.
     */
    private String mUrl = "http://www.agreement.example/private/userprivate.asp";

    private String mPrivacyUrl, mAgreementUrl;

    /**
     * The agree button does nothing while this is false, but initViews ends with enableAgree, so
     * it is true once the constructor returns.
     */
    private boolean mEnableToAgree = false; //是否允许用户同意协议


    private OnAgreementReadListener mListener;

    public GALLEREL_ACT_AgreementDialog(Context context) {
        super(context, StyleRes.agreement_dialog);
        initViews(context);
    }

    private void enableAgree() {
        // Guarded so the text color changes only on the first switch from false to true.
        if (!mEnableToAgree) {
            mEnableToAgree = true;
            mAgreeBtn.setTextColor(getContext().getResources().getColor(android.R.color.black));
        }
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_agreement, null);
        mDisAgreeBtn = (Button) view.findViewById(IdRes.btn_disagree);
        mAgreeBtn = (Button) view.findViewById(IdRes.btn_agree);

        mWebView = (GALLEREL_ACT_ScrollMonitorWebView) view.findViewById(IdRes.web_view);

        mInfo = (TextView) view.findViewById(IdRes.tv_info);
        mInfo.setText("");//设置默认不显示在界面上
        mInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mInfo.setHighlightColor(Color.TRANSPARENT);


        setListener();
        setContentView(view);
        initWebViewSettings();

        resizeWindow();

        enableAgree();//取消用户必须看完协议才能做的限制
    }

    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(new WebChromeClient() {

        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link loads inside this same web view, and returning true keeps
                // any other app from handling it.
                mWebView.loadUrl(url);
                return true;
            }


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default request-based handler delegates to the string overload above, so
                // newer platforms also keep links in this view.
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }


    private void loadAgreement() {
        mWebView.loadUrl(mUrl);
    }

    private void loadLocalAgreement() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        getContext().getString(StringIds.agreement_split);
        String agreement = getContext().getString(StringIds.agreement_content);
        // Each "#line#" marker becomes a closing paragraph tag, e.g. "a#line#b" becomes "a</p>b".
        agreement = agreement.replace("#line#", "</p>");
        // With a null base URL the HTML is loaded as a standalone UTF-8 text/html document.
        mWebView.loadDataWithBaseURL(null, agreement, "text/html", "UTF-8", null);
    }


    private void resizeWindow() {
        //设置自身的高度为屏幕的65%
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // Uses the display height in pixels, e.g. 1920 gives a window height of 1248.
        int height = display.getHeight();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (height * 0.65f);
        getWindow().setAttributes(params);

    }

    private void setListener() {
        mDisAgreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onDisAgreement();
                }
            }
        });

        mAgreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored until enableAgree has run.
                if (mEnableToAgree) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onAgreement();
                    }
                }
            }
        });
    }

    public void setAgreementUrl(String agreementUrl) {
        mAgreementUrl = agreementUrl;
    }

    public void setOnAgreementReadListener(OnAgreementReadListener listener) {
        this.mListener = listener;
    }

    public void setPrivacyUrl(String priacyUrl) {
        this.mPrivacyUrl = priacyUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void show() {
        // Loads after super.show(), so the agreement is reloaded on every showing.
        super.show();
        loadLocalAgreement();
    }

    /**
     * Each method is called only after the dialog has dismissed itself.
     */
    public interface OnAgreementReadListener {
        public void onAgreement();

        public void onDisAgreement();
    }
}
