/*
 * An activity where the user types a phone number to get a password reset sent by SMS. On creation
 * it loads its layout by resource name, binds the views and starts a background fetch of a hint
 * text. Submit checks the number first: it must be non-empty, 11 characters long and pass
 * YXUtil.checkMobilephone. It then shows a progress dialog and calls getPsw on a worker thread.
 * Both worker threads report only through mHandler, which turns each result code into a toast,
 * closes the screen on success, or fills in the hint.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXString;
import com.evtenix.game.issue.util.YXUtil;

/**
 * 找回密码Activity
 */
@SuppressWarnings("unused")
public class YXFindPasswordActivity extends Activity implements View.OnClickListener {
	/**
	 * The activity itself, used as the context for every Toast below.
	 */
	private Context mContext = this;
	private View mView;
	private ImageButton mBtnSubmit;
	private ImageButton mBtnBack;
	private EditText mEtPhone;
	private TextView mTxtFindHint;
	private ProgressDialog mProgressDialog;

	// 短信发送成功
	private static final int MSG_RES_SMS_SEND_SUCCESS = 0;
	// 小助手找回密码提示
	private static final int MSG_RES_PWD_HINT = 1;
	// SIGN验证不通过
	private static final int MSG_RES_SIGN_ERROR = -2;
	// 游戏不存在
	private static final int MSG_RES_GAME_UNEXSIST = -4;
	// 参数错误
	private static final int MSG_RES_PARAM_ERROR = -11;
	// 短信发送失败
	private static final int MSG_RES_SMS_SEND_FAILURE = -12;
	// 手机未绑定用户
	private static final int MSG_RES_BIND_ERROR = -13;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which happens a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // The layout, and later every view id, is resolved by resource name through YXUtil rather
        // than through generated R constants.
        mView = YXUtil.getLayout(YXFindPasswordActivity.this, "yx_find_password_activity_layout");
        setContentView(mView);
        init();
	}
	
	/**
	 * 控件初始化
	 */
	private void init() {
		mEtPhone = (EditText) YXUtil.getView(YXFindPasswordActivity.this, "et_phone", mView);
		mBtnSubmit = (ImageButton) YXUtil.getView(YXFindPasswordActivity.this, "btn_submit", mView);
        mBtnBack = (ImageButton) YXUtil.getView(YXFindPasswordActivity.this, "btn_back", mView);
        mTxtFindHint = (TextView) YXUtil.getView(YXFindPasswordActivity.this, "txt_find_pwd_hint", mView);
        mBtnSubmit.setOnClickListener(YXFindPasswordActivity.this);
        mBtnBack.setOnClickListener(YXFindPasswordActivity.this);
        // Called only after the views are bound, because the hint result is written into
        // mTxtFindHint.
        getFindHint();
	}
	
	/**
	 * 获取重置密码
	 */
	private void requestFindPsw(final String phone) {
		this.showProgressDialog(this.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_loding_text")));
		new Thread() {
			public void run() {
				YXServiceMgmt mgmt = new YXServiceMgmt();
				// The service code is posted unchanged as msg.what, so its value alone selects the
				// branch in mHandler; any code not listed there falls to the default failure
				// toast.
				int code = mgmt.getPsw(YXFindPasswordActivity.this, phone);
				mHandler.sendEmptyMessage(code);
			}
		}.start();
	}
	
	/**
	 * 获取找回密码提示
	 */
	private void getFindHint() {
		new Thread() {
			public void run() {
				YXServiceMgmt mgmt = new YXServiceMgmt();
				YXString hint = new YXString();
				int code = mgmt.getFindPwdHint(YXFindPasswordActivity.this, hint);
				// The hint is posted only on code 0; on any other code nothing is sent, so no
				// toast appears and the hint text keeps its layout value.
				if (code == 0) {
					Message msg = mHandler.obtainMessage();
					msg.obj = hint;
					msg.what = MSG_RES_PWD_HINT;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	private void showProgressDialog(String msg) {
		// Any earlier dialog is dismissed first, so repeated submits never stack dialogs.
		this.dismissProgressDialog();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		// Cancelling hides only the dialog; the worker keeps running and its result still reaches
		// mHandler.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mBtnSubmit.getId()) {// 确定
            if (mEtPhone.getText().length() == 0) {
                Toast.makeText(mContext, this.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_phone_empty_text")),
                        Toast.LENGTH_LONG).show();
            } else if (mEtPhone.getText().length() != 11 || !YXUtil.checkMobilephone(mEtPhone.getText().toString())) {//检测手机号规则
                Toast.makeText(mContext, this.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_illegal_text")),
                        Toast.LENGTH_LONG).show();
            } else {
                requestFindPsw(mEtPhone.getText().toString());
            }
        } else if (id == mBtnBack.getId()) {// 返回
            finish();
        }
    }
	
	/**
	 * The Handler is built during field initialisation on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including the hint, and is harmless when no dialog is
			// showing.
			dismissProgressDialog();
			switch (msg.what) { 
			//短信发送成功
			case MSG_RES_SMS_SEND_SUCCESS:
				Toast.makeText(mContext, mContext.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_success_text")),
                        Toast.LENGTH_LONG).show();
				finish();
				break;
				//小助手找回密码提示
			case MSG_RES_PWD_HINT:
				// obj is the YXString that getFindPwdHint filled on the worker thread.
				YXString hint = (YXString)msg.obj;
				mTxtFindHint.setText(hint.string);
				break;
				//SIGN验证不通过
			case MSG_RES_SIGN_ERROR:
				Toast.makeText(mContext, mContext.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_login_info_sign_err_text")), 
						Toast.LENGTH_LONG).show();
				break;
				//游戏不存在
			case MSG_RES_GAME_UNEXSIST:
				Toast.makeText(mContext, "游戏不存在！", Toast.LENGTH_LONG).show();
				break;
				//参数错误
			case MSG_RES_PARAM_ERROR:
				Toast.makeText(mContext, mContext.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_param_err_text")), 
						Toast.LENGTH_LONG).show();
				break;
				//短信发送失败
			case MSG_RES_SMS_SEND_FAILURE:
				Toast.makeText(mContext, "短信发送失败！", Toast.LENGTH_LONG).show();
				break;
				//手机未绑定用户
			case MSG_RES_BIND_ERROR:
				Toast.makeText(mContext, "手机未绑定用户!", Toast.LENGTH_LONG).show();
				break;
			default:				
				Toast.makeText(mContext, mContext.getString(YXUtil.getString(YXFindPasswordActivity.this, "yx_find_psw_fail_text")), 
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
