/*
 * Builds a bare launcher screen in code with a status line and two buttons, then initialises the
 * SDK with the app's id and key. Login starts at once only when that initialisation succeeds. One
 * login callback serves both the first login and account switches, writing the openid, or a
 * not-logged-in text when it is empty, into the status line.
 */
package com.vellezo.run;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.api.YXLoginCallback;
import com.evtenix.game.issue.api.YXPayCallback;
import com.vellezo.run.util.MmConstant;

/**
 * The game's launcher: starts the SDK, logs the player in, and offers pay and account switch.
 */
public class MainActivity extends Activity {
	private TextView mTxtStatus;

	private final YXLoginCallback mLoginCallback = new YXLoginCallback() {
		@Override
		public void onCallback(String openId) {
			mTxtStatus.setText(TextUtils.isEmpty(openId) ? "未登录" : "openid: " + openId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mTxtStatus = new TextView(this);
		layout.addView(mTxtStatus);
		layout.addView(button("充值", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order id and the timestamp both come from currentTimeMillis, so each tap
				// sends a new order. The pay callback carries no result, so the launcher only
				// notes that the flow ended.
				YXGameManager.getInstance().startPayGame(MainActivity.this, "跑者", 10, "金币", 100,
						"run" + System.currentTimeMillis(), "coin", "http://game.example/notify",
						String.valueOf(System.currentTimeMillis()), "", "", "", new YXPayCallback() {
							@Override
							public void onCallback() {
								mTxtStatus.append("\n充值结束");
							}
						});
			}
		}));
		layout.addView(button("切换账号", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YXGameManager.getInstance().userChange(MainActivity.this, mLoginCallback);
			}
		}));
		setContentView(layout);
		if (YXGameManager.getInstance().initSDK(this, MmConstant.appId, MmConstant.appKey)) {
			YXGameManager.getInstance().userLogin(this, mLoginCallback);
		} else {
			mTxtStatus.setText("SDK初始化失败");
		}
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down the SDK's floating helper together with the launcher.
		YXGameManager.getInstance().exitHelper();
	}
}
