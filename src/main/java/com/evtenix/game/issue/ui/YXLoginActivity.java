/*
 * Runs the SDK's login and registration screen as a four-page ViewPager (login, choose
 * registration method, register by name, register by phone) in a window sized from the display.
 * Clicks arrive in onClick, which checks input on the UI thread and then starts a worker Thread
 * that calls YXServiceMgmt and posts the integer result to mHandler. mHandler turns each code into
 * a toast, the timed error banner, a countdown or finish(). mRetCode records a success, and
 * onDestroy reports the outcome through YXGameManager's login callback. Quick phone registration
 * chains the SMS-center lookup, an outgoing SMS and up to POLL_COUNT server polls.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.adapter.CustomPagerAdapter;
import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXAccountInfo;
import com.evtenix.game.issue.model.YXBindInfo;
import com.evtenix.game.issue.model.YXString;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXLog;
import com.evtenix.game.issue.util.YXUtil;

import java.util.ArrayList;
import java.util.List;

public class YXLoginActivity extends Activity implements android.view.View.OnClickListener {

	/**
	 * Intent extras read by setData; both must be present or neither is used.
	 */
	public static final String EXTRA_NAME_UID = "extra_name_uid";
	public static final String EXTRA_NAME_PSW = "extra_name_psw";

	/**
	 * Worker threads pass server result codes straight through as msg.what, so these constants
	 * double as Handler message ids, and the server codes and local ids share one switch.
	 */
	private static final int MSG_RES_LOGIN_SUCCESS = 0;// 0-登录或者注册成功
	private static final int MSG_RES_SYSTEM_ERROR = 1;// 系统内部异常
	private static final int MSG_RES_ACC_PSW_ERROR = -2;// 账号或者密码错误
	private static final int MSG_RES_OAUTH_EXPIRE = -3;// token过期
	private static final int MSG_RES_UNKOWN_ERROR = -4;// 传入的游戏未在系统中存在

	/**
	 * Local message ids (100-108, 300, 301) must stay distinct from every server code, because
	 * mHandler cannot tell a local id from a server result with the same number.
	 */
	private static final int MSG_NAME_REGISTER_SUCCESS = 300;
	private static final int MSG_RES_SIGN_ERROR = 301;// 签名错误
	private static final int MSG_RES_SERVER_ERROR = -1;// 服务器逻辑处理异常错误
	private static final int MSG_RES_PARAM_ERROR = -11;// 参数错误
	private static final int MSG_RES_REGIST_ERROR = -13;// 注册失败
	private static final int MSG_RES_USER_EXSIT = -12;// 用户名已存在

	private static final int MSG_RES_GET_PROTOCOL_ERROR = 107;// 获取协议失败

	private static final int MSG_RES_GET_PROTOCOL_SUCCESS = 108; // 获取协议成功

	private static final int MSG_CLOSE_ERROR_MSG = 100;

	private static final int MSG_RES_GET_CODE_FAILURE = 101;

	private static final int MSG_RES_GET_CODE_SUCCESS = 102;

	private static final int MSG_RES_SMS_PHONE_SUCCESS = 103;

	private static final int MSG_RES_SMS_PHONE_ERROR = 104;

	private static final int MSG_RES_START_POLL = 105;

	private static final int MSG_RES_POLL_ERROR = 106;

	/**
	 * POLL_COUNT is the number of server polls after the registration SMS, SHOW_TIME is how many
	 * milliseconds the error banner stays up, and POLL_TIME is the delay in milliseconds before
	 * each poll.
	 */
	public static final int POLL_COUNT = 5;

	public static final int SHOW_TIME = 1500;

	public static final int POLL_TIME = 5000;

	private String mUid;

	private String mPsw;

	private ProgressDialog mProgressDialog;

	private View mViewBack;

	private View mView;

	private ImageView mImgTitle;

	private ViewPager mViewPager;

	private View mViewLogin, mViewRegisterWay, mViewRegisterByName,
			mViewRegisterByPhone;

	private LinearLayout mLayLoginName, mLayRegisterByName, mLayRegisterByPhone;

	private ImageButton mBtnQuickRegister, mBtnLogin;

	private EditText mEdtLoginName, mEdtLoginPwd, mEdtRegName, mEdtRegPwd,
			mEdtVcode, mEdtPhoneNum;

	private Button mBtnRegByName, mBtnRegByphone;

	private TextView mTxtBindPhone, mTxtProtocol, mTxtAuto, mTxtVcode,
			mTxtRegByName;

	private ImageView mImgShowPwd, mImgAgree, mImgSelect;

	private View mDelLoginName, mDelLoginPwd, mDelName, mDelPwd, mDelVcode,
			mDelPhoneNum, mSelectAccount;

	private TextView mTxtForgetPwd;

	private PopupWindow mPopUid;

	private boolean mIsShowPsw;

	private boolean mIsAgree;

	private boolean mIsBind;

	/**
	 * Written only by MyOnPageChangeListener and read by processBack; mBeforePage lets back from
	 * the name page return to whichever page opened it.
	 */
	private int mCurrentPage = YXDefine.PAGE_LOGIN;

	private int mBeforePage = YXDefine.PAGE_LOGIN;

	private ListView mListView;

	private View mLayError, mLayCloseMsg;

	private TextView mTxtErrorMsg;

	/**
	 * mVcode is set by the getValidCode worker and compared locally in registerByPhone; mBsid is
	 * created during name registration with binding and later passed to getSmsCenterPhone.
	 */
	private String mVcode, mBsid;

	/**
	 * Decided on the UI thread before the registration thread starts, then read by both that
	 * thread and the MSG_NAME_REGISTER_SUCCESS handler case.
	 */
	private boolean mCanBind;

	/**
	 * Session id created in sendPhoneRegSms and sent by every startPolling request, so the SMS has
	 * to be sent before polling begins.
	 */
	private String mKsid;

	/**
	 * Polls left in the current round; startPolling(true) resets it to POLL_COUNT.
	 */
	private int mPollNum = 3;

	/**
	 * Starts at -99, which onDestroy treats as not logged in; only a value of 0
	 * (MSG_RES_LOGIN_SUCCESS) reports the open id.
	 */
	private int mRetCode = -99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setData must come before initView, because initView calls initUid with mUid and mPsw.
		mView = YXUtil.getLayout(this, "yx_login_main");
		setContentView(mView);
		setData();
		setWindowAttribute();
		initView();
	}

	/**
	 * In portrait the width is 95% of the short side, so 1080x1920 gives 1026 px; in landscape it
	 * is 75% of the long side, so 1920x1080 gives 1440 px. The height is left as it is.
	 */
	private void setWindowAttribute() {
		Window window = getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		if (display.getWidth() < display.getHeight()) {
			layoutParams.width = (int) (Math.min(display.getWidth(),
					display.getHeight()) * 0.95);
		} else {
			layoutParams.width = (int) (Math.max(display.getWidth(),
					display.getHeight()) * 0.75);
		}
		window.setAttributes(layoutParams);
	}

	/**
	 * Takes the preset account only when both extras exist; otherwise mUid and mPsw stay null and
	 * initUid leaves the fields empty.
	 */
	private void setData() {
		Intent it = getIntent();
		if (it.hasExtra(EXTRA_NAME_UID) && it.hasExtra(EXTRA_NAME_PSW)) {
			mUid = it.getStringExtra(EXTRA_NAME_UID);
			mPsw = it.getStringExtra(EXTRA_NAME_PSW);
		}
	}

	private void initView() {
		mLayError = YXUtil.getView(this, "yx_error_layer", mView);
		mLayCloseMsg = YXUtil.getView(this, "close_error_msg", mView);
		mTxtErrorMsg = (TextView) YXUtil.getView(this, "error_message", mView);
		mLayCloseMsg.setOnClickListener(this);
		mViewBack = YXUtil.getView(this, "yx_exit", mView);
		mImgTitle = (ImageView) YXUtil.getView(this, "img_title", mView);
		mViewPager = (ViewPager) YXUtil.getView(this, "yx_viewpager", mView);
		mViewBack.setOnClickListener(this);
		// The order in which views are added gives the pager positions, and setCurrentItem and
		// onPageSelected use the YXDefine.PAGE_ constants for them, so this order and those
		// constants must agree.
		List<View> listViews = new ArrayList<View>();
		mViewLogin = YXUtil.getLayout(this, "yx_login");
		mViewRegisterWay = YXUtil.getLayout(this, "yx_select_register_method");
		mViewRegisterByName = YXUtil
				.getLayout(this, "yx_register_by_name");
		mViewRegisterByPhone = YXUtil.getLayout(this,
				"yx_register_by_phone");
		listViews.add(mViewLogin);
		listViews.add(mViewRegisterWay);
		listViews.add(mViewRegisterByName);
		listViews.add(mViewRegisterByPhone);
		CustomPagerAdapter pagerAdapter = new CustomPagerAdapter();
		pagerAdapter.setListViews(listViews);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Tab_1
		mListView = (ListView) YXUtil.getLayout(this,
				"yx_login_menu_layout");
		// Created not focusable, so the drop-down does not take input focus; it is closed by the
		// focus listeners below and by dimissPop.
		mPopUid = new PopupWindow(mListView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		mLayLoginName = (LinearLayout) YXUtil.getView(this,
				"yx_lay_login_name", mViewLogin);
		mBtnQuickRegister = (ImageButton) YXUtil.getView(this,
				"yx_btn_register", mViewLogin);
		mBtnLogin = (ImageButton) YXUtil.getView(this, "yx_btn_login",
				mViewLogin);
		mEdtLoginName = (EditText) YXUtil.getView(this, "yx_login_name",
				mViewLogin);
		mEdtLoginPwd = (EditText) YXUtil.getView(this, "yx_login_pwd",
				mViewLogin);
		mDelLoginName = YXUtil.getView(this, "yx_delete_name", mViewLogin);
		mDelLoginPwd = YXUtil.getView(this, "yx_delete_pwd", mViewLogin);
		mTxtForgetPwd = (TextView) YXUtil.getView(this, "yx_forget_pwd",
				mViewLogin);
		mSelectAccount = YXUtil.getView(this, "yx_select_name", mViewLogin);
		mImgSelect = (ImageView) YXUtil.getView(this, "yx_img_select_name",
				mViewLogin);
		mBtnLogin.setOnClickListener(this);
		mBtnQuickRegister.setOnClickListener(this);
		mDelLoginName.setOnClickListener(this);
		mDelLoginPwd.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mSelectAccount.setOnClickListener(this);
		mEdtLoginName.setOnClickListener(this);
		// Focusing either login field closes the saved-account drop-down and resets its arrow
		// icon.
		mEdtLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dimissPop();
				}
			}
		});
		// The login-name watcher also rewrites the password field; see
		// CustomTextWatcher.afterTextChanged.
		mEdtLoginName.addTextChangedListener(new CustomTextWatcher(
				mEdtLoginName));
		mEdtLoginPwd.addTextChangedListener(new CustomTextWatcher(mEdtLoginPwd));
		mEdtLoginPwd.setOnClickListener(this);
		mEdtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dimissPop();
				}
			}
		});

		// 设置默认账号密码
		initUid(mUid, mPsw);
		// Tab_2
		mLayRegisterByName = (LinearLayout) YXUtil.getView(this,
				"yx_name_register", mViewRegisterWay);
		mLayRegisterByPhone = (LinearLayout) YXUtil.getView(this,
				"yx_phone_register", mViewRegisterWay);
		mLayRegisterByName.setOnClickListener(this);
		mLayRegisterByPhone.setOnClickListener(this);
		// Tab_3
		mEdtRegName = (EditText) YXUtil.getView(this, "yx_register_name",
				mViewRegisterByName);
		mEdtRegPwd = (EditText) YXUtil.getView(this, "yx_register_pwd",
				mViewRegisterByName);
		mTxtBindPhone = (TextView) YXUtil.getView(this, "txt_bind_name",
				mViewRegisterByName);
		mImgShowPwd = (ImageView) YXUtil.getView(this, "img_show_pwd",
				mViewRegisterByName);
		mTxtProtocol = (TextView) YXUtil.getView(this, "txt_agree_protocol",
				mViewRegisterByName);
		mImgAgree = (ImageView) YXUtil.getView(this, "img_agree",
				mViewRegisterByName);
		mBtnRegByName = (Button) YXUtil.getView(this,
				"yx_submit_name_register", mViewRegisterByName);
		mTxtAuto = (TextView) YXUtil.getView(this, "btn_auto_name",
				mViewRegisterByName);
		mDelName = YXUtil.getView(this, "yx_delete_register_name",
				mViewRegisterByName);
		mDelPwd = YXUtil.getView(this, "yx_delete_register_pwd",
				mViewRegisterByName);

		mTxtProtocol.setOnClickListener(this);
		mImgAgree.setOnClickListener(this);
		mTxtBindPhone.setOnClickListener(this);
		mImgShowPwd.setOnClickListener(this);
		mBtnRegByName.setOnClickListener(this);
		mTxtAuto.setOnClickListener(this);
		mDelName.setOnClickListener(this);
		mDelPwd.setOnClickListener(this);

		mEdtRegName.addTextChangedListener(new CustomTextWatcher(mEdtRegName));
		mEdtRegPwd.addTextChangedListener(new CustomTextWatcher(mEdtRegPwd));

		// Each flag and its icon are set together so that the toggle branches in onClick start
		// from a matching state: password shown, agreement accepted, phone binding checked.
		mIsShowPsw = true;
		setImageType(mIsShowPsw);
		mIsAgree = true;
		setAgree(mIsAgree);
		mIsBind = true;
		setEditType(mIsBind, mTxtBindPhone);
		// Tab_4
		mEdtPhoneNum = (EditText) YXUtil.getView(this,
				"yx_register_phone_number", mViewRegisterByPhone);
		mEdtVcode = (EditText) YXUtil.getView(this, "yx_register_vcode",
				mViewRegisterByPhone);
		mDelPhoneNum = YXUtil.getView(this, "yx_delete_register_phone",
				mViewRegisterByPhone);
		mDelVcode = YXUtil.getView(this, "yx_delete_vcode", mViewRegisterByPhone);
		mTxtVcode = (TextView) YXUtil.getView(this, "txt_get_verify_code", mViewRegisterByPhone);
		mBtnRegByphone = (Button) YXUtil.getView(this,
				"yx_submit_phone_register", mViewRegisterByPhone);
		mTxtRegByName = (TextView) YXUtil.getView(this, "txt_register_name",
				mViewRegisterByPhone);
		mDelPhoneNum.setOnClickListener(this);
		mDelVcode.setOnClickListener(this);
		mTxtVcode.setOnClickListener(this);
		mBtnRegByphone.setOnClickListener(this);
		mTxtRegByName.setOnClickListener(this);

		mEdtPhoneNum.addTextChangedListener(new CustomTextWatcher(mEdtPhoneNum));
		mEdtVcode.addTextChangedListener(new CustomTextWatcher(mEdtVcode));

		// Runs last because it writes to mTxtRegByName, which is looked up only in the phone-page
		// block above.
		setTxtColor();
	}

	/**
	 * Colors the tip text blue from the first occurrence of the marker phrase to the end of the
	 * string; SPAN_EXCLUSIVE_INCLUSIVE also colors text later appended at the end.
	 */
	private void setTxtColor() {
		String strTip = getString(YXUtil.getString(this, "yx_register_name_tip"));
		int index = strTip.indexOf("用户名注册");
		SpannableStringBuilder fontStyleBuilder = new SpannableStringBuilder(strTip);
		fontStyleBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), index,
				strTip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mTxtRegByName.setText(fontStyleBuilder);
	}

	/**
	 * Setting the name fires CustomTextWatcher, which already copies mPsw into the password field
	 * when the name equals mUid; the password is then set explicitly. The cursor moves to the end
	 * of the name only when uid is non-null.
	 */
	private void initUid(String uid, String psw) {
		mEdtLoginName.setText(uid);
		if (uid != null) {
			mEdtLoginName.setSelection(uid.length());
		}
		mEdtLoginPwd.setText(psw);
		// The drop-down arrow shows only when saved accounts exist, so an empty store hides
		// account selection.
		List<YXAccountInfo> infos = getAccountInfos();
		if ((infos == null || infos.isEmpty())) {
			mImgSelect.setVisibility(View.GONE);
		} else {
			mImgSelect.setImageResource(YXUtil.getDrawable(this,
					"yx_bd_under1"));
			mImgSelect.setVisibility(View.VISIBLE);
			mSelectAccount.setOnClickListener(this);
		}
	}

	/**
	 * Builds one YXAccountInfo per stored uid, pairing each with its stored password; it never
	 * returns null and returns an empty list when nothing is stored.
	 */
	private List<YXAccountInfo> getAccountInfos() {
		List<YXAccountInfo> infos = new ArrayList<YXAccountInfo>();
		String[] uids = YXSystem.getUidList(this);
		if (uids != null && uids.length >= 1) {
			int len = uids.length;
			for (int i = 0; i < len; i++) {
				YXAccountInfo info = new YXAccountInfo();
				info.account = uids[i];
				info.password = YXSystem.getAccountPwd(this, uids[i]);
				infos.add(info);
			}
		}
		return infos;
	}

	/**
	 * Dispatches by comparing the clicked view's id with each wired view's id in turn, so the
	 * first matching branch wins.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == mBtnQuickRegister.getId()) {
			dimissPop();
			mViewPager.setCurrentItem(YXDefine.PAGE_REGISTER_METHOD);
		} else if (id == mBtnLogin.getId()) {
			login();
		} else if (id == mEdtLoginName.getId()) {
			dimissPop();
		} else if (id == mEdtLoginPwd.getId()) {
			dimissPop();
		} else if (id == mLayRegisterByPhone.getId()) {
			registerByQuick();
		} else if (id == mLayRegisterByName.getId()) {
			mViewPager.setCurrentItem(YXDefine.PAGE_REGISTER_BY_NAME);
		} else if (id == mDelLoginName.getId()) {
			mEdtLoginName.setText("");
		} else if (id == mDelLoginPwd.getId()) {
			dimissPop();
			mEdtLoginPwd.setText("");
		} else if (id == mTxtForgetPwd.getId()) {
			Intent intent = new Intent(this,
					YXFindPasswordActivity.class);
			startActivity(intent);
		} else if (id == mLayCloseMsg.getId()) {
			mHandler.removeMessages(MSG_CLOSE_ERROR_MSG);
			mLayError.setVisibility(View.GONE);
		} else if (id == mSelectAccount.getId()) {
			showOrDismissPopUid();
		} else if (id == mDelName.getId()) {
			mEdtRegName.setText("");
		} else if (id == mDelPwd.getId()) {
			mEdtRegPwd.setText("");
		} else if (id == mBtnRegByName.getId()) {
			registerByUserName();
		} else if (id == mTxtAuto.getId()) {
			autoGenUserInfo();
		} else if (id == mTxtProtocol.getId()) {
			getService();
		} else if (id == mImgShowPwd.getId()) {
			// Each toggle flips the icon and its flag together so they stay in step.
			if (mIsShowPsw) {
				setImageType(false);
				mIsShowPsw = false;
			} else {
				setImageType(true);
				mIsShowPsw = true;
			}
		} else if (id == mImgAgree.getId()) {
			if (mIsAgree) {
				setAgree(false);
				mIsAgree = false;
			} else {
				setAgree(true);
				mIsAgree = true;
			}
		} else if (id == mTxtBindPhone.getId()) {
			if (mIsBind) {
				setEditType(false, mTxtBindPhone);
				mIsBind = false;
			} else {
				setEditType(true, mTxtBindPhone);
				mIsBind = true;
			}
		} else if (id == mDelPhoneNum.getId()) {
			mEdtPhoneNum.setText("");
		} else if (id == mDelVcode.getId()) {
			mEdtVcode.setText("");
		} else if (id == mBtnRegByphone.getId()) {
			registerByPhone();
		} else if (id == mTxtRegByName.getId()) {
			mViewPager.setCurrentItem(YXDefine.PAGE_REGISTER_BY_NAME);
		} else if (id == mTxtVcode.getId()) {
			getValidCode();
		} else if (id == mViewBack.getId()) {
			processBack();
		}
	}

	/**
	 * Fetches the service agreement on a worker thread; the text comes back through the YXString
	 * holder and goes to the handler as msg.obj, which opens YXServiceTermActivity with it.
	 */
	private void getService() {
		showProgressDialog("加载中，请稍等...");
		new Thread() {
			public void run() {
				YXString string = new YXString();
				YXServiceMgmt mgmt = new YXServiceMgmt();
				int resCode = mgmt.getService(YXLoginActivity.this, string);
				if (resCode == 0) {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_RES_GET_PROTOCOL_SUCCESS;
					msg.obj = string.string;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_RES_GET_PROTOCOL_ERROR);
				}
			};
		}.start();
	}

	/**
	 * Checks the phone number locally first; only a valid number starts the request. On failure
	 * mVcode becomes "", so any code typed later is rejected, and on success the returned
	 * YXBindInfo starts the countdown in mHandler.
	 */
	private void getValidCode() {
		final String strPhone = mEdtPhoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_account_input_phone_text")));
		} else if (!YXUtil.checkMobilephone(strPhone)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_phone_num_format_error")));
		} else {
			showProgressDialog("正在获取验证码，请稍等...");
			new Thread() {
				public void run() {
					YXBindInfo info = new YXBindInfo();
					YXServiceMgmt mgmt = new YXServiceMgmt();
					int resCode = mgmt.getValidCode(YXLoginActivity.this,
							strPhone, info);
					if (resCode != 0) {
						mVcode = "";
						mHandler.sendEmptyMessage(MSG_RES_GET_CODE_FAILURE);
					} else {
						mVcode = info.code;
						Message msg = mHandler.obtainMessage();
						msg.obj = info;
						msg.what = MSG_RES_GET_CODE_SUCCESS;
						mHandler.sendMessage(msg);
					}
				};
			}.start();
		}
	}

	/**
	 * Shows the checked or unchecked box as the TextView's left drawable.
	 */
	private void setEditType(boolean checked, TextView textView) {
		if (checked) {
			textView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(
							YXUtil.getDrawable(this, "yx_login_check_h")), null, null,
					null);
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(
							YXUtil.getDrawable(this, "yx_login_check")), null, null,
					null);
		}
	}

	/**
	 * true shows the registration password as plain text and false masks it; the eye icon changes
	 * to match.
	 */
	private void setImageType(boolean checked) {
		if (checked) {
			mImgShowPwd.setImageResource(YXUtil.getDrawable(this,
					"yx_password_show"));
			mEdtRegPwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			mImgShowPwd.setImageResource(YXUtil.getDrawable(this,
					"yx_password_hide"));
			mEdtRegPwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	private void setAgree(boolean isChecked) {
		if (isChecked) {
			mImgAgree.setImageResource(YXUtil.getDrawable(this,
					"yx_login_check_h"));
		} else {
			mImgAgree.setImageResource(YXUtil.getDrawable(this,
					"yx_login_check"));
		}
	}

	/**
	 * Fills the name and password with six random characters each; the password then passes the
	 * six-character minimum in registerByUserName, and the text watchers show the delete buttons.
	 */
	private void autoGenUserInfo() {
		String userName = YXUtil.autoGenUserName(6);
		mEdtRegName.setText(userName);
		mEdtRegName.setSelection(userName.length());
		mEdtRegPwd.setText(YXUtil.getRandomString(6));
	}

	/**
	 * 快速注册
	 */
	private void registerByQuick() {
		// Without a valid SIM the user is sent to the manual phone page. With a readable phone
		// number, registration happens at once with that number. Otherwise the SMS-center number
		// is fetched first and the SMS-and-poll path continues from mHandler.
		if (YXUtil.checkSimValide(this) == true) {
			final String phone = YXUtil.getPhone(this);
			showProgressDialog("正在注册，请稍等...");
			if (TextUtils.isEmpty(phone)) {
				new Thread() {
					public void run() {
						YXServiceMgmt mgmt = new YXServiceMgmt();
						int code = mgmt.getSmsCenterNum(YXLoginActivity.this);
						if (code == 0) {
							mHandler.sendEmptyMessage(MSG_RES_SMS_PHONE_SUCCESS);
						} else {
							mHandler.sendEmptyMessage(MSG_RES_SMS_PHONE_ERROR);
						}
					};
				}.start();
			} else {
				new Thread() {
					public void run() {
						YXServiceMgmt mgmt = new YXServiceMgmt();
						int code = mgmt.registerByApiPhone(
								YXLoginActivity.this,
								YXUtil.getValidPhoneNum(phone),
								YXUtil.getValidPhoneNum(phone));
						// A registration result of -2 is mapped to MSG_RES_SIGN_ERROR, because -2
						// in mHandler means a wrong account or password.
						if (code == MSG_RES_LOGIN_SUCCESS) {
							mRetCode = MSG_RES_LOGIN_SUCCESS;
							mHandler.sendEmptyMessage(MSG_RES_LOGIN_SUCCESS);
						} else if (code == -2) {
							mHandler.sendEmptyMessage(MSG_RES_SIGN_ERROR);
						} else {
							mHandler.sendEmptyMessage(code);
						}
					};
				}.start();
			}
		} else {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_get_sim_fail")));
			mViewPager.setCurrentItem(YXDefine.PAGE_REGISTER_BY_PHONE);
		}
	}

	/**
	 * 用户名注册
	 */
	private void registerByUserName() {
		// Checks run in a fixed order and only the first failure is shown; for example a
		// five-character password that passes checkUserPwd still fails the six-character rule. An
		// unaccepted agreement opens showDialog instead of registering.
		final String strName = mEdtRegName.getText().toString();
		final String strPwd = mEdtRegPwd.getText().toString();
		if (TextUtils.isEmpty(strName)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_input_username")));
		} else if (!YXUtil.checkUserName(strName)) {
			showErrorMessage("账号格式错误，请以字母开头");
		} else if (strName.length() < 2) {
			showErrorMessage("请输入2位以上的账号");
		} else if (TextUtils.isEmpty(strPwd)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_input_userpwd")));
		} else if (!YXUtil.checkUserPwd(strPwd)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_userpwd_format_error")));
		} else if (strPwd.length() < 6) {
			showErrorMessage("请输入6位以上的密码");
		} else if (mIsAgree == false) {
			showDialog();
		} else {
			// Binding is attempted only when the box is checked and a SIM is present; otherwise
			// mCanBind is false and the plain registration runs.
			if (mIsBind) {
				if (YXUtil.checkSimValide(YXLoginActivity.this) == false) {
					mCanBind = false;
					showErrorMessage("未获取到sim卡信息，绑定失败！");
				} else {
					mCanBind = true;
				}
			} else {
				mCanBind = false;
			}
			showProgressDialog("正在注册，请稍等...");
			new Thread() {
				public void run() {
					YXServiceMgmt mgmt = null;
					// There are three paths. Without binding, plain registration runs. With
					// binding but no readable number, a bsid is generated and success posts
					// MSG_NAME_REGISTER_SUCCESS, so the handler starts the SMS-center step. With a
					// readable number, the number is sent along and success is an ordinary login.
					if (mCanBind == false) {
						mgmt = new YXServiceMgmt();
						String phone = "";
						int code = mgmt.registerByUserName(YXLoginActivity.this,
								phone, strName, strPwd, "");
						if (code == MSG_RES_LOGIN_SUCCESS) {
							mRetCode = MSG_RES_LOGIN_SUCCESS;
							mHandler.sendEmptyMessage(MSG_RES_LOGIN_SUCCESS);
						} else if (code == -2) {
							mHandler.sendEmptyMessage(MSG_RES_SIGN_ERROR);
						} else {
							mHandler.sendEmptyMessage(code);
						}
					} else {
						if (TextUtils.isEmpty(YXUtil.getPhone(YXLoginActivity.this))) {
							// The bsid is "b", then the current time in milliseconds, then four
							// random characters.
							mBsid = "b" + String.valueOf(System.currentTimeMillis()) + YXUtil.getRandomString(4);
							String phone = "";
							mgmt = new YXServiceMgmt();
							int code = mgmt.registerByUserName(YXLoginActivity.this,
									phone, strName, strPwd, mBsid);
							if (code == MSG_RES_LOGIN_SUCCESS) {
								mRetCode = MSG_RES_LOGIN_SUCCESS;
								mHandler.sendEmptyMessage(MSG_NAME_REGISTER_SUCCESS);
							} else if (code == -2) {
								mHandler.sendEmptyMessage(MSG_RES_SIGN_ERROR);
							} else {
								mHandler.sendEmptyMessage(code);
							}
						} else {
							String phone = YXUtil.getPhone(YXLoginActivity.this);
							mgmt = new YXServiceMgmt();
							int code = mgmt.registerByUserName(YXLoginActivity.this,
									YXUtil.getValidPhoneNum(phone), strName, strPwd, "");// 成功即登录成功，不必进行下一步
							if (code == MSG_RES_LOGIN_SUCCESS) {
								mRetCode = MSG_RES_LOGIN_SUCCESS;
								mHandler.sendEmptyMessage(MSG_RES_LOGIN_SUCCESS);
							} else if (code == -2) {
								mHandler.sendEmptyMessage(MSG_RES_SIGN_ERROR);
							} else {
								mHandler.sendEmptyMessage(code);
							}
						}
					}
				};
			}.start();
		}
	}

	/**
	 * 手机号注册
	 */
	private void registerByPhone() {
		// The typed code is compared locally with the one the server returned; if no code was ever
		// fetched, mVcode is null, equals fails and "wrong code" is shown.
		final String strPhone = mEdtPhoneNum.getText().toString().trim();
		final String strVode = mEdtVcode.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_account_input_phone_text")));
		} else if (!YXUtil.checkMobilephone(strPhone)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_phone_num_format_error")));
		} else if (TextUtils.isEmpty(strVode)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_account_input_captcha_text")));
		} else if (!strVode.equals(mVcode)) {
			showErrorMessage("验证码错误！");
		} else {
			// Removing the pending countdown messages stops the timer before the button is reset;
			// without this the next tick would disable it again.
			mHandler.removeMessages(MSG_RES_GET_CODE_SUCCESS);
			mTxtVcode.setText("获取验证码");
			mTxtVcode.setEnabled(true);
			showProgressDialog("正在注册，请稍等...");
			new Thread() {
				public void run() {
					YXServiceMgmt mgmt = new YXServiceMgmt();
					int code = mgmt.phoneRegisterLogin(YXLoginActivity.this,
							strPhone, mVcode);
					// The raw server code is stored, and onDestroy treats only 0 as success.
					mRetCode = code;
					mHandler.sendEmptyMessage(code);
				};
			}.start();
		}
	}

	/**
	 * Accepting only sets the agreement flag; the user has to tap register again. The dialog width
	 * is 80% of the shorter screen side.
	 */
	private void showDialog() {
		View view = YXUtil.getLayout(this,
				"yx_register_dialog");
		final Dialog dialog = new Dialog(this,
				YXUtil.getStyle(this, "yx_MyDialog"));
		Button btnAgree = (Button) YXUtil.getView(this, "yx_agree_protocol",
				view);
		Button btnCancle = (Button) YXUtil.getView(this, "yx_cancle_protocol",
				view);
		btnAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAgree(true);
				mIsAgree = true;
				dialog.dismiss();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		int width = Math.min(display.getWidth(), display.getHeight());
		layoutParams.width = (int) (width * 0.8);
		window.setAttributes(layoutParams);
		dialog.show();
	}

	/**
	 * The banner hides itself after SHOW_TIME through MSG_CLOSE_ERROR_MSG; the close button
	 * removes that pending message and hides the banner at once.
	 */
	private void showErrorMessage(String errorMsg) {
		mLayError.setVisibility(View.VISIBLE);
		mTxtErrorMsg.setText(errorMsg);
		mHandler.sendEmptyMessageDelayed(MSG_CLOSE_ERROR_MSG, SHOW_TIME);
	}

	/**
	 * The adapter is rebuilt from storage on every opening, so newly saved accounts appear. The
	 * popup matches the login-name row's width and is pulled 10 px up to overlap it.
	 */
	private void showOrDismissPopUid() {
		if (mPopUid.isShowing()) {
			mPopUid.dismiss();
			mImgSelect.setImageResource(YXUtil.getDrawable(this,
					"yx_bd_under1"));
		} else {
			mListView.setAdapter(new MyListAdapter(this, getAccountInfos()));
			mPopUid.setWidth(mLayLoginName.getWidth());
			mPopUid.showAsDropDown(mLayLoginName, 0, -10);
			mImgSelect.setImageResource(YXUtil.getDrawable(this,
					"yx_bd_under2"));
		}
	}

	/**
	 * Only resets the arrow icon when the popup was actually showing.
	 */
	private void dimissPop() {
		if (mPopUid.isShowing()) {
			mPopUid.dismiss();
			mImgSelect.setImageResource(YXUtil.getDrawable(this,
					"yx_bd_under1"));
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// Closes the drop-down before reading the fields. Both values are trimmed, so
		// whitespace-only input counts as empty. The worker skips the request when the activity is
		// already finishing.
		dimissPop();
		final String name = mEdtLoginName.getText().toString().trim();
		final String pwd = mEdtLoginPwd.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			showErrorMessage(getString(YXUtil.getString(this,
					"yx_login_acc_psw_not_empty_text")));
		} else {
			showProgressDialog(getString(YXUtil.getString(this,
					"yx_login_loading_text")));
			new Thread() {
				public void run() {
					if (!isFinishing()) {
						YXServiceMgmt mgmt = new YXServiceMgmt();
						int code = mgmt.accLogin(YXLoginActivity.this,
								name, pwd);
						mRetCode = code;
						mHandler.sendEmptyMessage(code);
					}
				};
			}.start();
		}
	}

	/**
	 * Any existing dialog is dismissed first, so only one is ever tracked. It is cancelable, so
	 * back closes the dialog while the worker thread keeps running.
	 */
	private void showProgressDialog(final String text) {
		dismissProgressDialog();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		processBack();
	}

	/**
	 * Back moves one page toward login, and only the login page closes the activity; the name page
	 * returns to mBeforePage, which is either the method page or the phone page.
	 */
	private void processBack() {
		if (mCurrentPage == YXDefine.PAGE_REGISTER_METHOD) {
			mViewPager.setCurrentItem(YXDefine.PAGE_LOGIN);
		} else if (mCurrentPage == YXDefine.PAGE_REGISTER_BY_PHONE) {
			mViewPager.setCurrentItem(YXDefine.PAGE_REGISTER_METHOD);
		} else if (mCurrentPage == YXDefine.PAGE_REGISTER_BY_NAME) {
			mViewPager.setCurrentItem(mBeforePage);
		} else if (mCurrentPage == YXDefine.PAGE_LOGIN) {
			finish();
		}
	}

	/**
	 * Created on the UI thread during construction, so every case runs on the main thread; this is
	 * why workers post here instead of touching views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// finish() leads to onDestroy, which reports the open id because the worker set
			// mRetCode to 0 before posting.
			case MSG_RES_LOGIN_SUCCESS:
				dismissProgressDialog();
				YXGameManager.getInstance().showHelper();
				finish();
				break;
			case MSG_RES_ACC_PSW_ERROR:// -2
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "账号或者密码错误!", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_OAUTH_EXPIRE:// -3
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "token过期!", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_UNKOWN_ERROR:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "游戏不存在!", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_SYSTEM_ERROR:// 1
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "服务器内部异常!", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_SERVER_ERROR:// -1
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "服务器逻辑处理异常错误!", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_PARAM_ERROR:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "参数错误！", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_USER_EXSIT:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "用户名已存在！", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_REGIST_ERROR:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "注册失败！", Toast.LENGTH_LONG).show();
				break;
			case MSG_CLOSE_ERROR_MSG:
				dismissProgressDialog();
				mLayError.setVisibility(View.GONE);
				break;
			// Success of a binding name registration; getSmsCenterPhone gets mBsid only when
			// binding was chosen.
			case MSG_NAME_REGISTER_SUCCESS:
				dismissProgressDialog();
				YXGameManager.getInstance().showHelper();
				if (mCanBind) {
					YXGameManager.getInstance().getSmsCenterPhone(mBsid);
				}
				finish();
				break;
			case MSG_RES_SIGN_ERROR:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "签名验证失败！", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_GET_PROTOCOL_SUCCESS:
				dismissProgressDialog();
				Intent it = new Intent(YXLoginActivity.this,
						YXServiceTermActivity.class);
				it.putExtra(YXServiceTermActivity.EXTRA_NAME, (String) msg.obj);
				startActivity(it);
				break;
			case MSG_RES_GET_PROTOCOL_ERROR:
				dismissProgressDialog();
				Toast.makeText(YXLoginActivity.this, "获取失败！", Toast.LENGTH_LONG).show();
				break;
			case MSG_RES_GET_CODE_FAILURE:
				dismissProgressDialog();
				showErrorMessage("获取验证码失败！");
				break;
			// Each tick shows the remaining seconds, decrements info.time and posts itself again
			// after 1000 ms; with time 60 the label runs from "60秒" down to "1秒", and at 0 the
			// button is enabled again.
			case MSG_RES_GET_CODE_SUCCESS:
				dismissProgressDialog();
				YXBindInfo info = (YXBindInfo) msg.obj;
				if (info.time <= 0) {
					mTxtVcode.setText("获取验证码");
					mTxtVcode.setEnabled(true);
				} else {
					mTxtVcode.setText(String.valueOf(info.time) + "秒");
					mTxtVcode.setEnabled(false);
					Message msg1 = mHandler.obtainMessage();
					msg1.what = MSG_RES_GET_CODE_SUCCESS;
					info.time--;
					msg1.obj = info;
					mHandler.sendMessageDelayed(msg1, 1000);
				}
				break;
			// The progress dialog stays up: the SMS goes out now and the first poll runs after
			// POLL_TIME.
			case MSG_RES_SMS_PHONE_SUCCESS:
				sendPhoneRegSms();
				mHandler.sendEmptyMessageDelayed(MSG_RES_START_POLL, POLL_TIME);
				break;
			case MSG_RES_SMS_PHONE_ERROR:
				dismissProgressDialog();
				showErrorMessage("未获取到sim卡信息，手机注册失败！");
				break;
			case MSG_RES_START_POLL:
				startPolling(true);
				break;
			// A pending poll result uses up one attempt before polling again; startPolling(false)
			// keeps the lowered count.
			case MSG_RES_POLL_ERROR:
				mPollNum -= 1;
				startPolling(false);
				break;
			// Any code without its own case, including unexpected poll or server results, ends in
			// the generic network error banner.
			default:
				dismissProgressDialog();
				showErrorMessage("注册或登陆失败，请检查网络！");
				break;
			}
		};
	};

	/**
	 * One watcher class serves every field and picks its action by comparing the watched
	 * EditText's identity with each field.
	 */
	class CustomTextWatcher implements TextWatcher {

		private EditText mEditText;

		public CustomTextWatcher(EditText e) {
			mEditText = e;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (mEditText == mEdtLoginName) {
				// Typing exactly the preset uid restores its password, and any other name clears
				// the password. Callers that fill both fields must therefore set the name before
				// the password, as the account list does.
				if (str.equals(mUid)) {
					mEdtLoginPwd.setText(mPsw);
				} else {
					mEdtLoginPwd.setText("");
				}
				setDelViewVisible(mDelLoginName, str);
			} else if (mEditText == mEdtLoginPwd) {
				setDelViewVisible(mDelLoginPwd, str);
			} else if (mEditText == mEdtRegPwd) {
				setDelViewVisible(mDelPwd, str);
			} else if (mEditText == mEdtRegName) {
				setDelViewVisible(mDelName, str);
			} else if (mEditText == mEdtPhoneNum) {
				setDelViewVisible(mDelPhoneNum, str);
			} else if (mEditText == mEdtVcode) {
				setDelViewVisible(mDelVcode, str);
			}
		}

	}

	/**
	 * Entering any non-login page records the page being left in mBeforePage; the back arrow shows
	 * on every page except login.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position == YXDefine.PAGE_LOGIN) {
				mCurrentPage = YXDefine.PAGE_LOGIN;
				mViewBack.setVisibility(View.GONE);
				mImgTitle.setImageResource(YXUtil.getDrawable(
						YXLoginActivity.this, "yx_login_title"));
			} else if (position == YXDefine.PAGE_REGISTER_METHOD) {
				mBeforePage = mCurrentPage;
				mCurrentPage = YXDefine.PAGE_REGISTER_METHOD;
				mViewBack.setVisibility(View.VISIBLE);
				mImgTitle.setImageResource(YXUtil.getDrawable(
						YXLoginActivity.this, "yx_select_reg_title"));
			} else if (position == YXDefine.PAGE_REGISTER_BY_NAME) {
				mBeforePage = mCurrentPage;
				mCurrentPage = YXDefine.PAGE_REGISTER_BY_NAME;
				mViewBack.setVisibility(View.VISIBLE);
				mImgTitle.setImageResource(YXUtil.getDrawable(
						YXLoginActivity.this, "yx_register_icon"));
			} else if (position == YXDefine.PAGE_REGISTER_BY_PHONE) {
				mBeforePage = mCurrentPage;
				mCurrentPage = YXDefine.PAGE_REGISTER_BY_PHONE;
				mViewBack.setVisibility(View.VISIBLE);
				mImgTitle.setImageResource(YXUtil.getDrawable(
						YXLoginActivity.this, "yx_reg_phone_title"));
			}
		}

	}

	/**
	 * Empty text hides the delete button; mDelPwd becomes INVISIBLE so it keeps its layout space,
	 * while the others become GONE.
	 */
	private void setDelViewVisible(View delView, String str) {
		if (TextUtils.isEmpty(str)) {
			if (delView == mDelPwd) {
				delView.setVisibility(View.INVISIBLE);
			} else {
				delView.setVisibility(View.GONE);
			}
		} else {
			delView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancels the code countdown and closes the popup, then always invokes the login callback: the
	 * stored open id when mRetCode is 0, otherwise "".
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(MSG_RES_GET_CODE_SUCCESS);
		dimissPop();
		mPopUid = null;
		if (mRetCode == MSG_RES_LOGIN_SUCCESS) {
			YXGameManager.getInstance().getLoginCallback().onCallback(YXSystem.getOpenId(this));
		} else {
			YXGameManager.getInstance().getLoginCallback().onCallback("");
		}
	}

	/**
	 * Lists saved accounts in the drop-down; choosing a row fills both login fields.
	 */
	private class MyListAdapter extends BaseAdapter {

		private Context mContext;

		private List<YXAccountInfo> mInfos;

		public MyListAdapter(Context context, List<YXAccountInfo> infos) {
			mContext = context;
			mInfos = infos;
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through the ViewHolder tag. The click listener is set again on every
		 * bind so that it captures the account at the current position, not the one first shown in
		 * that row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = YXUtil.getLayout(
						mContext,
						"yx_login_menu_item");
				holder = new ViewHolder();
				holder.tvPhone = (TextView) YXUtil.getView(mContext,
						"tv_uid", convertView);
				holder.line = YXUtil.getView(mContext,
						"view_line", convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.line.setVisibility(View.GONE);
			try {
				final YXAccountInfo info = mInfos.get(position);
				holder.tvPhone.setText(info.account);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mEdtLoginName.setText(info.account);
						mEdtLoginName.setSelection(info.account.length());
						mEdtLoginPwd.setText(info.password);
						dimissPop();
					}
				});
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Holds the row views looked up once when a row is first inflated, so later binds skip the
	 * lookups.
	 */
	class ViewHolder {
		ImageView imvType;
		TextView tvPhone, tvType;
		View line;
	}

	/**
	 * Builds a pipe-separated text "reg|brand id|ksid|IMSI|time in ms", with ksid being "k", the
	 * time in milliseconds and four random characters, and sends it to the number from
	 * YXSystem.getOldPhone.
	 */
	private void sendPhoneRegSms() {
		mKsid = "k" + String.valueOf(System.currentTimeMillis()) + YXUtil.getRandomString(4);
		StringBuffer strBuffer = new StringBuffer("reg|");
		strBuffer.append(YXDefine.sBrandId).append("|").append(mKsid).append("|")
				 .append(YXUtil.getIMSI(this)).append("|").append(String.valueOf(System.currentTimeMillis()));
		String content = strBuffer.toString();
		SmsManager smsManager = SmsManager.getDefault();
		YXLog.e("---手机一键注册--sid = " + mKsid + " content = " + content);
		// More than 70 characters is over the single-message limit for UCS-2 SMS text, so the text
		// is split with divideMessage and each part is sent separately.
		if (content.length() > 70) {
			List<String> contents = smsManager.divideMessage(content);
			for (String sms : contents) {
				smsManager.sendTextMessage(YXSystem.getOldPhone(this), null, sms, null, null);
			}
		} else {
			smsManager.sendTextMessage(YXSystem.getOldPhone(this), null, content, null, null);
		}
	}

	/**
	 * First call sets mPollNum to POLL_COUNT (5). A result of 1 while more than one attempt is
	 * left schedules a retry after POLL_TIME, giving five polls in all; the fifth result of 1 is
	 * posted and shown as the system-error toast. Any other result is posted at once, and 0 marks
	 * the login as successful.
	 */
	private void startPolling(boolean isFirst) {
		if (isFirst) {
			mPollNum = POLL_COUNT;
		}
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt mgmt = new YXServiceMgmt();
				int retCode = mgmt.quickBindRegisterLogin(YXLoginActivity.this, true, mKsid);
				if (retCode == 1) {
					if (mPollNum > 1) {
						mHandler.sendEmptyMessageDelayed(MSG_RES_POLL_ERROR,
								POLL_TIME);
					} else {
						if (retCode == 0) {
							mRetCode = MSG_RES_LOGIN_SUCCESS;
						}
						mHandler.sendEmptyMessage(retCode);
					}
				} else {
					if (retCode == 0) {
						mRetCode = MSG_RES_LOGIN_SUCCESS;
					}
					mHandler.sendEmptyMessage(retCode);
				}
			}
		}.start();
	}
}
