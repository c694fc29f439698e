/*
 * Phone-binding screen. The user requests a verification code for a phone number, then submits the
 * code to bind that phone to the stored uid. getCode and bindPhone each run a YXServiceMgmt call
 * on a new thread and report back through mHandler, so all UI updates happen on the main thread.
 * The code returned by the server is kept in mCode and checked locally before bindPhone is called.
 * The screen finishes with result 200 on success or 999 on back, which YXAccountBind1Activity
 * reads in onActivityResult.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXBindInfo;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXUtil;

public class YXAccountBind2Activity extends Activity implements View.OnClickListener
{
	/**
	 * Message codes for mHandler. The bind codes must equal the results bindAccount returns,
	 * because bindPhone sends that result unchanged as msg.what. Any result not listed here falls
	 * to the network-error toast.
	 */
	private final static int MSG_RES_BIND_SUCCESS = 0;
	/**
	 * 100 and 101 are used only by getCode. They must not clash with any result bindAccount can
	 * return, or a bind result would be handled as a code event.
	 */
	private final static int MSG_RES_GET_CODE_SUCCESS = 100;
	private static final int MSG_RES_GET_CODE_FAILURE = 101;
	
	private final static int MSG_RES_SYSTEM_ERROR = 1;
	private final static int MSG_RES_ACCOUNT_UNEXSIT = -2;
	private final static int MSG_RES_PARAM_ERROR = -11;
	private final static int MSG_RES_BIND_EXSIT = 20;
	private final static int MSG_RES_CODE_ERROR = 21;
	
	private View mView;
	private ImageButton mBtnBack, mBtnBind;
	private Button mBtnVerify;
	private EditText mEtPhone, mEtVerify;
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Written by getCode's worker thread and read in onClick. It is null until a code is fetched,
	 * so code.equals(mCode) fails and binding is refused. After a failed request it is an empty
	 * string.
	 */
	private String mCode;
	
	private Handler mHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
            // Runs for every message, including each countdown tick; after the first it finds the
            // dialog already null.
            dismissProgressDialog();
            Bundle b;
            switch (msg.what) 
            {
            case MSG_RES_BIND_SUCCESS:
                Toast.makeText(YXAccountBind2Activity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                setResult(200);
                finish();
                break;
            case MSG_RES_CODE_ERROR:
                Toast.makeText(YXAccountBind2Activity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_RES_BIND_EXSIT:
                Toast.makeText(YXAccountBind2Activity.this, "该手机已经绑定其他账号！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_RES_ACCOUNT_UNEXSIT:
                Toast.makeText(YXAccountBind2Activity.this, "账号不存在！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_RES_PARAM_ERROR:
                Toast.makeText(YXAccountBind2Activity.this, "参数错误！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_RES_SYSTEM_ERROR:
                Toast.makeText(YXAccountBind2Activity.this, "系统异常，绑定失败！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_RES_GET_CODE_SUCCESS:
                // count down once per second until the code may be requested again
                b = msg.getData();
                // time starts at the value the server returned. For example, 60 shows "60秒" and
                // re-posts 59 one second later. This repeats until a message with 0 re-enables the
                // button. code is carried along unchanged.
                int time = b.getInt("time");
                String code = b.getString("code");
                if (time <= 0) {
                    mBtnVerify.setText("获取验证码");
                    mBtnVerify.setEnabled(true);
                } else {
                    mBtnVerify.setText(time + "秒");
                    mBtnVerify.setEnabled(false);
                    b = new Bundle();
                    b.putInt("time", --time);
                    b.putString("code", code);
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_RES_GET_CODE_SUCCESS;
                    msg.setData(b);
                    mHandler.sendMessageDelayed(msg, 1000);
                }
                break;
            case MSG_RES_GET_CODE_FAILURE:
                Toast.makeText(YXAccountBind2Activity.this, "验证码获取失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(YXAccountBind2Activity.this, "网络连接错误，请稍候重试！", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mView = YXUtil.getLayout(this, "yx_account_bind2");
		setContentView(mView);
		init();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops any pending countdown tick so it does not run against this finished activity.
		mHandler.removeMessages(MSG_RES_GET_CODE_SUCCESS);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// 999 tells the calling screen to stay open instead of continuing to login.
			setResult(999);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void init()
	{
		mBtnBack = (ImageButton)YXUtil.getView(this, "btn_back", mView);
		mEtPhone = (EditText)YXUtil.getView(this, "et_phone", mView);
		mEtVerify = (EditText)YXUtil.getView(this, "et_verify", mView);
		mBtnVerify = (Button)YXUtil.getView(this, "btn_verify", mView);
		mBtnBind = (ImageButton)YXUtil.getView(this, "btn_bind", mView);
		
		mBtnVerify.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == mBtnBack.getId())
		{
			setResult(999);
			finish();
		}
		else if (id == mBtnVerify.getId())
		{
			String phone = mEtPhone.getText().toString();
			if (TextUtils.isEmpty(phone))
			{
				Toast.makeText(YXAccountBind2Activity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				getCode(phone);
			}
		}
		else if (id == mBtnBind.getId())
		{
			String phone = mEtPhone.getText().toString();
			String code = mEtVerify.getText().toString();
			
			if (TextUtils.isEmpty(phone))
			{
				Toast.makeText(YXAccountBind2Activity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(code))
			{
				Toast.makeText(YXAccountBind2Activity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
			}
			else if 	(!code.equals(mCode))
			{
				Toast.makeText(YXAccountBind2Activity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				// Stops the countdown and re-enables the button before binding, so a new code can
				// be requested if the bind fails.
				mHandler.removeMessages(MSG_RES_GET_CODE_SUCCESS);
				mBtnVerify.setText("获取验证码");
				mBtnVerify.setEnabled(true);
				bindPhone(phone, code);
			}
		}
	}
	
	private void showProgressDialog(String msg) 
    {
        // Any earlier dialog is closed first, so at most one is shown. Because it is cancelable,
        // the user can close it while the worker thread keeps running, and its result is still
        // delivered.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
    
    private void dismissProgressDialog() 
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    
    private void getCode(final String phone)
    {
    	showProgressDialog("正在获取验证码，请稍等...");
        new Thread() 
        {
            @Override
            public void run() 
            {
                YXBindInfo info = new YXBindInfo();
                // Runs off the main thread. YXSystem.getUid may load preferences here if nothing
                // has initialised it yet.
                int res = new YXServiceMgmt().getBindCode(YXAccountBind2Activity.this, 
                        YXSystem.getUid(YXAccountBind2Activity.this), phone, info);
                // Any nonzero result counts as failure and clears mCode, so an older code is no
                // longer accepted.
                if (res != 0)
                {
                	mCode = "";
                    YXAccountBind2Activity.this.mHandler.sendEmptyMessage(MSG_RES_GET_CODE_FAILURE);
                } 
                else
                {
                	// mCode is set before the message is posted, so the code is already stored
                	// when the countdown starts.
                	mCode = info.code;
                    Bundle b = new Bundle();
                    b.putString("code", info.code);
                    b.putInt("time", info.time);
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_RES_GET_CODE_SUCCESS;
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }
    
    
    private void bindPhone(final String phone, final String code) 
    {
    	showProgressDialog("正在绑定手机，请稍等...");
        new Thread()
        {
            @Override
            public void run() 
            {
                int res = new YXServiceMgmt().bindAccount(YXAccountBind2Activity.this, 
                        YXSystem.getUid(YXAccountBind2Activity.this), phone, code);
                // The server result becomes msg.what directly. 0 means success, and unknown values
                // show the network-error toast.
                YXAccountBind2Activity.this.mHandler.sendEmptyMessage(res);
            }
        }.start();
    }
}
