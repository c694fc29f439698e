package com.evtenix.game.issue.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXUtil;

public class YXFloatDialog extends LinearLayout {

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowManagerParams;
	
	private TextView mTxtWelcome;
	
	private Context mContext;
	
	public YXFloatDialog(Context context) {
		super(context);
		
		initView(context);
	}

	private void initView(Context context) {
		
		this.mContext = context;
		
		// Taken from the application context, so the overlay does not use the window manager of
		// the passed context.
		mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		mWindowManagerParams = new WindowManager.LayoutParams();
		mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mWindowManagerParams.format = PixelFormat.RGBA_8888;
		
		// Key input stays with the window beneath, and touches outside this view pass through.
		mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                

		mWindowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗显示的停靠位置
		
		// With top-left gravity, these are pixel offsets from that corner.
		mWindowManagerParams.x = 20;
		mWindowManagerParams.y = 20;

		mWindowManagerParams.width = LayoutParams.MATCH_PARENT;
		mWindowManagerParams.height = LayoutParams.WRAP_CONTENT;


		// Inflate into this view before looking up the welcome text inside it.
		YXUtil.getLayout(context, "yx_float_window", this,true);
		
		mTxtWelcome = (TextView) YXUtil.getView(mContext, "txt_welcome", this);
		
	}
	
	public void show() {
		mTxtWelcome.setText(YXSystem.getUid(mContext) + ",欢迎回来！");
		
		// A greeting still up only takes the new text: adding a view that is already attached throws.
		if (getParent() == null) {
			mWindowManager.addView(this, mWindowManagerParams);
		}
	}
	
	public void hide() {
		// The helper closes itself 1.5 s after show, so a later hideHelper or exitHelper finds it
		// gone; removing it again would throw.
		if (getParent() != null) {
			mWindowManager.removeView(this);
		}
	}

}
