/*
 * Shows a registration form prefilled with a random account name, checks the input locally, and
 * sends either the registration or a terms-of-service request on a background thread. Both worker
 * threads post their result codes to mHandler, which uses one switch for both: codes 100 and 101
 * are terms results and the rest are registration results. A successful registration opens
 * YXAccountBind1Activity with the register action and closes this screen. A successful terms
 * request opens YXServiceTermActivity with the returned text. mIsShowPsw and mIsAgree hold the two
 * toggle states and always change together with their icons.
 */
package com.evtenix.game.issue.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXString;
import com.evtenix.game.issue.util.YXUtil;

import java.util.regex.Pattern;

public class YXAccountRegisterActivity extends Activity implements View.OnClickListener, TextWatcher{

    /**
     * Registration codes come straight from register and are used as Message.what.
     */
    private static final int MSG_RES_REGIST_SUCCESS = 0;
    private static final int MSG_RES_PARAM_ERROR = -11;
    private static final int MSG_RES_USER_EXSIT = -12;
    private static final int MSG_RES_REGIST_ERROR = -13;
    private static final int MSG_RES_OAUTH_FAILURE = -2;
    private static final int MSG_RES_GAME_UNKOWN = -4;
    /**
     * Local codes for the terms request; a register call that returned 100 or 101 would be handled
     * as a terms result, because both requests share mHandler.
     */
    private static final int MSG_RES_GET_SERVICE_SUCCESS = 100;
    private static final int MSG_RES_GET_SERVICE_ERROR = 101;

    private View mView;
    /**
     * Set at construction and used for the handler's toasts.
     */
    private Context mContext = this;
    private ProgressDialog mProgressDialog = null;

    private EditText mEtUid;
    private EditText mEtPsw;
    private TextView mTvShowPsw;
    private TextView mTvAgree;
    private ImageView mImvAgree;
    private ImageButton mBtnRegister;
    private ImageButton mBtnBack;

    /**
     * Whether the password is shown in plain text; init sets it to false.
     */
    private boolean mIsShowPsw;
    /**
     * Whether the terms box is ticked; init sets it to true, and registering is refused while it
     * is false.
     */
    private boolean mIsAgree;

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every result closes the loading dialog before it is handled.
            dismissProgressDialog();
            switch (msg.what) {
                case MSG_RES_GET_SERVICE_SUCCESS:
                    Intent it = new Intent(YXAccountRegisterActivity.this, YXServiceTermActivity.class);
                    // getService passes the terms text in the message object.
                    it.putExtra(YXServiceTermActivity.EXTRA_NAME, (String)msg.obj);
                    startActivity(it);
                    break;
                case MSG_RES_GET_SERVICE_ERROR:
                    Toast.makeText(mContext, "获取失败！", Toast.LENGTH_LONG).show();
                    break;
                case MSG_RES_REGIST_SUCCESS:
                    Intent intent = new Intent(YXAccountRegisterActivity.this, YXAccountBind1Activity.class);
                    intent.putExtra(YXAccountBind1Activity.EXTRA_NAME_ACTION, YXAccountBind1Activity.EXTRA_NAME_ACTION_REGISTER);
                    startActivity(intent);
                    // Finishing removes the registration screen, so going back from the bind
                    // screen does not return here.
                    finish();
                    break;
                case MSG_RES_PARAM_ERROR:
                    Toast.makeText(mContext, "参数错误！", Toast.LENGTH_LONG).show();
                    break;
                case MSG_RES_USER_EXSIT:
                    Toast.makeText(mContext, "用户名已存在！", Toast.LENGTH_LONG).show();
                    break;
                case MSG_RES_REGIST_ERROR:
                    Toast.makeText(mContext, "注册失败！", Toast.LENGTH_LONG).show();
                    break;
                case MSG_RES_OAUTH_FAILURE:
                    Toast.makeText(mContext, "签名验证失败！", Toast.LENGTH_LONG).show();
                    break;
                case MSG_RES_GAME_UNKOWN:
                    Toast.makeText(mContext, "未知联运游戏！", Toast.LENGTH_LONG).show();
                    break;
                // Any code not listed above shows the generic failure message.
                default:
                    Toast.makeText(mContext, "注册失败，请检查网络！", Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mView = YXUtil.getLayout(this, "yx_register_activity_layout");
        setContentView(mView);

        init();
    }

    private void init() {
        mBtnBack = (ImageButton) YXUtil.getView(this, "btn_back", mView);
        mEtUid = (EditText) YXUtil.getView(this, "et_uid", mView);
        mEtPsw = (EditText) YXUtil.getView(this, "et_psw", mView);
        mTvShowPsw = (TextView) YXUtil.getView(this, "tv_show_psw", mView);
        mTvAgree = (TextView) YXUtil.getView(this, "tv_agree_service", mView);
        mImvAgree = (ImageView) YXUtil.getView(this, "imv_agree", mView);
        mBtnRegister = (ImageButton) YXUtil.getView(this, "btn_register", mView);

        mBtnBack.setOnClickListener(this);
        mTvShowPsw.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        mImvAgree.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);

        mIsShowPsw = false;
        // Starts with the password hidden and the terms box ticked, so the flags and their icons
        // agree from the start.
        setEditType(mIsShowPsw);
        mIsAgree = true;
        setAgree(true);
        // Fourteen characters is the longest account name that the register check accepts.
        String account = YXUtil.genRandom(14);
        mEtUid.setText(account);
        mEtPsw.setText("");
        // Added after the prefill, so setting the random account does not run beforeTextChanged.
        mEtUid.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher that init added.
        mEtUid.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each toggle flips both the flag and its icon or input type, keeping the two in step.
        if (id == mTvShowPsw.getId()) {
            if (mIsShowPsw) {
                setEditType(false);
                mIsShowPsw = false;
            } else {
                setEditType(true);
                mIsShowPsw = true;
            }
        } else if (id == mTvAgree.getId()) {
            // Tapping the terms text fetches the terms from the server; it does not change the
            // tick.
            getService();
        } else if (id == mImvAgree.getId()) {
            if (mIsAgree) {
                setAgree(false);
                mIsAgree = false;
            } else {
                setAgree(true);
                mIsAgree = true;
            }
        } else if (id == mBtnBack.getId()) {
            finish();
        } else if (id == mBtnRegister.getId()) {
            // Checks run in order and stop at the first failure with a short toast; no request is
            // sent unless all of them pass.
            String account = mEtUid.getText().toString();
            String password = mEtPsw.getText().toString();

            if (TextUtils.isEmpty(account)) {
                Toast.makeText(this, "账号不能为空！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // Only lowercase letters and digits match, so "Player1" fails here; the empty string
            // also matches, but it was already rejected above.
            Pattern pattern = Pattern.compile("[a-z0-9]*");
            if (!pattern.matcher(account).matches()) {
                Toast.makeText(this, "账号格式不对，请使用字母和数字！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // At most 14 characters, the same length as the random name from init.
            if (account.length() > 14) {
                Toast.makeText(this, "账号太长，请使用14位以内字符！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // Password length must be from 6 to 20 inclusive; for example, "abc12" has 5
            // characters and fails, while "abc123" passes.
            if (password.length() < 6
                    || password.length() > 20) {
                Toast.makeText(this, "密码字符不正确，请控制在6-20字符之间！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Checked last, so an unticked box is reported only once the fields are valid.
            if (!mIsAgree) {
                Toast.makeText(this, "您尚未同意有信游戏用户协议，无法完成注册，请同意后重新注册！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            register(account, password);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit to the account clears the password field, before the change is applied.
        mEtPsw.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Switches the password field between visible and masked input and sets the matching icon on
     * the toggle text.
     */
    private void setEditType(boolean isShowPsw) {
        if (isShowPsw) {
            mTvShowPsw.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(YXUtil.getDrawable(this, "yx_login_check_h")), null,
                    null, null);
            mEtPsw.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mTvShowPsw.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(YXUtil.getDrawable(this, "yx_login_check")), null,
                    null, null);
            mEtPsw.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Uses the same two drawables as the show-password toggle for the ticked and unticked states.
     */
    private void setAgree(boolean isAgree) {
        if (isAgree) {
            mImvAgree.setImageResource(YXUtil.getDrawable(this, "yx_login_check_h"));
        } else {
            mImvAgree.setImageResource(YXUtil.getDrawable(this, "yx_login_check"));
        }
    }

    private void getService() {
        showProgressDialog("加载中，请稍等...");
        new Thread() {

            public void run() {
                // Out-parameter: getService fills serviceString.string, which is read only when
                // the code is 0.
                YXString serviceString = new YXString();
                int retCode = new YXServiceMgmt().getService(YXAccountRegisterActivity.this,
                        serviceString);
                // A code of 0 means success and carries the terms text; any other code reports a
                // generic fetch failure.
                if (retCode == 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_RES_GET_SERVICE_SUCCESS;
                    msg.obj = serviceString.string;
                    mHandler.sendMessage(msg);
                } else
                    mHandler.sendEmptyMessage(MSG_RES_GET_SERVICE_ERROR);
            }
        }.start();
    }

    private void register(final String uid, final String psw) {
        showProgressDialog("注册中，请稍等...");
        new Thread() {

            public void run() {
                YXServiceMgmt accServiceMgmt = new YXServiceMgmt();
                int code = accServiceMgmt.register(YXAccountRegisterActivity.this,
                        uid,
                        psw);
                // The server code is posted unchanged, so mHandler's switch chooses the message.
                mHandler.sendEmptyMessage(code);
            }
        }.start();
    }

    private void showProgressDialog(String text) {
        // Only one dialog is kept; the previous one is closed first.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        // Cancelling only hides the dialog; the worker thread still posts its result.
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
}
