/*
 * An Alipay recharge screen with two payment routes: a "safe" payment and a WAP web payment. The
 * amount field starts from YXDefine.sMoney. In goods mode the field is locked; otherwise a text
 * watcher keeps the product line and the promotion line in step with what is typed. Either pay
 * button checks the amount against zero and any money limit, then shows a progress dialog and
 * calls payByBusiness on a worker thread. mHandler then either launches YXRechargeBaoMainActivity
 * through the parent activity or opens YXRechargeBaoWebActivity for a result. Outcomes leave as an
 * ACTION_RECHARGE_RESULT broadcast carrying retCode. A receiver for ACTION_GET_PAY_SUCCESS
 * refreshes the payment notice. mRetCode and mSelectMoney are shared between the click handler,
 * the workers and mHandler.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXOrderInfo;
import com.evtenix.game.issue.model.YXPayActInfo;
import com.evtenix.game.issue.model.YXPayInfo;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXPayInfoUtil;
import com.evtenix.game.issue.util.YXUtil;

/**
 * 支付宝充值页面
 */
@SuppressWarnings("deprecation")
public class YXRechargeBaoActivity extends Activity implements View.OnClickListener {
	private View mView;
	private EditText mEtAmount;
	private FrameLayout mLayEdit;
	private LinearLayout mLayLoading;
	private LinearLayout mLayInput;
	private TextView mTvAmount;
	private TextView mTvProduct;
	private TextView mTvRole;
	private TextView mTvActDesc;
	private TextView mTvDesc;
	private Button mBtnPaySafe;
	private Button mBtnPayWap;
	private YXRechargeDialog mDialog;
	/**
	 * Result code sent in the broadcast; -99 stands for "no code known" and is also the fallback
	 * when a result intent lacks retCode.
	 */
	private int mRetCode = -99;
	private ProgressDialog mProgressDialog;

	/**
	 * Amount in the field's units, captured at click time; the workers send it multiplied by 100
	 * and the safe-pay launch passes it as an extra.
	 */
	private long mSelectMoney = 0l;
	/**
	 * Pay settings for TYPE_PAY_ZFB (notice text, money limit and limit message); may be null, and
	 * every use checks for that.
	 */
	private YXPayInfo mPayInfo;

	/** 请求失败 */
	private final int MSG_RECHARGE_REQUEST_FAIL = -200;

	/**
	 * Success message codes posted by the safe and WAP workers respectively.
	 */
	private final int MSG_ALIPAY_SAFE_REQUEST = 203;
	private final int MSG_ALIPAY_WAP_REQUEST = 204;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = YXUtil.getLayout(this, "yx_recharge_zfb");
		setContentView(mView);
		init();
		// Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
		// activity's.
		IntentFilter filter = new IntentFilter();
		filter.addAction(YXRechargeMainActivity.ACTION_GET_PAY_SUCCESS);
		this.registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Puts the cursor after the current amount each time the screen resumes.
		mEtAmount.setSelection(mEtAmount.getText().length());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the failure is caught and only logged.
		try {
			this.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() { 
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); 
			if (YXRechargeMainActivity.ACTION_GET_PAY_SUCCESS.equals(action)) {
				// Uses TYPE_PAY_ZFB, like the safe-pay request. It refreshes the notice and
				// the promotion line for the amount currently typed (empty counts as 0).
				mPayInfo = YXPayInfoUtil.getPayInfo(YXDefine.TYPE_PAY_ZFB); 
				if (mPayInfo != null && (!TextUtils.isEmpty(mPayInfo.comment))) {
					mTvDesc.setText(mPayInfo.comment);
				}
				setActDesc(TextUtils.isEmpty(mEtAmount.getText()) ? 0 : Long.parseLong(mEtAmount.getText().toString()));
			}
		}
	};

	private void init() {
		mLayEdit = (FrameLayout) YXUtil.getView(this, "yx_recharge_head_lay2", mView);
		mLayLoading = (LinearLayout) YXUtil.getView(this, "yx_loading_lay", mView);
		mLayInput = (LinearLayout) YXUtil.getView(this, "yx_recharge_head_lay0", mView);
		mEtAmount = (EditText) YXUtil.getView(this, "yx_recharge_head_edit", mView);
		mTvAmount = (TextView) YXUtil.getView(this, "yx_recharge_head_text", mView);
		mTvProduct = (TextView) YXUtil.getView(this, "yx_recharge_head_tv_product", mView);
		mTvRole = (TextView) YXUtil.getView(this, "yx_recharge_head_tv_role", mView);
		mBtnPaySafe = (Button) YXUtil.getView(this, "yx_recharge_list_item_zfb_btn1", mView);
		mBtnPayWap = (Button) YXUtil.getView(this, "yx_recharge_list_item_zfb_btn2", mView);
		mTvActDesc = (TextView) YXUtil.getView(this, "yx_recharge_head_tv_desc", mView);
		mTvDesc = (TextView) YXUtil.getView(this, "yx_recharge_list_item_zfb_desc", mView);
		// Starting state: the loading row is hidden and the editable field is shown in place of
		// the static amount text.
		mLayLoading.setVisibility(View.GONE);
		mEtAmount.setVisibility(View.VISIBLE);
		mTvAmount.setVisibility(View.GONE);
		mTvRole.setText(YXDefine.sRoleName);
		// Goods mode fixes the price: the field is disabled, no watcher or tap-to-type listener is
		// attached, and the product line shows the goods name.
		if (YXDefine.sIsPayGoods) {
			mLayEdit.setBackgroundResource(YXUtil.getDrawable(YXRechargeBaoActivity.this, "yx_item_bg2"));
			mEtAmount.setEnabled(false);
			mTvProduct.setText(this.getString(YXUtil.getString(this, "yx_recharge_product_name_text")) + YXDefine.sGoodsName);
		} else {
			mEtAmount.setEnabled(true);
			// The watcher is attached before setText below, so that setText already fires
			// afterTextChanged and fills the product line.
			mEtAmount.addTextChangedListener(mWatcher);
			mLayInput.setOnClickListener(this);
		}
		mEtAmount.setText(String.valueOf(YXDefine.sMoney));
		mBtnPaySafe.setOnClickListener(this);
		mBtnPayWap.setOnClickListener(this);
		mTvActDesc.setOnClickListener(this);
		mPayInfo = YXPayInfoUtil.getPayInfo(YXDefine.TYPE_PAY_ZFB); 
		if (mPayInfo != null && (!TextUtils.isEmpty(mPayInfo.comment))) {
			mTvDesc.setText(mPayInfo.comment);
		}
		// Shows the promotion for the starting amount, since in goods mode no watcher will do it.
		setActDesc(YXDefine.sMoney);
	}

	private void setActDesc(long amount) {
		YXPayActInfo info = YXPayInfoUtil.getPayActInfo(amount);
		// A null result means no promotion applies; the line is hidden, so it cannot be tapped for
		// details.
		if (info == null) {
			mTvActDesc.setVisibility(View.GONE);
		} else {
			mTvActDesc.setVisibility(View.VISIBLE);
			mTvActDesc.setText(info.title);
		}
	}

	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// An empty field is treated as 0 so that the parse calls below still get a number.
			if ("".equals(str)) {
				str = "0";
			}

			// The displayed product value is the amount divided by the exchange rate as a double;
			// for example, "100" at rate 10 shows 10.0 followed by the unit.
			mTvProduct.setText(getString(YXUtil.getString(YXRechargeBaoActivity.this, "yx_recharge_product_name_text")) + (Double.parseDouble(str) / YXDefine.sExchangeRate) + YXDefine.sUnit);
			setActDesc(Long.parseLong(str));
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == mBtnPaySafe.getId()) {
			String amount = mEtAmount.getText().toString();
			// Empty input and a zero amount ("0", "00", ...) are rejected before any request.
			if (TextUtils.isEmpty(amount) || Long.parseLong(amount) == 0) {
				Toast.makeText(YXRechargeBaoActivity.this, getString(YXUtil.getString(YXRechargeBaoActivity.this, "yx_recharge_input_none_text")), Toast.LENGTH_SHORT).show();
			} else {
				mSelectMoney = Long.parseLong(amount);
				// The limit applies only when it is positive. With a limit of 500, an amount of
				// 600 shows tishidesc and sends no request; a limit of 0 means no cap.
				if (mPayInfo != null && mPayInfo.moneylimit > 0) {
					if (mSelectMoney > mPayInfo.moneylimit) {
						Toast.makeText(YXRechargeBaoActivity.this, mPayInfo.tishidesc, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				startSafeRecharge();
			}
		} else if (id == mBtnPayWap.getId()) {
			String amount = mEtAmount.getText().toString();
			// Same zero and limit checks as the safe path, so both routes accept exactly the same
			// amounts.
			if (TextUtils.isEmpty(amount) || Long.parseLong(amount) == 0) {
				Toast.makeText(YXRechargeBaoActivity.this, getString(YXUtil.getString(YXRechargeBaoActivity.this, "yx_recharge_input_none_text")), Toast.LENGTH_SHORT).show();
			} else {
				mSelectMoney = Long.parseLong(amount);
				if (mPayInfo != null && mPayInfo.moneylimit > 0) {
					if (mSelectMoney > mPayInfo.moneylimit) {
						Toast.makeText(YXRechargeBaoActivity.this, mPayInfo.tishidesc, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				startWapRecharge();
			}
		} else if (id == mLayInput.getId()) {
			// Tapping the input row opens the keyboard for the amount field.
			YXUtil.showSoftInput(mEtAmount);
		} else if (id == mTvActDesc.getId()) {
			// Parses the amount the same way as the receiver, so the dialog describes the
			// promotion for the amount currently typed.
			long amount = TextUtils.isEmpty(mEtAmount.getText()) ? 0 : Long.parseLong(mEtAmount.getText().toString());
			YXPayActInfo info = YXPayInfoUtil.getPayActInfo(amount);

			if (info != null) {
				mDialog = new YXRechargeDialog();
				mDialog.showDialog(this, "活动说明", info.content);
			}
		}
	}

	/**
	 * 启动 支付宝Wap支付
	 */
	private void startBaoWapPay(String alipayWapUrl) {
		Intent intent = new Intent(this, YXRechargeBaoWebActivity.class);
		intent.putExtra("extra_name_url", alipayWapUrl);
		// Request code 100 is the one onActivityResult matches; the web page's outcome comes back
		// in the result intent.
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == 100) {
			// A null result, for example when the web page is left without setting a result, and a
			// missing extra both give -99.
			if (result != null && result.hasExtra("retCode")) {
				mRetCode = result.getIntExtra("retCode", -99); 
			} else {
				mRetCode = -99; 
			}
			// finishAct only broadcasts mRetCode; this activity stays open.
			finishAct();
		}
	};
	
	private void finishAct() {
		// The code travels to whoever listens for ACTION_RECHARGE_RESULT, under the same "retCode"
		// key the web activity uses.
		Intent it = new Intent(YXRechargeMainActivity.ACTION_RECHARGE_RESULT);
		it.putExtra("retCode", mRetCode);
		this.sendBroadcast(it);
	}
	
	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage(getString(YXUtil.getString(this, "yx_recharge_pay_loading_text")));
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// 支付宝支付（安全支付）请求
			case MSG_ALIPAY_SAFE_REQUEST: {
				dismissProgressDialog();
				Bundle data = msg.getData();
				// The payment screen is started through getParent(), so this activity is expected
				// to be hosted inside a parent activity.
				Intent it = new Intent(getParent(), YXRechargeBaoMainActivity.class);
				// Type 1 tells the target activity this is the safe-pay route.
				it.putExtra("recharge_type", 1);
				it.putExtra("notifyurl", data.getString("notifyurl"));
				it.putExtra("orderid", data.getString("orderid"));
				// The amount the order was placed for, whatever the field holds by now.
				it.putExtra("amount", String.valueOf(mSelectMoney));
				getParent().startActivity(it);
				break;
			}
			
			// 支付宝WAP支付
			case MSG_ALIPAY_WAP_REQUEST: {
				dismissProgressDialog();
				// obj is the YXOrderInfo the WAP worker filled in; only its zfbWapUrl is used
				// here.
				YXOrderInfo info = (YXOrderInfo)msg.obj;   
				startBaoWapPay(info.zfbWapUrl);
				break;
			}
			
			case MSG_RECHARGE_REQUEST_FAIL:
				Toast.makeText(YXRechargeBaoActivity.this, getString(YXUtil.getString(YXRechargeBaoActivity.this, "yx_request_fail_text")), Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				// Overwrites the code payByBusiness returned, so listeners only ever see -99 for a failed
				// request.
				mRetCode = -99; 
				finishAct();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 支付宝支付 安全支付
	 */
	private void startSafeRecharge() {
		// The dialog is shown before the worker starts; every message the worker posts leads to a
		// handler branch that dismisses it.
		showProgressDialog();
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt mgmt = new YXServiceMgmt();
				YXOrderInfo info = new YXOrderInfo();
				// Runs off the UI thread; mRetCode is written here and read later on the UI
				// thread. Amounts go to payByBusiness multiplied by 100, so 50 becomes 5000.
				mRetCode = mgmt.payByBusiness(YXRechargeBaoActivity.this, YXDefine.TYPE_PAY_ZFB,
						mSelectMoney * 100, "", "", YXDefine.sOrderId, 
						YXDefine.sOrderTime, YXDefine.sMoney * 100, YXDefine.sNotifyUrl, info);
				// Only code 0 posts the order details; every other code ends in the shared failure
				// message.
				if (mRetCode == 0) {
					Bundle data = new Bundle();
					data.putString("orderid", info.orderId);
					data.putString("merchantOrderTime", info.merchantOrderTime);
					data.putString("merchantOrderId", info.merchantOrderId);
					data.putString("merchantId", info.merchantId);
					data.putString("sign", info.sign);
					data.putString("notifyurl", info.notifyUrl);
					Message msg = mHandler.obtainMessage();
					msg.setData(data);
					msg.what = MSG_ALIPAY_SAFE_REQUEST;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_RECHARGE_REQUEST_FAIL);
				}
			};
		}.start();
	}

	/**
	 * 支付宝支付 WAP
	 */
	private void startWapRecharge() {
		showProgressDialog();
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt mgmt = new YXServiceMgmt();
				YXOrderInfo info = new YXOrderInfo();
				// Same call as the safe path but with TYPE_PAY_ZFB_WAP. On success the whole
				// YXOrderInfo travels as msg.obj for its zfbWapUrl.
				mRetCode = mgmt.payByBusiness(YXRechargeBaoActivity.this, YXDefine.TYPE_PAY_ZFB_WAP,
						mSelectMoney * 100, "", "", YXDefine.sOrderId, 
						YXDefine.sOrderTime, YXDefine.sMoney * 100, YXDefine.sNotifyUrl, info);
				// Any non-zero code takes the same failure path as the safe route.
				if (mRetCode == 0) {
					Message msg = mHandler.obtainMessage();
					msg.obj = info;
					msg.what = MSG_ALIPAY_WAP_REQUEST; 
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_RECHARGE_REQUEST_FAIL);
				}
			};
		}.start();
	}
}
