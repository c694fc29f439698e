/*
 * Loads a payment web page with JavaScript enabled and inspects each navigation for a result query
 * parameter. The first URL carrying one ends the activity with RESULT_OK and a retCode extra. All
 * other links keep loading in the WebView as usual.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtenix.game.issue.util.YXUtil;

/**
 * 支付宝WAP支付页面: shows the page at "extra_name_url"; back closes it with no result.
 * The gateway ends a payment at the return address with "result" in its query:
 * retCode 0 for "success", otherwise non-zero.
 */
public class YXRechargeBaoWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = YXUtil.getLayout(this, "yx_recharge_bao_web");
		setContentView(view);
		WebView webView = (WebView) YXUtil.getView(this, "webview", view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// getQueryParameter throws on opaque URIs such as mailto links, so those are
				// treated as having no result.
				String result = uri.isHierarchical() ? uri.getQueryParameter("result") : null;
				if (result == null) {
					return false;
				}
				Intent data = new Intent();
				data.putExtra("retCode", "success".equals(result) ? 0 : 1);
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("extra_name_url"));
	}
}
