/*
 * Runs a recharge screen for the CFT payment type. The player types an amount, or sees a fixed one
 * when paying for goods, and the screen shows the product text and any matching activity text. Pay
 * places an order on a background thread, and mHandler then either opens the payment activity
 * through the parent activity or toasts and broadcasts a failure code. The worker thread writes
 * mRetCode and the order result, and the handler reads them back on the main thread. A broadcast
 * receiver reloads the pay settings when they arrive after creation.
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

import com.tenpay.android.service.TenpayServiceHelper;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXOrderInfo;
import com.evtenix.game.issue.model.YXPayActInfo;
import com.evtenix.game.issue.model.YXPayInfo;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXPayInfoUtil;
import com.evtenix.game.issue.util.YXUtil;

public class YXRechargeCftActivity extends Activity implements View.OnClickListener {
	private YXPayInfo mPayInfo;
	/**
	 * Starts at -99, the same code the failure path broadcasts, and is overwritten by the result
	 * of payByBusiness.
	 */
	private int mRetCode = -99;
	/**
	 * Set from the field only once Pay passes validation, then read by the worker thread and by
	 * the handler.
	 */
	private long mSelectMoney = 0l;
	private View mView;

	private LinearLayout mLayLoading;
	private FrameLayout mLayEdit;
	private LinearLayout mLayInput;
	private EditText mEtAmount;
	private TextView mTvAmount;
	private TextView mTvProduct;
	private TextView mTvRole;
	private TextView mTvActDesc;
	private TextView mTvDesc;

	private Button mBtnPay;

	private ProgressDialog mProgressDialog;

	/**
	 * Codes the worker thread posts to mHandler, one for a failed order and one for a token ready
	 * to pay.
	 */
	private final int MSG_RECHARGE_REQUEST_FAIL = -200;
	private final int MSG_CFT_REQUEST = 203;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = YXUtil.getLayout(this, "yx_recharge_cft");
		setContentView(mView);

		init();

		IntentFilter filter = new IntentFilter();
		filter.addAction(YXRechargeMainActivity.ACTION_GET_PAY_SUCCESS);
		// Registered here and unregistered in onDestroy, where any exception from unregistering is
		// only printed.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Moves the cursor to the end of the prefilled amount each time the screen returns.
		mEtAmount.setSelection(mEtAmount.getText().length());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		mLayEdit = (FrameLayout) YXUtil.getView(this, "yx_recharge_head_lay2",
				mView);
		mLayLoading = (LinearLayout) YXUtil.getView(this, "yx_loading_lay",
				mView);
		mLayInput = (LinearLayout) YXUtil.getView(this, "yx_recharge_head_lay0",
				mView);
		mEtAmount = (EditText) YXUtil.getView(this, "yx_recharge_head_edit",
				mView);
		mTvAmount = (TextView) YXUtil.getView(this, "yx_recharge_head_text",
				mView);
		mTvProduct = (TextView) YXUtil.getView(this,
				"yx_recharge_head_tv_product", mView);
		mTvRole = (TextView) YXUtil.getView(this, "yx_recharge_head_tv_role",
				mView);
		mTvDesc = (TextView) YXUtil.getView(this,
				"yx_recharge_list_item_cft_desc", mView);
		mBtnPay = (Button) YXUtil.getView(this,
				"yx_recharge_list_item_cft_btn", mView);
		mTvActDesc = (TextView) YXUtil.getView(this,
				"yx_recharge_head_tv_desc", mView);

		mLayLoading.setVisibility(View.GONE);
		mEtAmount.setVisibility(View.VISIBLE);
		mTvAmount.setVisibility(View.GONE);
		mTvRole.setText(YXDefine.sRoleName);
		// With fixed goods the amount field is locked and the product line names the goods;
		// otherwise the field stays editable and the watcher keeps the product line current.
		if (YXDefine.sIsPayGoods) {
			mLayEdit.setBackgroundResource(YXUtil.getDrawable(this,
					"yx_item_bg2"));
			mEtAmount.setEnabled(false);
			mTvProduct.setText(getString(YXUtil.getString(this,
					"yx_recharge_product_name_text"))
					+ YXDefine.sGoodsName);
		} else {
			mEtAmount.setEnabled(true);
			mEtAmount.addTextChangedListener(mWatcher);
			mLayInput.setOnClickListener(this);
		}
		// In the editable case the watcher is already attached, so this setText runs it once and
		// fills the product line from sMoney; in the goods case no watcher exists and the goods
		// name stays.
		mEtAmount.setText(String.valueOf(YXDefine.sMoney));
		mBtnPay.setOnClickListener(this);
		mTvActDesc.setOnClickListener(this);

		// May be null until the pay settings are loaded; the receiver repeats this lookup when
		// they arrive.
		mPayInfo = YXPayInfoUtil.getPayInfo(YXDefine.TYPE_PAY_CFT);
		if (mPayInfo != null && !TextUtils.isEmpty(mPayInfo.comment)) {
			mTvDesc.setText(mPayInfo.comment);
		}
		setActDesc(YXDefine.sMoney);
	}

	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// An empty field counts as 0, so the number parsing below gets "0" instead of an empty
			// string.
			if ("".equals(str)) {
				str = "0";
			}
			// Product value is the typed amount divided by the exchange rate, e.g. "100" with a
			// rate of 10 shows 10.0 followed by the unit.
			mTvProduct.setText(getString(YXUtil.getString(
					YXRechargeCftActivity.this, "yx_recharge_product_name_text"))
					+ Double.parseDouble(str) / YXDefine.sExchangeRate
					+ YXDefine.sUnit);
			setActDesc(Long.parseLong(str));
		}
	};

	/**
	 * Hides the activity label when no activity matches the amount, so the old title does not
	 * linger.
	 */
	private void setActDesc(long money) {
		YXPayActInfo info = YXPayInfoUtil.getPayActInfo(money);
		if (info == null) {
			mTvActDesc.setVisibility(View.GONE);
		} else {
			mTvActDesc.setVisibility(View.VISIBLE);
			mTvActDesc.setText(info.title);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == mBtnPay.getId()) {
			String amount = mEtAmount.getText().toString();
			// Empty or zero amounts are refused with a toast and no order is made.
			if (TextUtils.isEmpty(amount) || Long.parseLong(amount) == 0) {
				Toast.makeText(
						YXRechargeCftActivity.this,
						getString(YXUtil
								.getString(YXRechargeCftActivity.this,
										"yx_recharge_input_none_text")),
						Toast.LENGTH_SHORT).show();
			} else {
				mSelectMoney = Long.parseLong(amount);
				// A moneylimit of 0 or less means no cap; e.g. with a limit of 500, an amount of
				// 600 shows tishidesc and starts nothing.
				if (mPayInfo != null && mPayInfo.moneylimit > 0
						&& mSelectMoney > mPayInfo.moneylimit) {
					Toast.makeText(this, mPayInfo.tishidesc, Toast.LENGTH_SHORT)
							.show();
				} else {
					startRecharge();
				}
			}
		} else if (id == mLayInput.getId()) {
			YXUtil.showSoftInput(mEtAmount);
		} else if (id == mTvActDesc.getId()) {
			// Looks up the activity for the current amount, empty counting as 0, and shows its
			// content in a dialog only if one matches.
			YXPayActInfo info = YXPayInfoUtil.getPayActInfo(TextUtils.isEmpty(mEtAmount.getText()) ? 0 : Long
					.parseLong(mEtAmount.getText().toString()));
			if (info != null) {
				YXRechargeDialog dialog = new YXRechargeDialog();
				dialog.showDialog(this, "活动说明", info.content);
			}
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Pay settings may arrive after onCreate, so the description and activity text are
			// refreshed when they do, for the amount typed by then.
			if (YXRechargeMainActivity.ACTION_GET_PAY_SUCCESS.equals(action)) {
				mPayInfo = YXPayInfoUtil.getPayInfo(YXDefine.TYPE_PAY_CFT);
				if (mPayInfo != null && !TextUtils.isEmpty(mPayInfo.comment)) {
					mTvDesc.setText(mPayInfo.comment);
				}
				setActDesc(TextUtils.isEmpty(mEtAmount.getText()) ? 0
						: Long.parseLong(mEtAmount.getText().toString()));
			}
		}
	};

	private boolean isInstallCFT() {
		TenpayServiceHelper serviceHelper = new TenpayServiceHelper(this);
		return serviceHelper.isTenpayServiceInstalled(9);
	}

	private void finishAct() {
		// Does not close the screen; it only broadcasts mRetCode under "retCode" with the result
		// action from YXRechargeMainActivity.
		Intent it = new Intent(YXRechargeMainActivity.ACTION_RECHARGE_RESULT);
		it.putExtra("retCode", mRetCode);
		sendBroadcast(it);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CFT_REQUEST:
				// Runs on the main thread once the order succeeded, so the progress dialog can be
				// closed here.
				dismissProgressDialog();
				Bundle data = msg.getData();
				// The intent is built from and started by the parent activity, so this screen must
				// be hosted inside another activity. The token and account come from the order
				// filled in by payByBusiness, and the account goes out under the key "accId".
				Intent it = new Intent(YXRechargeCftActivity.this.getParent(),
						YXRechargeBaoMainActivity.class);
				// Tells the payment screen whether the Tenpay service was found on the device.
				if (!isInstallCFT()) {
					it.putExtra("cftinstall", false);
				} else {
					it.putExtra("cftinstall", true);
				}
				it.putExtra("recharge_type", 3);
				it.putExtra("tokenId", data.getString("tokenId"));
				it.putExtra("accId", data.getString("acctId"));
				// Passes the amount in the units the player typed, not the multiplied value sent
				// with the order.
				it.putExtra("amount", String.valueOf(mSelectMoney));
				YXRechargeCftActivity.this.getParent().startActivity(it);
				break;
			case MSG_RECHARGE_REQUEST_FAIL:
				Toast
						.makeText(
								YXRechargeCftActivity.this,
								getString(YXUtil.getString(
										YXRechargeCftActivity.this,
										"yx_request_fail_text")),
								Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				// Resets the code to -99 before broadcasting, whatever nonzero value payByBusiness
				// returned.
				mRetCode = -99;
				finishAct();
				break;
			default:
				break;
			}
		};
	};

	private void showProgressDialog() {
		// A new dialog is made for every order; it can be cancelled by the user, and the null
		// check in dismissProgressDialog makes a second dismiss harmless.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog
				.setMessage(getString(YXUtil.getString(this,
						"yx_recharge_pay_loading_text")));
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void startRecharge() {
		showProgressDialog();
		// The order request runs off the main thread, and its outcome reaches the UI only through
		// mHandler messages.
		new Thread() {
			public void run() {
				YXServiceMgmt serviceMgmt = new YXServiceMgmt();
				YXOrderInfo orderInfo = new YXOrderInfo();
				// Both amounts are multiplied by 100, e.g. a typed 25 is sent as 2500; orderInfo
				// is filled by the call, and a return of 0 counts as success.
				mRetCode = serviceMgmt.payByBusiness(YXRechargeCftActivity.this, YXDefine.TYPE_PAY_CFT,
						mSelectMoney * 100, "", "",
						YXDefine.sOrderId, YXDefine.sOrderTime,
						YXDefine.sMoney * 100, YXDefine.sNotifyUrl, orderInfo);
				if (mRetCode == 0) {
					Bundle data = new Bundle();
					data.putString("tokenId", orderInfo.tokenId);
					data.putString("acctId", orderInfo.acctId);
					Message msg = mHandler.obtainMessage();
					msg.setData(data);
					msg.what = MSG_CFT_REQUEST;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_RECHARGE_REQUEST_FAIL);
				}
			};
		}.start();
	}
}
