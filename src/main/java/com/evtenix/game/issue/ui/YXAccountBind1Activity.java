/*
 * Screen that offers to bind a phone to the current account, skip, or postpone the prompt. It
 * needs EXTRA_NAME_ACTION and closes at once without it. "Bind now" opens YXAccountBind2Activity
 * with request code 10. A result of 200, skipping, or pressing back all lead to finishAndLogIn,
 * which behaves according to whether the screen came from the start or the register flow. The
 * "after" toggle stores a bind deadline through YXSystem.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXUtil;

public class YXAccountBind1Activity extends Activity implements View.OnClickListener
{
	public static final String EXTRA_NAME_ACTION = "extra_name_action";
	/* protocol for activity */
	public static final String EXTRA_NAME_ACTION_START = "action_start";
	public static final String EXTRA_NAME_ACTION_REGISTER = "action_register";
	
	private View mView;
	private ImageButton mBtnBindNow, mBtnSkip;
	private TextView mTvAfter;
	
	private boolean mIsBind;
	
	private String mAction;
	
	/**
	 * Handles only what 2, which finishAndLogIn posts with a 500 ms delay in the start flow; it
	 * sends the register-ok broadcast and then closes this screen.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
			case 2:
				sendBroadcast(new Intent(YXAccountLoginActivity.ACTION_REGISTER_OK));
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		// Without an action this screen cannot decide how to finish, so it closes before any
		// layout is set.
		if (!it.hasExtra(EXTRA_NAME_ACTION))
		{
			finish();
			return ;
		}
		
		mAction = it.getStringExtra(EXTRA_NAME_ACTION);
		mView = YXUtil.getLayout(this, "yx_account_bind1");
		setContentView(mView);
		init();
	}
	
	private void init()
	{
		mBtnBindNow = (ImageButton)YXUtil.getView(this, "btn_bind1", mView);
		mBtnSkip = (ImageButton)YXUtil.getView(this, "btn_bind2", mView);
		mTvAfter = (TextView)YXUtil.getView(this, "tv_after", mView);
		
		mBtnBindNow.setOnClickListener(this);
		mBtnSkip.setOnClickListener(this);
		mTvAfter.setOnClickListener(this);
		
		mTvAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				YXUtil.getDrawable(this, "yx_login_check")), null, null, null);
		mIsBind = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10)
		{
			// 999 comes from the bind screen's back button or back key; returning here leaves this
			// screen open so the user can choose again.
			if (resultCode == 999)
			{
				return ;
			}
			else if (resultCode == 200)
			{
				finishAndLogIn();
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finishAndLogIn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishToLoginScreen()
	{
		if (EXTRA_NAME_ACTION_START.equals(mAction))
		{
			Intent intent = new Intent(this, YXAccountLoginActivity.class);
			intent.putExtra(YXAccountLoginActivity.EXTRA_NAME_UID, YXSystem.getUid(this));
			intent.putExtra(YXAccountLoginActivity.EXTRA_NAME_PSW, YXSystem.getPassword(this));
			startActivity(intent);
		}
		finish();
	}
	
	/**
	 * In the start flow the login screen is reopened with the stored uid and password, and this
	 * screen closes 500 ms later. In the register flow the broadcast is sent and the screen closes
	 * at once. Any other action value leaves the screen open.
	 */
	private void finishAndLogIn()
	{
		if (EXTRA_NAME_ACTION_START.equals(mAction))
		{
			Intent intent = new Intent(this, YXAccountLoginActivity.class);
			intent.putExtra(YXAccountLoginActivity.EXTRA_NAME_UID, YXSystem.getUid(this));
			intent.putExtra(YXAccountLoginActivity.EXTRA_NAME_PSW, YXSystem.getPassword(this));
			startActivity(intent);
			mHandler.sendEmptyMessageDelayed(2, 500);
		}
		else if (EXTRA_NAME_ACTION_REGISTER.equals(mAction))
		{
			sendBroadcast(new Intent(YXAccountLoginActivity.ACTION_REGISTER_OK));
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == mBtnBindNow.getId())
		{
			startActivityForResult(new Intent(this, YXAccountBind2Activity.class), 10);
		}
		else if (id == mBtnSkip.getId())
		{
			finishAndLogIn();
		}
		else if (id == mTvAfter.getId())
		{
			// mIsBind tracks only the toggle's look. It starts false in init whatever deadline is
			// stored, so the first tap always sets a new deadline.
			if (!mIsBind)
			{
				mTvAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						YXUtil.getDrawable(this, "yx_login_check_h")), null, null, null);
				mIsBind = true;
				// postpone the bind prompt for seven days
				YXSystem.setBind(this, System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS, false);
			}
			else
			{
				mTvAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						YXUtil.getDrawable(this, "yx_login_check")), null, null, null);
				mIsBind = false;
				// Unchecking stores a deadline of 0, which clears the postponement.
				YXSystem.setBind(this, 0, false);
			}
		}
	}
}
