/*
 * Shows text passed by the launching intent under EXTRA_NAME, full screen and without a title bar.
 * The back button is the only view with a listener, and it finishes the activity.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtenix.game.issue.util.YXUtil;

/**
 * 用户服务条款: shows the terms text given in the extra "extra_name".
 */
public class YXServiceTermActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_NAME = "extra_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		View view = YXUtil.getLayout(this, "yx_account_user_service");
		setContentView(view);
		TextView content = (TextView) YXUtil.getView(this, "tv_content", view);
		// With no extra, getStringExtra yields null and the view shows no text.
		content.setText(getIntent().getStringExtra(EXTRA_NAME));
		YXUtil.getView(this, "btn_back", view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
