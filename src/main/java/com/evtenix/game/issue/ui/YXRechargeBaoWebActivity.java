package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtenix.game.issue.util.YXUtil;

/**
 * 支付宝WAP支付页面: shows the page at "extra_name_url"; back closes it with no result.
 */
public class YXRechargeBaoWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = YXUtil.getLayout(this, "yx_recharge_bao_web");
		setContentView(view);
		WebView webView = (WebView) YXUtil.getView(this, "webview", view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("extra_name_url"));
	}
}
