/*
 * Gathers shared helpers: resource lookups by name, device and SIM readers that turn nulls and
 * exceptions into "", regular-expression input checks, random strings and request signing.
 * getIdentifier returns 0 for a name missing from the host package, and callers get no other sign
 * of the miss.
 */
package com.evtenix.game.issue.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

/**
 * Resources are found by name in the host package, so the SDK carries no R of its own.
 */
public class YXUtil {
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String DIGITS = "0123456789";
	private static final Random RANDOM = new Random();

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static View getLayout(Context context, String name) {
		return getLayout(context, name, null, false);
	}

	/**
	 * With attach false, root only supplies layout params, and the inflated view comes back
	 * detached.
	 */
	public static View getLayout(Context context, String name, ViewGroup root, boolean attach) {
		return LayoutInflater.from(context).inflate(getId(context, name, "layout"), root, attach);
	}

	public static View getView(Context context, String idName, View parent) {
		return parent.findViewById(getId(context, idName, "id"));
	}

	public static int getString(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getDrawable(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getStyle(Context context, String name) {
		return getId(context, name, "style");
	}

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Both a thrown exception, such as a missing phone permission, and a null value come back as
	 * "". The same holds for the readers that follow.
	 */
	public static String getIMSI(Context context) {
		try {
			return orEmpty(getTelephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			return orEmpty(getTelephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhone(Context context) {
		try {
			return orEmpty(getTelephony(context).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return the SIM's carrier as the pay types abbreviate it: yd (China Mobile), lt (China
	 *         Unicom), dx (China Telecom), or "" when unknown
	 */
	public static String getProvidersName(Context context) {
		String operator = orEmpty(getTelephony(context).getSimOperator());
		// matches() needs the whole string to fit, so a longer or shorter operator code matches
		// nothing and gives "".
		if (operator.matches("4600[0247]|46008")) {
			return "yd";
		} else if (operator.matches("4600[169]")) {
			return "lt";
		} else if (operator.matches("4600[35]|46011")) {
			return "dx";
		}
		return "";
	}

	public static boolean checkSimValide(Context context) {
		// Only SIM_STATE_READY passes; absent, locked and unknown states all give false.
		return getTelephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getValidPhoneNum(String phone) {
		// Only a leading +86 is dropped; any other prefix passes through unchanged.
		return phone.startsWith("+86") ? phone.substring(3) : phone;
	}

	public static boolean checkMobilephone(String phone) {
		// Exactly 11 digits starting with 1, so spaces, dashes or a +86 prefix fail; strip the
		// prefix with getValidPhoneNum first.
		return phone.matches("1\\d{10}");
	}

	public static boolean checkUserName(String name) {
		// A letter first, then only letters or digits; "" fails because that first letter is
		// required.
		return name.matches("[a-zA-Z][a-zA-Z0-9]*");
	}

	public static boolean checkUserPwd(String pwd) {
		return pwd.matches("[a-zA-Z0-9]+");
	}

	private static String random(String chars, int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return builder.toString();
	}

	public static String autoGenUserName(int length) {
		// The first character comes from letters only, so the result passes checkUserName. For
		// length 8 this gives 1 letter and 7 mixed characters, and length 0 still yields one
		// letter, since random adds nothing for -1.
		return random(LETTERS, 1) + random(LETTERS + DIGITS, length - 1);
	}

	public static String getRandomString(int length) {
		return random(LETTERS + DIGITS, length);
	}

	public static String genRandom(int length) {
		return random("abcdefghijklmnopqrstuvwxyz" + DIGITS, length);
	}

	public static void showSoftInput(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The lower-case hex MD5 of the query (after '?', up to "&sign=") followed by the app key.
	 * Callers pass the URL as it stands after "&sign=" was appended.
	 */
	public static String getSign(String url, String appKey) {
		// With no '?', indexOf gives -1 and start becomes 0. Example: "a?x=1&sign=" gives start 2
		// and end 5, so "x=1" plus appKey is hashed. Without "&sign=", everything after '?' is
		// used.
		int start = url.indexOf('?') + 1;
		int end = url.indexOf("&sign=");
		String query = end >= start ? url.substring(start, end) : url.substring(start);
		return YXAlgUtil.md5(query + appKey);
	}
}
