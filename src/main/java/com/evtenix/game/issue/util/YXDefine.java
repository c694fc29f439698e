/*
 * Holds process-wide constants and static state: a fixed service endpoint, device details read
 * from Build, payment-type and page codes, and order fields that callers set and read through the
 * class rather than an instance.
 */
package com.evtenix.game.issue.util;

import android.os.Build;

public class YXDefine {
	public static final String HTTP_URL = "http://api.gameservice.example/";
	
	public static final int HTTP_RES_EMPTY = -99;

	public static final String HTTP_REQUESTING = "http_requesting";

	public static final String OS = "android";

	/**
	 * Build values are copied into these final fields once, when the class is first initialized,
	 * and stay fixed for the life of the process.
	 */
	public static final String BRAND = Build.BRAND;

	public static final String MODEL = Build.MODEL;

	public static final int SDK_INT = Build.VERSION.SDK_INT;

	public static final String V = "1.0.6";
	
	public static final int SERVICE_TYPE = 3;
	
	/**
	 * The fields from here to sExt3 are not final, so each holds the last value any caller
	 * assigned until it is reassigned.
	 */
	public static String sProduct = "ugame";
	
	public static boolean sIsPayGoods = false;
	
	public static String sGoodsName = "";
	
	public static String sRoleName = "";
	
	public static long sMoney = 0;
	
	public static String sUnit = "";
	
	public static double sExchangeRate = 1;
	
	public static String sOrderId = "";
	
	public static String sPropCode = "";
	
	public static String sNotifyUrl = "";
	
	public static String sOrderTime = "";
	
	public static String sExt1 = "";
	
	public static String sExt2 = "";
	
	public static String sExt3 = "";
	
	public static final int TYPE_PAY_UB = 0;
	
	public static final int TYPE_PAY_LT = 10;

	public static final int TYPE_PAY_DX = 12;

	public static final int TYPE_PAY_YD = 8;

	public static final int TYPE_PAY_ZFB = 222;

	public static final int TYPE_PAY_YL = 223;

	public static final int TYPE_PAY_CFT = 224;

	public static final int TYPE_PAY_JWK = 225;

	public static final int TYPE_PAY_MO9 = 1111;

	public static final int TYPE_PAY_SMS = 2222;

	public static final int TYPE_PAY_ZFB_WAP = 236;
	
	/**
	 * Page codes run 0 to 3 but are not final, so any caller can reassign them.
	 */
	public static int PAGE_LOGIN = 0;

	public static int PAGE_REGISTER_METHOD = 1;
	
	public static int PAGE_REGISTER_BY_NAME = 2;

	public static int PAGE_REGISTER_BY_PHONE = 3;
	
	// brandid
	public static String sBrandId = "sy";

}
