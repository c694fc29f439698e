/*
 * Static access point for account and session data kept in one shared YXSystemInfo instance. Every
 * accessor except getAccountPwd checks sInitFlag and calls init first, so the first call from any
 * screen loads the stored preferences. Each setter then writes the whole instance back with
 * saveInfo. The app id and key set here stay in memory only. uidList is one string of uids joined
 * by sSeparator, and addUidList keeps it ordered with the most recent uid last.
 */
package com.evtenix.game.issue.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtenix.game.issue.util.YXLog;

public class YXSystem
{
	/**
	 * The one instance behind all getters and setters; init loads it once and the setters persist
	 * it.
	 */
	private static YXSystemInfo sSystem = new YXSystemInfo();
	/**
	 * Set to true on the first init and never reset, so preferences are loaded at most once per
	 * process.
	 */
	private static boolean sInitFlag = false;
	private static String sSeparator = "~=~";
	
	/* application id and key */
	private static String sAppId = "";
	private static String sAppKey = "";
	
	public static String getUid(Context context)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		return sSystem.uid;
	}
	
	public static String getPassword(Context context)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		return sSystem.password;
	}
	
	public static String getOpenId(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.openId;
	}
	
	public static String getToken(Context context)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		return sSystem.token;
	}
	
	public static long getTokenValid(Context context)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		return sSystem.tokenValid;
	}
	
	public static String getOldPhone(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.oldPhone;
	}
	
	public static long getBindValid(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.bindValid;
	}
	
	public static boolean getBindFlag(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.bindFlag;
	}
	
	public static String[] getUidList(Context context)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		// An empty stored list gives null rather than an empty array; for example "a~=~b" splits
		// into {"a", "b"}.
		return TextUtils.isEmpty(sSystem.uidList) ? null : sSystem.uidList.split(sSeparator);
	}
	
	public static String getAccountPwd(Context context, String uid)
	{
		// Reads the password straight from preferences by uid, so it needs no init and does not
		// depend on the loaded fields.
		return sSystem.getAccountPwd(context, uid);
	}
	
	public static String getAppId(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sAppId;
	}
	
	public static String getAppKey(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sAppKey;
	}
	
	public static void setToken(Context context, String token, long valid)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.token = token;
		sSystem.tokenValid = valid;
		sSystem.saveInfo(context);
	}
	
	public static void setOpenId(Context context, String openId)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.openId = openId;
		sSystem.saveInfo(context);
	}
	
	public static void setOldPhone(Context context, String phone)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.oldPhone = phone;
		sSystem.saveInfo(context);
	}
	
	public static void setBind(Context context, long valid, boolean flag)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.bindValid = valid;
		sSystem.bindFlag = flag;
		sSystem.saveInfo(context);
	}
	
	public static void setUidList(Context context, String uid, String password)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		// The list is updated first, the password is stored under the uid as its own key, and
		// saveInfo then persists the new list along with the other fields.
		sSystem.uidList = addUidList(context, uid, sSystem.uidList);
		sSystem.saveAccountInfo(context, uid, password);
		sSystem.saveInfo(context);
	}
	
	public static void saveAccount(Context context, String uid, String password)
	{
		if (!sInitFlag) 
		{
			init(context);
		}
		sSystem.uid = uid;
		sSystem.password = password;
		sSystem.saveInfo(context);
	}
	
	public static void setAppInfo(Context context, String appId, String appKey)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		// These values are never passed to saveInfo, so they must be set again after the process
		// restarts.
		sAppId = appId;
		sAppKey = appKey;
	}
	
	/**
	 * Returns the list with uid as its last entry and no duplicates. Wrapping both strings in
	 * separators makes contains match whole entries only, so "12" is not found inside "123".
	 * Example: the list "a~=~b~=~c" with uid "a" becomes "~=~a~=~b~=~c". Replacing "~=~a~=~" with
	 * "~=~" gives "~=~b~=~c". Stripping the leading separator gives "b~=~c", and appending gives
	 * "b~=~c~=~a".
	 */
	private static String addUidList(Context context, String uid, String uidList)
	{
		if (!TextUtils.isEmpty(uidList)) 
		{
			if (!(sSeparator + uidList + sSeparator).contains(sSeparator + uid + sSeparator)) 
			{
				uidList += (sSeparator + uid);
			}
			else
			{
				if (uidList.equals(uid) || uidList.endsWith(sSeparator + uid))
				{
					 // already the last entry, keep the list as it is
				}
				else
				{
					uidList = (sSeparator + uidList).replace(sSeparator + uid + sSeparator, sSeparator).substring(sSeparator.length());
					uidList += (sSeparator + uid);
				}
			}
		}
		else 
		{
			uidList = uid;
		}
		
		return uidList;
	}
	
	private static void init(Context context)
	{
		// The flag is set before loading, so getters called later do not load again.
		sInitFlag = true;
		sSystem.loadInfo(context);
		YXLog.i(sSystem.uidList);
	}

	public static void setKsid(Context context, String ksid) 
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.kSid = ksid;
		sSystem.saveInfo(context);
	}
	
	public static String getKsid(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.kSid;
	}
	
	public static void setBsid(Context context, String bsid)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		sSystem.bSid = bsid;
		sSystem.saveInfo(context);
	}
	
	public static String getBsid(Context context)
	{
		if (!sInitFlag)
		{
			init(context);
		}
		return sSystem.bSid;
	}
}
