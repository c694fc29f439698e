/*
 * Shows the payment pages as embedded activities in one screen. onCreate starts every class in
 * PAGES through the LocalActivityManager, keeps each page's decor view and adds a tab for it;
 * showPage then swaps the content frame to the chosen view. A receiver registered from onCreate to
 * onDestroy closes the screen on a paid result. Pay types load on a background thread, and every
 * close reports to the game's pay callback.
 */
package com.evtenix.game.issue.ui;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.util.YXUtil;

/**
 * 充值中心: hosts the Alipay and Tenpay pages, a tab for each, loads the pay types and calls the
 * pay callback when it closes.
 */
@SuppressWarnings("deprecation")
public class YXRechargeMainActivity extends ActivityGroup implements View.OnClickListener {
	public static final String ACTION_GET_PAY_SUCCESS = "action.com.evtenix.game.getPay.success";
	public static final String ACTION_RECHARGE_RESULT = "action.com.evtenix.game.recharge.result";

	/**
	 * Indexed in step with PAGES, so entry i is the title resource for page i's tab; both arrays
	 * must keep the same length and order.
	 */
	private static final String[] PAGE_TITLES = { "yx_recharge_zfb", "yx_recharge_cft" };
	private static final Class<?>[] PAGES = { YXRechargeBaoActivity.class, YXRechargeCftActivity.class };

	private View mView;
	private FrameLayout mLayContent;
	private View[] mTabs = new View[PAGES.length];
	private View[] mPages = new View[PAGES.length];

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only retCode 0 counts as paid. A missing extra reads as -99, shows the failure toast
			// and leaves the screen open for another try.
			if (intent.getIntExtra("retCode", -99) == 0) {
				Toast.makeText(YXRechargeMainActivity.this, "充值成功！", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(YXRechargeMainActivity.this, "充值失败，请重试！", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mView = YXUtil.getLayout(this, "yx_recharge_main_content");
		setContentView(mView);
		mLayContent = (FrameLayout) YXUtil.getView(this, "yx_recharge_main_content_lay", mView);
		LinearLayout layHead = (LinearLayout) YXUtil.getView(this, "yx_recharge_main_head_lay", mView);
		YXUtil.getView(this, "btn_back", mView).setOnClickListener(this);
		for (int i = 0; i < PAGES.length; i++) {
			// Inflated against layHead only for its layout params and not attached, so it can be
			// filled in before the addView below.
			mTabs[i] = YXUtil.getLayout(this, "yx_recharge_main_indicator", layHead, false);
			((TextView) YXUtil.getView(this, "yx_recharge_indicator_tv_title", mTabs[i]))
					.setText(YXUtil.getString(this, PAGE_TITLES[i]));
			mTabs[i].setOnClickListener(this);
			layHead.addView(mTabs[i]);
			mPages[i] = getLocalActivityManager()
					.startActivity(PAGES[i].getSimpleName(), new Intent(this, PAGES[i]))
					.getDecorView();
		}
		showPage(0);
		registerReceiver(mReceiver, new IntentFilter(ACTION_RECHARGE_RESULT));
		loadPayInfos();
	}

	private void showPage(int index) {
		mLayContent.removeAllViews();
		mLayContent.addView(mPages[index]);
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
	}

	private void loadPayInfos() {
		new Thread() {
			@Override
			public void run() {
				// Only a result of 0 sends ACTION_GET_PAY_SUCCESS; any other result is dropped
				// without a broadcast.
				if (new YXServiceMgmt().getPayInfos(YXRechargeMainActivity.this) == 0) {
					sendBroadcast(new Intent(ACTION_GET_PAY_SUCCESS));
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Tabs are matched by identity. The only other view with this listener is the back button,
		// so any other click closes the screen.
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				showPage(i);
				return;
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		YXGameManager.getInstance().getPayCallback().onCallback();
	}
}
