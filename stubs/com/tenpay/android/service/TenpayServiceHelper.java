/*
 * Static flags set through setState decide both answers for every instance; the constructor keeps
 * nothing.
 */
package com.tenpay.android.service;

import android.content.Context;

/**
 * Stand-in for the Tenpay client, which is not on these machines. It is not installed and pays
 * nothing unless a test's own call sets it so.
 */
public class TenpayServiceHelper {
	private static boolean sInstalled = false;
	private static boolean sPays = false;

	public TenpayServiceHelper(Context context) {
	}

	/** For tests: whether the client counts as installed, and whether it completes payments. */
	public static void setState(boolean installed, boolean pays) {
		sInstalled = installed;
		sPays = pays;
	}

	public boolean isTenpayServiceInstalled(int minVersion) {
		return sInstalled;
	}

	/**
	 * Pays the order that the service's token and account name.
	 *
	 * @return 0 when paid, -1 when not
	 */
	public int pay(String tokenId, String accId, String amount) {
		boolean order = tokenId != null && tokenId.length() > 0 && accId != null && accId.length() > 0;
		return sInstalled && sPays && order ? 0 : -1;
	}
}
