/*
 * Shows an account login screen, fills it from intent extras or from a finished registration, and
 * runs the login call on a background thread. onCreate reads the extras, binds the views and
 * registers a receiver for ACTION_REGISTER_OK. A button click or that broadcast leads to login,
 * whose thread stores the result code in mRetCode and posts it to mHandler. mHandler turns the
 * code into a toast and closes the screen on success. onDestroy then reports the outcome to the
 * login callback: the open id when mRetCode is 0, and an empty string otherwise.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXUtil;

public class YXAccountLoginActivity extends Activity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra keys read by setData; both the uid and the password must be present, or neither
     * is used.
     */
    public static final String EXTRA_NAME_UID = "extra_name_uid";
    public static final String EXTRA_NAME_PSW = "extra_name_psw";
    public static final String EXTRA_LOGIN_TYPE = "extra_login_type";
    /**
     * Broadcast action that makes this screen fill in the stored account and log in at once.
     */
    public static final String ACTION_REGISTER_OK = "com.evtenix.game.issue.ui.ACTION_REGISTER_OK";

    /**
     * Result codes from accLogin, used directly as Message.what; any other value gets the generic
     * failure toast.
     */
    private static final int MSG_RES_LOGIN_SUCCESS = 0;
    private static final int MSG_RES_SERVER_ERROR = -1;
    private static final int MSG_RES_ACC_PSW_ERROR = -2;
    private static final int MSG_RES_OAUTH_EXPIRE = -3;
    private static final int MSG_RES_UNKOWN_ERROR = -4;

    /**
     * Last login result, written by the login thread and read in onDestroy; -99 means no login has
     * completed, so closing without one reports an empty string.
     */
    private int mRetCode = -99;

    private String mUid;
    private String mPsw;
    private View mView;
    private EditText mEtUid;
    private EditText mEtPsw;
    private TextView mTvFindPsw;
    private ImageButton mBtnRegister;
    private ImageButton mBtnLogin;

    private ProgressDialog mProgressDialog;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the registration action is handled.
            if (ACTION_REGISTER_OK.equals(action)) {
                String uid = YXSystem.getUid(YXAccountLoginActivity.this);
                String psw = YXSystem.getPassword(YXAccountLoginActivity.this);
                // The uid is set before the password because setting the uid runs
                // afterTextChanged, which overwrites the password field; reversing the order would
                // lose psw.
                mEtUid.setText(uid);
                mEtPsw.setText(psw);
                // Logs in at once with the stored values rather than reading the fields back.
                login(uid, psw);
            }
        }
    };

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every result closes the loading dialog first, failures included.
            dismissProgressDialog();
            switch (msg.what) {
            case MSG_RES_LOGIN_SUCCESS:
                Toast.makeText(YXAccountLoginActivity.this,
                        getString(YXUtil.getString(YXAccountLoginActivity.this, "yx_login_info_success_text")),
                        Toast.LENGTH_LONG).show();
                // Finishing leads to onDestroy, which sees mRetCode 0 and passes the open id to
                // the login callback.
                finish();
                break;
            case MSG_RES_OAUTH_EXPIRE:
                Toast.makeText(YXAccountLoginActivity.this, "token过期!", Toast.LENGTH_LONG).show();
                break;
            case MSG_RES_SERVER_ERROR:
                Toast.makeText(YXAccountLoginActivity.this, "服务器逻辑处理异常错误!", Toast.LENGTH_LONG).show();
                break;
            case MSG_RES_UNKOWN_ERROR:
                Toast.makeText(YXAccountLoginActivity.this, "游戏不存在!", Toast.LENGTH_LONG).show();
                break;
            case MSG_RES_ACC_PSW_ERROR:
                Toast.makeText(YXAccountLoginActivity.this, "账号密码错误!", Toast.LENGTH_LONG).show();
                break;
            // Covers every other code, such as -99 or any server value not listed above.
            default:
                Toast.makeText(YXAccountLoginActivity.this,
                        getString(YXUtil.getString(YXAccountLoginActivity.this, "yx_login_info_fail_text")),
                        Toast.LENGTH_LONG).show();
                break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mView = YXUtil.getLayout(this, "yx_login_activity_layout");
        setContentView(mView);

        // setData must run before initView, because initView copies mUid and mPsw into the fields.
        setData();
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REGISTER_OK);
        // Registered here and removed in onDestroy, so the screen hears registrations for its
        // whole lifetime.
        registerReceiver(mReceiver, filter);
    }

    private void setData() {
        Intent it = getIntent();
        // With only one of the two extras present, both fields stay null and the form starts
        // empty.
        if (it.hasExtra(EXTRA_NAME_UID) && it.hasExtra(EXTRA_NAME_PSW)) {
            mUid = it.getStringExtra(EXTRA_NAME_UID);
            mPsw = it.getStringExtra(EXTRA_NAME_PSW);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.equals(mUid))
            mEtPsw.setText(mPsw);
        else
            mEtPsw.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void initView() {
        mEtUid = (EditText) YXUtil.getView(this, "et_login_uid", mView);
        mEtPsw = (EditText) YXUtil.getView(this, "et_login_psw", mView);
        mBtnRegister = (ImageButton) YXUtil.getView(this, "btn_register", mView);
        mBtnLogin = (ImageButton) YXUtil.getView(this, "btn_login", mView);
        mTvFindPsw = (TextView) YXUtil.getView(this, "tv_find_psw", mView);

        mBtnRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvFindPsw.setOnClickListener(this);

        // The watcher is added before initUid, so filling the uid below already runs
        // afterTextChanged.
        mEtUid.addTextChangedListener(this);

        initUid(mUid, mPsw);
    }

    private void initUid(String uid, String psw) {
        // Setting the uid first lets the watcher clear or fill the password; the next line then
        // sets it explicitly.
        mEtUid.setText(uid);
        mEtPsw.setText(psw);
    }

    public void onClick(View v) {
        int id = v.getId();

        if (id == mBtnLogin.getId()) {
            String uidText = mEtUid.getText().toString();
            String pswText = mEtPsw.getText().toString();

            // Both fields must be non-empty; otherwise only a short toast is shown and no request
            // is made.
            if (TextUtils.isEmpty(uidText) || TextUtils.isEmpty(pswText)) {
                Toast.makeText(this,
                        getString(YXUtil.getString(this, "yx_login_acc_psw_not_empty_text")),
                        Toast.LENGTH_SHORT).show();
            } else {
                login(uidText, pswText);
            }
        }

        else if (id == mBtnRegister.getId()) {
            Intent intent = new Intent(this, YXAccountRegisterActivity.class);
            startActivity(intent);
        }

        else if (id == mTvFindPsw.getId()) {
            Intent intent = new Intent(this, YXFindPasswordActivity.class);
            startActivity(intent);
        }
    }

    private void login(final String uid, final String psw) {
        showProgressDialog(getString(YXUtil.getString(this, "yx_login_loading_text")));
        new Thread() {

            public void run() {
                // Skips the request if the screen is already closing, leaving the dialog and
                // mRetCode untouched.
                if (!isFinishing()) {
                    YXServiceMgmt accServiceMgmt = new YXServiceMgmt();
                    mRetCode = accServiceMgmt.accLogin(YXAccountLoginActivity.this, uid, psw);
                    // The code is posted to the main thread because the handler touches the dialog
                    // and shows toasts.
                    mHandler.sendEmptyMessage(mRetCode);
                }
            }
        }.start();
    }

    /**
     * Back always finishes the screen and consumes the key, so onDestroy reports whatever mRetCode
     * holds at that moment.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void onDestroy() {
        super.onDestroy();
        // The login callback fires on every destroy, with the open id only after a successful
        // login.
        if (mRetCode == 0) {
            YXGameManager.getInstance().getLoginCallback()
                    .onCallback(YXSystem.getOpenId(this));
        } else {
            YXGameManager.getInstance().getLoginCallback().onCallback("");
        }

        // Any exception from unregistering or from removing the watcher is printed and ignored, so
        // destruction still completes.
        try {
            unregisterReceiver(mReceiver);
            mEtUid.removeTextChangedListener(this);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void showProgressDialog(String text) {
        // Only one dialog is kept; any previous one is closed before a new one is shown.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(YXAccountLoginActivity.this);
        mProgressDialog.setIndeterminate(true);
        // Cancelling hides the dialog but does not stop the login thread, whose result still
        // arrives in mHandler.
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

    class ViewHolder {
        View line;
        ImageView imvType;
        TextView tvType;
        TextView tvPhone;
    }
}
