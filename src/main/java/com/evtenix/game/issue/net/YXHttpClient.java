/*
 * Fetches a URL with a plain GET and returns the body as text. Every failure is turned into null
 * instead of an exception, so callers must check for null.
 */
package com.evtenix.game.issue.net;

import android.content.Context;

import com.evtenix.game.issue.util.YXLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class YXHttpClient {
	/**
	 * In milliseconds, used both for connecting and for each read, so a silent server fails after
	 * 15 s at either step.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GET through HttpURLConnection, so the JVM's proxy setting applies.
	 *
	 * @return the body as UTF-8, or null on any failure or a status other than 200
	 */
	public static String doGetMethod(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// The status is checked before anything is read, so an error body is never downloaded
			// and every non-200 answer becomes null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			YXLog.e("---doGetMethod---" + e);
			return null;
		} finally {
			// conn is still null when URL parsing or openConnection throws, hence the check.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
