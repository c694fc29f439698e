/*
 * Runs one payment attempt entirely inside onCreate and never shows a layout. It reads the order
 * from the launching intent and pays through TenpayServiceHelper when Tenpay is chosen and
 * installed; otherwise it toasts an install prompt. It then broadcasts ACTION_RECHARGE_RESULT for
 * YXRechargeMainActivity's receiver and finishes.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evtenix.game.issue.util.YXUtil;
import com.tenpay.android.service.TenpayServiceHelper;

/**
 * Hands an order to the payment client named by "recharge_type" (1 Alipay safe pay, 3 Tenpay),
 * then broadcasts the result with its retCode (0 paid) and closes.
 */
public class YXRechargeBaoMainActivity extends Activity {
	private static final int TYPE_CFT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		int type = it.getIntExtra("recharge_type", 0);
		// -99 marks that no payment ran, and the receiver treats any non-zero code as failure, so
		// the prompt path still reports a failed payment.
		int retCode = -99;
		if (type == TYPE_CFT && it.getBooleanExtra("cftinstall", false)) {
			retCode = new TenpayServiceHelper(this).pay(it.getStringExtra("tokenId"),
					it.getStringExtra("accId"), it.getStringExtra("amount"));
		} else {
			// No Alipay client is bundled, so safe pay always asks for one to be installed.
			String prompt = type == TYPE_CFT ? "yx_recharge_cft_install_text" : "yx_recharge_zfb_install_text";
			Toast.makeText(this, getString(YXUtil.getString(this, prompt)), Toast.LENGTH_LONG).show();
		}
		Intent result = new Intent(YXRechargeMainActivity.ACTION_RECHARGE_RESULT);
		result.putExtra("retCode", retCode);
		sendBroadcast(result);
		finish();
	}
}
