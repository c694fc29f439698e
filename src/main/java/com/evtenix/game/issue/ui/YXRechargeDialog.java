/*
 * Builds a fresh dialog on each showDialog call, inflating the layout by name through YXUtil and
 * filling its title and content views. The confirm button's listener captures that final dialog
 * instance, so it dismisses exactly the dialog it belongs to.
 */
package com.evtenix.game.issue.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtenix.game.issue.util.YXUtil;

/**
 * 充值说明对话框: a title, a text and a button that closes it.
 */
public class YXRechargeDialog {

	public void showDialog(Context context, String title, String content) {
		View view = YXUtil.getLayout(context, "yx_recharge_resume_dialog");
		final Dialog dialog = new Dialog(context, YXUtil.getStyle(context, "yx_MyDialog"));
		((TextView) YXUtil.getView(context, "yx_recharge_resume_dialog_title", view)).setText(title);
		((TextView) YXUtil.getView(context, "yx_recharge_resume_dialog_content", view)).setText(content);
		YXUtil.getView(context, "comfirm_btn", view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
