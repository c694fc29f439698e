/*
 * Runs login, account switching, payment launch and SMS quick-bind for a host game through one
 * shared instance. initSDK must run first: it maps resource ids, reads the channel id, and builds
 * the float helper and the switch dialog that login later uses. Login either opens the login
 * activity or shows the switch dialog while a background thread tries token login and then account
 * login. The worker threads only post message codes to mHandler, which dismisses dialogs, calls
 * the host callbacks and shows toasts. The pay methods copy the order into static YXDefine fields
 * before opening the recharge activity.
 */
package com.evtenix.game.issue.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.payjar.R;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.ui.YXLoginActivity;
import com.evtenix.game.issue.ui.YXRechargeMainActivity;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXLog;
import com.evtenix.game.issue.util.YXUtil;
import com.evtenix.game.issue.view.YXFloatDialog;

import java.lang.reflect.Field;
import java.util.List;

public class YXGameManager {
	/**
	 * Message codes handled by mHandler; a code with no case of its own gets the default
	 * network-failure toast.
	 */
	private final static int MSG_LOGIN_OK = 1;
	private final static int MSG_LOGIN_ERROR = 2;
	private final static int MSG_CLOSE_FLOAT_WIN = 3;
	private static final int MSG_RES_SMS_PHONE_SUCCESS = 4;
	private static final int MSG_RES_SMS_PHONE_ERROR = 5;
	private static final int MSG_RES_START_BIND_POLL = 6;
	private static final int MSG_RES_BIND_POLL_ERROR = 7;
	private static final int MSG_RES_BIND_SUCCESS = 8;
	private static final int MSG_RES_SYS_EXCEPTION = 9;
	private static final int MSG_RES_SERVER_ERROR = 10;
	private static final int MSG_RES_ACC_PWD_ERROR = 11;
	private static final int MSG_RES_TOKEN_EXPIRE = 12;
	private static final int MSG_RES_GAME_UNKNOWN = 13;
	
	private static final int MSG_RES_ACCOUNT_EXIST = 15;
	

	/**
	 * Created lazily by the synchronized getInstance, so every caller shares the callbacks,
	 * dialogs and flags below.
	 */
	private static YXGameManager sInstance = null;

	/**
	 * Set only by startApp. The handler, the worker threads and sendBindSms all read it, so a
	 * login call must come before getSmsCenterPhone.
	 */
	private Context mContext;
	private YXFloatDialog mYXFloatDialog;
	private YXLoginCallback mLoginCallback;
	private YXPayCallback mPayCallback;
	/**
	 * Switch-account dialog built by initSwitchDialog. Both login result messages dismiss it.
	 */
	private Dialog mDialog;
	private TextView mTxtAccount;
	
	/**
	 * Bind session id from getSmsCenterPhone; it goes into the SMS text and is sent with every
	 * poll.
	 */
	private String mBsid;
	/**
	 * Polls still allowed. startBindPolling(true) resets it to 5, and each MSG_RES_BIND_POLL_ERROR
	 * takes one off.
	 */
	private int mPollNum;
	
	/**
	 * True while a switch started from the dialog is under way, so a pending MSG_LOGIN_OK does not
	 * report the old account or show the helper.
	 */
	private boolean isSwitching;

	public synchronized static YXGameManager getInstance() {
		if (sInstance == null) {
			sInstance = new YXGameManager();
		}
		return sInstance;
	}

	private YXGameManager() {
	}

	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that first creates
	 * the instance. All UI work started by the worker threads passes through here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LOGIN_OK:
				mDialog.dismiss();
				// Only a login that was not cut short by a switch reports the open id and shows
				// the helper. The flag is cleared either way.
				if (!isSwitching) {
					mLoginCallback.onCallback(YXSystem.getOpenId(mContext));
					YXGameManager.getInstance().showHelper();
				}
				isSwitching = false;
				break;
			case MSG_LOGIN_ERROR:
				mDialog.dismiss();
				isSwitching = false;
				Bundle bundle = msg.getData();
				// Falls back to the login activity, filled in with the uid and password the worker
				// thread put in the bundle.
				startLoginActivity(mContext, 
						bundle.getString("extra_name_uid"), 
						bundle.getString("extra_name_psw"));
				break;
			case MSG_CLOSE_FLOAT_WIN:
				hideHelper();
				break;
			case MSG_RES_SMS_PHONE_SUCCESS:
				// Reached once the SMS centre number was fetched: the bind SMS goes out first, and
				// the first poll is scheduled 5000 ms later.
				sendBindSms();
				
				//同步返回消息先发出快速绑定的轮询
				this.sendEmptyMessageDelayed(MSG_RES_START_BIND_POLL, 5000);
				break;
			case MSG_RES_SMS_PHONE_ERROR:
				Toast.makeText(mContext, "未获取到手机号码，绑定失败！", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_START_BIND_POLL:
				//第一次开启轮询
				startBindPolling(true);
				break;
			case MSG_RES_BIND_POLL_ERROR:
				//继续开启轮询
				--mPollNum;
				startBindPolling(false);
				break;
			case MSG_RES_BIND_SUCCESS:
				Toast.makeText(mContext, "绑定成功！", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_SYS_EXCEPTION:
				Toast.makeText(mContext, "服务器内部异常！", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_SERVER_ERROR:
				Toast.makeText(mContext, "服务器逻辑处理异常错误!", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_ACC_PWD_ERROR:
				Toast.makeText(mContext, "账号或者密码错误！", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_TOKEN_EXPIRE:
				Toast.makeText(mContext, "token过期!", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_GAME_UNKNOWN:
				Toast.makeText(mContext, "游戏不存在!", Toast.LENGTH_SHORT).show();
				break;
			case MSG_RES_ACCOUNT_EXIST:
				Toast.makeText(mContext, "用户名或手机号已经存在!", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(mContext, "绑定失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public YXLoginCallback getLoginCallback() {
		return mLoginCallback;
	}
	
	public YXPayCallback getPayCallback() {
		return mPayCallback;
	}

	/**
	 * 初始化<br>
	 * 当返回值是TRUE的时候才可以进行登陆，否则不会进行初始化登陆图标等信息
	 * 
	 * @param context
	 * @param appid
	 *            游戏的APPID
	 * @param appkey
	 *            游戏APPKEY
	 * @return 游戏是否初始化成功的返回值
	 */
	public boolean initSDK(Context context, String appid, String appkey) {
		boolean result = false;
		// A null context or an empty appid or appkey returns false without touching any state.
		if (context != null && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey)) {
			// Resource ids must be mapped before the float and switch dialogs look up their
			// layouts, so a failure here returns false before the app info is saved.
			if (setResource(R.class, context)) {
				// 保存应用的APPID和APPKey
				YXSystem.setAppInfo(context, appid, appkey);
				// 获取渠道号
				try {
					ApplicationInfo appInfo = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);
					// Read as Object because a numeric meta-data value comes back as a number
					// rather than a String; a missing key keeps the default product.
					Object channel = appInfo.metaData.get("yx_channelId");
					String channelId = channel == null ? null : String.valueOf(channel);
					if (!TextUtils.isEmpty(channelId)) {
						YXDefine.sProduct = channelId;
					}
					mYXFloatDialog = new YXFloatDialog(context);
					initSwitchDialog(context);
					result = true;
				} catch (Exception e) {
					// Any exception here, including a missing meta-data bundle, leaves result
					// false and the dialogs possibly unbuilt.
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 登陆接口
	 * 
	 * @param context
	 * @param loginCallback
	 */
	public void userLogin(Context context, YXLoginCallback loginCallback) {
		if (context == null || loginCallback == null) {
			return;
		}
		// Kept for mHandler, which calls it once MSG_LOGIN_OK arrives.
		mLoginCallback = loginCallback;
		startApp(context);
	}

	/**
	 * 切换账号接口
	 * 
	 * @param context
	 * @param loginCallback
	 */
	public void userChange(Context context, YXLoginCallback loginCallback) {
		if (context == null || loginCallback == null) {
			return;
		}
		this.mLoginCallback = loginCallback;
		// Clearing the token with validity 0 makes a later startApp see an expired token and go to
		// the login activity.
		YXSystem.setToken(context, "", 0);
		startLoginActivity(context, YXSystem.getUid(context), YXSystem.getPassword(context));
	}

	/**
	 * 清除用户的token
	 * @param context
	 */
	public void clearUser(Context context) {
		YXSystem.setToken(context, "", 0);
	}
	
	/**
	 * <em><strong>接口描述:</strong></em><br>
	 * 		角色充值(点卡或者其他虚拟货币)<br>
	 *<br>
	 * @param name
	 * 		角色名称(玩家为英雄起的名字，例如张飞，关羽等)
	 * @param money
	 * 		需要充值的金额(小于等于0时按10处理)
	 * @param unit
	 * 		游戏币的单位，例如游戏角色的乌金，大洋等(没有对应的单位，可以直接填空字符串"" )
	 * @param exchangeRate
	 * 		游戏币的兑换比例，例如 3000:1，填入的金额就是3000 (此处需要正数的浮点型数据，否则不会打开充值界面)
	 * @param orderid
	 * 		一笔交易唯一的订单号(由游戏接入方根据实际情况自己进行随机生成，如果不随机生成，会出现同一个订单两次支付的情况，导致最后对账不平)
	 * @param propcode
	 * 		道具编码
	 * @param notifyUrl
	 *  	付款成功后的通知接口
	 * @param orderTime
	 *  	用户下单的支付时间
	 * @param ext1     
	 *  	用户自定义的数据字段1
	 * @param ext2     
	 * 		用户自定义的数据字段2
	 * @param ext3
	 * 		用户自定义的数据字段3
	 * @param payCallback    
	 * 		充值后支付回调标志，主要用于判断用户充值是否成功
	 */
	public void startPayGame(Context context, String name, long money, String unit, double exchangeRate, String orderid, String propcode, String notifyUrl, String orderTime,
			String ext1, String ext2, String ext3, YXPayCallback payCallback) {
		// Without a callback nothing happens. With one, a missing context or order id reports back
		// at once and the recharge screen is not opened.
		if (payCallback == null) {
			return;
		}
		mPayCallback = payCallback;
		if (context == null || TextUtils.isEmpty(orderid)) {
			mPayCallback.onCallback();
		} else {
			YXDefine.sRoleName = name;
			YXDefine.sMoney = money;
			YXDefine.sUnit = unit;
			YXDefine.sExchangeRate = exchangeRate;
			YXDefine.sOrderId = orderid;
			YXDefine.sPropCode = propcode;
			YXDefine.sNotifyUrl = notifyUrl;
			YXDefine.sOrderTime = orderTime;
			// The ext fields are only overwritten when non-empty, so an empty value keeps whatever
			// the previous order stored.
			if (!TextUtils.isEmpty(ext1)) {
				YXDefine.sExt1 = ext1;
			}
			if (!TextUtils.isEmpty(ext2)) {
				YXDefine.sExt2 = ext2;
			}
			if (!TextUtils.isEmpty(ext3)) {
				YXDefine.sExt3 = ext3;
			}
			YXDefine.sIsPayGoods = false;
			// A rate of zero or less stops here after the order fields are stored, with no
			// activity started and no callback.
			if (exchangeRate <= 0) {
				return;
			}
			// For example, money 0 or -5 is stored as 10 before the recharge activity opens.
			if (money <= 0) {
				YXDefine.sMoney = 10;
			}
			Intent intent = new Intent(context, YXRechargeMainActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 玩家充值购买（点卡或者其他虚拟货币）<br>	 
	 * @param context 
	 * 		上下文
	 * @param name
	 * 		角色名称
	 * @param money
	 * 		需要充值的金额(人民币计价)
	 * @param goodsName
	 * 		物品名称(由游戏接入方定义和传入)
	 * @param orderid
	 * 		一笔交易唯一的订单号(由游戏接入方根据实际情况自己进行随机生成，如果不随机生成，会出现同一个订单两次支付的情况，导致最后对账不平)
	 * @param propcode
	 * 		道具编码
	 * @param notifyUrl
	 *  	付款成功后的通知接口
	 * @param orderTime
	 * 		用户下单的支付时间
	 * @param ext1
	 * 		用户自定义的数据字段1
	 * @param ext2
	 * 		用户自定义的数据字段2
	 * @param ext3
	 * 		用户自定义的数据字段3
	 * @param payCallback
	 * 		充值后支付回调标志，主要用于判断用户充值是否成功
	 */
	public void startPayGoods(Context context, String name, long money, String goodsName, String orderid, String propcode, 
			String notifyUrl, String orderTime, String ext1, String ext2, String ext3, YXPayCallback payCallback) {
		if (payCallback == null) {
			return;
		}
		mPayCallback = payCallback;
		// Unlike startPayGame, a money value of zero or less is rejected through the callback
		// instead of being raised to 10.
		if (context == null || TextUtils.isEmpty(orderid) || money <= 0) {
			mPayCallback.onCallback();
		} else {
			YXDefine.sRoleName = name;
			YXDefine.sMoney = money;
			YXDefine.sUnit = "";
			// Rate 1 and an empty unit, so money is used as given. The ext fields are always
			// overwritten here, nulls included.
			YXDefine.sExchangeRate = 1;
			YXDefine.sOrderId = orderid;
			YXDefine.sPropCode = propcode;
			YXDefine.sNotifyUrl = notifyUrl;
			YXDefine.sOrderTime = orderTime;
			YXDefine.sExt1 = ext1;
			YXDefine.sExt2 = ext2;
			YXDefine.sExt3 = ext3;
			YXDefine.sIsPayGoods = true;
			YXDefine.sGoodsName = goodsName;
			Intent intent = new Intent(context, YXRechargeMainActivity.class);
			context.startActivity(intent);
		}
	}

	// 显示辅助悬浮窗按钮
	public void showHelper() {
		if (mYXFloatDialog != null) {
			mYXFloatDialog.show();
			// 1.5S之后关闭辅助悬浮窗
			mHandler.removeMessages(MSG_CLOSE_FLOAT_WIN);
			mHandler.sendEmptyMessageDelayed(MSG_CLOSE_FLOAT_WIN, 1500);
		}
	}

	// 隐藏辅助窗
	public void hideHelper() {
		if (mYXFloatDialog != null) {
			mYXFloatDialog.hide();
		}
	}
	
	public void exitHelper() {
		if (mYXFloatDialog != null) {
			mYXFloatDialog.hide();
			// After this, showHelper and hideHelper do nothing until initSDK builds a new helper.
			mYXFloatDialog = null;
		}
	}

	/**
	 * 用户切换的AlertDialog
	 *
	 * @param context
	 */
	public void initSwitchDialog(Context context) {
		View view = YXUtil.getLayout(context, "yx_account_change");
		mDialog = new Dialog(context, YXUtil.getStyle(context, "yx_MyDialog"));
		View viewChange = YXUtil.getView(context, "yx_switch_account", view);
		mTxtAccount = (TextView) YXUtil.getView(context, "yx_account", view);
		// The account text is set here and again each time loginByToken shows the dialog.
		mTxtAccount.setText(YXSystem.getUid(context) + ",");
		viewChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before userChange so the MSG_LOGIN_OK from a login still in progress is
				// ignored.
				isSwitching = true;
				userChange(context, mLoginCallback);
				mDialog.dismiss();
			}
		});

		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key, Back included, so the dialog only closes
				// through the switch button or a login result.
				return true;
			}
		});

		mDialog.setContentView(view);

		Window dialogWindow = mDialog.getWindow();
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();

		// Based on the shorter screen side, so rotation doesn't matter: for example, 1080x1920
		// gives a width of 1080 * 0.8 = 864 px.
		int width = Math.min(dm.widthPixels, dm.heightPixels);
		/**
		 * lp.x与lp.y表示相对于原始位置的偏移. 当参数值包含Gravity.LEFT时,对话框出现在左边,所以lp.x就表示相对左边的偏移,负值忽略.
		 * 当参数值包含Gravity.RIGHT时,对话框出现在右边,所以lp.x就表示相对右边的偏移,负值忽略. 对于lp.y的理解相同.
		 * width,height表示对话框的宽高
		 */
		lp.width = (int) (width * 0.8); // 宽度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	private void startApp(Context context) {
		mContext = context;
		String uid = YXSystem.getUid(context);
		String psw = YXSystem.getPassword(context);
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(psw)) {
			// The stored validity is a time in milliseconds; a token with validity 0, as set by
			// userChange and clearUser, always counts as expired.
			if (System.currentTimeMillis() <= YXSystem.getTokenValid(context)) {
				loginByToken();
			} else {
				startLoginActivity(mContext, uid, psw);
			}
		} else {
			// A missing uid or password still opens the login activity, passing whatever values
			// were stored.
			startLoginActivity(mContext, uid, psw);
		}
	}

	private void loginByToken() {
		// Refreshed here because the dialog text was set at init time and the stored uid may have
		// changed since.
		mTxtAccount.setText(YXSystem.getUid(mContext) + ",");
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt yxServiceMgmt = new YXServiceMgmt();
				String token = YXSystem.getToken(mContext);
				// Token login comes first. On a nonzero code, login is retried with the stored uid
				// and password, and MSG_LOGIN_ERROR is posted only if both fail. Success is posted
				// 1500 ms later, so the dialog stays up at least that long.
				int code = yxServiceMgmt.tokenLogin(mContext, token);
				if (code == 0) {
					mHandler.sendEmptyMessageDelayed(MSG_LOGIN_OK, 1500);
				} else {
					code = yxServiceMgmt.accLogin(mContext, YXSystem.getUid(mContext), YXSystem.getPassword(mContext));
					if (code == 0) {
						mHandler.sendEmptyMessageDelayed(MSG_LOGIN_OK, 1500);
					} else {
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_LOGIN_ERROR;
						Bundle bundle = new Bundle();
						bundle.putString("extra_name_uid", YXSystem.getUid(mContext));
						bundle.putString("extra_name_psw", YXSystem.getPassword(mContext));
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	private void startLoginActivity(Context context, String uid, String password) {
		Intent intent = new Intent(context, YXLoginActivity.class);
		intent.putExtra(YXLoginActivity.EXTRA_NAME_UID, uid);
		intent.putExtra(YXLoginActivity.EXTRA_NAME_PSW, password);
		context.startActivity(intent);
	}

	/**
	 * For each nested class of the jar's R, sets every static field to the id of the same name in
	 * the host package; an unknown name yields 0. Any exception returns false.
	 */
	private static boolean setResource(Class<?> classR, Context context) {
		boolean result = false;
		try {
			Class<?>[] classes = classR.getDeclaredClasses();
			for (Class<?> classObj : classes) {
				Field[] fields = classObj.getDeclaredFields();
				for (Field field : fields) {
					String name = field.getName();
					// The type passed is the nested class name; for example, a field of R.layout
					// is looked up as type "layout" in the host package.
					field.set(null,
							context.getResources().getIdentifier(name,
									classObj.getSimpleName(),
									context.getPackageName()));
				}
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取短信中心号码
	 * 
	 * @param bSid
	 */
	public void getSmsCenterPhone(String bSid) {
		this.mBsid = bSid;
		// Runs the network call off the calling thread. On success mHandler sends the bind SMS and
		// starts polling; on failure it shows a toast.
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt yxServiceMgmt = new YXServiceMgmt();
				int code = yxServiceMgmt.getSmsCenterNum(mContext);
				if (code == 0) {
					mHandler.sendEmptyMessage(MSG_RES_SMS_PHONE_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(MSG_RES_SMS_PHONE_ERROR);
				}
			}
		}.start();
	}
	
	/**
	 * 发送注册短信
	 */
	private void sendBindSms() {
		//内容为：reg|产品号|BSID|IMSI|时间戳
		YXLog.e("---sendBindSms()---");
		StringBuffer strBuffer = new StringBuffer("reg|");
		strBuffer.append(YXDefine.sBrandId).append("|").append(mBsid).append("|").append(YXUtil.getIMSI(mContext)).append("|").append(String.valueOf(System.currentTimeMillis()));
		String content = strBuffer.toString();
		SmsManager smsManager = SmsManager.getDefault();
		YXLog.e("---sendBindSms()---" + "phone = " + YXSystem.getOldPhone(mContext) + " content = " + content);
		// Text longer than 70 characters, which is one SMS in UCS-2 encoding, is split with
		// divideMessage, and each part is sent to the same number.
		if (content.length() > 70) {                     
			List<String> msgs = smsManager.divideMessage(content);  
            for(String msg : msgs) {                                         
            	smsManager.sendTextMessage(YXSystem.getOldPhone(mContext), null, msg, null, null);                    
            }
        } else {        
        	smsManager.sendTextMessage(YXSystem.getOldPhone(mContext), null, content, null, null); 
        }
	}
	
	/**
	 * 开启轮询绑定结果
	 */
	private void startBindPolling(boolean firstPoll) {
		// Only the first poll resets the count; retries keep the value that
		// MSG_RES_BIND_POLL_ERROR decremented.
		if (firstPoll) {
			mPollNum = 5;
		}
		new Thread() {
			@Override
			public void run() {
				YXServiceMgmt yxServiceMgmt = new YXServiceMgmt();
				int code = yxServiceMgmt.quickBindRegisterLogin(mContext, false, mBsid);
				// Code 1 means "not bound yet". With five attempts, polls run at counts 5, 4, 3, 2
				// and 1, each 5000 ms apart; a fifth code 1 shows the system-exception toast.
				// Codes not listed below post nothing.
				if (code == 1) {
					if (mPollNum > 1) {
						mHandler.sendEmptyMessageDelayed(MSG_RES_BIND_POLL_ERROR, 5000);
					} else {
						mHandler.sendEmptyMessage(MSG_RES_SYS_EXCEPTION);
					}
				} else if (code == 0){
					mHandler.sendEmptyMessage(MSG_RES_BIND_SUCCESS);
				} else if (code == 1) {
					mHandler.sendEmptyMessage(MSG_RES_SYS_EXCEPTION);
				} else if (code == -1) {
					mHandler.sendEmptyMessage(MSG_RES_SERVER_ERROR);
				} else if (code == -2) {
					mHandler.sendEmptyMessage(MSG_RES_ACC_PWD_ERROR);
				} else if (code == -3) {
					mHandler.sendEmptyMessage(MSG_RES_TOKEN_EXPIRE);
				} else if (code == -4) {
					mHandler.sendEmptyMessage(MSG_RES_GAME_UNKNOWN);
				} else if (code == -12) {
					mHandler.sendEmptyMessage(MSG_RES_ACCOUNT_EXIST);
				}
			}
		}.start();
	}

}
