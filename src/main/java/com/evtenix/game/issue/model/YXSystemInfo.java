/*
 * Keeps account and session state in package-private fields and stores it in a private
 * SharedPreferences file under fixed keys. saveInfo writes every field in a single commit.
 * loadInfo reads them back with empty-string, zero or false defaults, so a missing key looks the
 * same as a fresh install. Per-account passwords live in the same file under the raw uid as key,
 * and saveInfo leaves those entries alone.
 */
package com.evtenix.game.issue.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtenix.game.issue.util.YXLog;

public class YXSystemInfo
{
	private final static String PREFS_YX_GAME_FILE_NAME = "YXSystemInfo";
    private final static String PREFS_KEY_UID = "prefs_uid";
    private final static String PREFS_KEY_PASSWORD = "prefs_password";
    private final static String PREFS_KEY_UID_LIST = "prefs_uid_list";
    private final static String PREFS_KEY_OPENID = "prefs_openid";
    private final static String PREFS_KEY_TOKEN = "prefs_token";
    private final static String PREFS_KEY_TOKEN_VALID = "prefs_token_valid";
    private final static String PREFS_KEY_OLD_PHONE = "prefs_old_phone";
    private final static String PREFS_KEY_KSID = "prefs_ksid";
    private final static String PREFS_KEY_BSID = "prefs_bsid";
    private final static String PREFS_KEY_BIND_VALID = "prefs_bind_valid";
    private final static String PREFS_KEY_BIND_FLAG = "prefs_bind_flag";
    
	/**
	 * These initial values match the defaults loadInfo uses, so an object that was never loaded
	 * behaves like an empty file.
	 */
	String uid = "";
	String password = "";
	String openId = "";
	String uidList = "";
	String token = "";
	long tokenValid = 0;
	
	String oldPhone = "";
	String kSid = "";
	String bSid = "";
	long bindValid = 0;
	boolean bindFlag = false;
	
	public void saveInfo(Context context) 
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_YX_GAME_FILE_NAME, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREFS_KEY_UID, uid);
		editor.putString(PREFS_KEY_PASSWORD, password);
		editor.putString(PREFS_KEY_UID_LIST, uidList);
		editor.putString(PREFS_KEY_OPENID, openId);
		editor.putString(PREFS_KEY_TOKEN, token);
		editor.putLong(PREFS_KEY_TOKEN_VALID, tokenValid);
		editor.putString(PREFS_KEY_OLD_PHONE, oldPhone);
		editor.putString(PREFS_KEY_KSID, kSid);
		editor.putString(PREFS_KEY_BSID, bSid);
		editor.putLong(PREFS_KEY_BIND_VALID, bindValid);
		editor.putBoolean(PREFS_KEY_BIND_FLAG, bindFlag);
		// commit writes to storage before returning; its boolean result is not checked.
		editor.commit();
	}
	
	public void loadInfo(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_YX_GAME_FILE_NAME, 
				Context.MODE_PRIVATE);
		uid = settings.getString(PREFS_KEY_UID, "");
		password = settings.getString(PREFS_KEY_PASSWORD, "");
		uidList = settings.getString(PREFS_KEY_UID_LIST, "");
		openId = settings.getString(PREFS_KEY_OPENID, "");
		token = settings.getString(PREFS_KEY_TOKEN, "");
		tokenValid = settings.getLong(PREFS_KEY_TOKEN_VALID, 0);
		oldPhone = settings.getString(PREFS_KEY_OLD_PHONE, "");
		kSid = settings.getString(PREFS_KEY_KSID, "");
		bSid = settings.getString(PREFS_KEY_BSID, "");
		bindValid = settings.getLong(PREFS_KEY_BIND_VALID, 0);
		bindFlag = settings.getBoolean(PREFS_KEY_BIND_FLAG, false);
		YXLog.i("uid: " + uid + ", openid: " + openId +
				", tokenValic: " + tokenValid);
	}
	
	public void saveAccountInfo(Context context, String uid, String password) 
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_YX_GAME_FILE_NAME, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The uid itself is the key, so getAccountPwd must be passed the same uid string to find
		// this password.
		editor.putString(uid, password);
		editor.commit();
	}
	
	public String getAccountPwd(Context context, String uid)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_YX_GAME_FILE_NAME, 
				Context.MODE_PRIVATE);
		// Returns an empty string when nothing was stored for this uid.
		return settings.getString(uid, "");
	}
}
