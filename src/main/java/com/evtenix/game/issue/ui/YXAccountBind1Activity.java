package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
	private ImageButton mBtnBind1, mBtnBind2;
	private TextView mTvAfter;
	
	private boolean mIsBind;
	
	private String mAction;
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
			case 2:
				sendBroadcast(new Intent("com.evtenix.game.issue.ui.ACTION_REGISTER_OK"));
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
		mBtnBind1 = (ImageButton)YXUtil.getView(this, "btn_bind1", mView);
		mBtnBind2 = (ImageButton)YXUtil.getView(this, "btn_bind2", mView);
		mTvAfter = (TextView)YXUtil.getView(this, "tv_after", mView);
		
		mBtnBind1.setOnClickListener(this);
		mBtnBind2.setOnClickListener(this);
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
			if (resultCode == 999)
			{
				return ;
			}
			else if (resultCode == 200)
			{
				finishActivity2();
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
			finishActivity2();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishActivity1()
	{
		if (EXTRA_NAME_ACTION_START.equals(mAction))
		{
			Intent intent = new Intent(this, YXAccountLoginActivity.class);
			intent.putExtra("extra_name_uid", YXSystem.getUid(this));
			intent.putExtra("extra_name_psw", YXSystem.getPassword(this));
			startActivity(intent);
		}
		finish();
	}
	
	private void finishActivity2()
	{
		if (EXTRA_NAME_ACTION_START.equals(mAction))
		{
			Intent intent = new Intent(this, YXAccountLoginActivity.class);
			intent.putExtra("extra_name_uid", YXSystem.getUid(this));
			intent.putExtra("extra_name_psw", YXSystem.getPassword(this));
			startActivity(intent);
			mHandler.sendEmptyMessageDelayed(2, 500);
		}
		else if (EXTRA_NAME_ACTION_REGISTER.equals(mAction))
		{
			sendBroadcast(new Intent("com.evtenix.game.issue.ui.ACTION_REGISTER_OK"));
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == mBtnBind1.getId())
		{
			startActivityForResult(new Intent(this, YXAccountBind2Activity.class), 10);
		}
		else if (id == mBtnBind2.getId())
		{
			finishActivity2();
		}
		else if (id == mTvAfter.getId())
		{
			if (!mIsBind)
			{
				mTvAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						YXUtil.getDrawable(this, "yx_login_check_h")), null, null, null);
				mIsBind = true;
				// postpone the bind prompt for seven days
				YXSystem.setBind(this, System.currentTimeMillis() + 604800000L, false);
			}
			else
			{
				mTvAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						YXUtil.getDrawable(this, "yx_login_check")), null, null, null);
				mIsBind = false;
				YXSystem.setBind(this, 0, false);
			}
		}
	}
}
