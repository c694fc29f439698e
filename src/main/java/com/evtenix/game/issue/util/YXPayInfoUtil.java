/*
 * Parses the service's JSON arrays into pay types and promotions and answers lookups on them. Each
 * setter builds a new list and swaps it in only after the whole array has parsed, so a
 * JSONException keeps the previous list.
 */
package com.evtenix.game.issue.util;

import com.evtenix.game.issue.model.YXPayActInfo;
import com.evtenix.game.issue.model.YXPayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay types and promotions last loaded from the service.
 */
public class YXPayInfoUtil {
	private static List<YXPayInfo> sPayList = new ArrayList<YXPayInfo>();
	private static List<YXPayActInfo> sActList = new ArrayList<YXPayActInfo>();

	public static void setPayList(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<YXPayInfo> list = new ArrayList<YXPayInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			YXPayInfo info = new YXPayInfo();
			// paytype is required, and getInt throws when it is missing; the other fields fall
			// back to 0 or "".
			info.paytype = obj.getInt("paytype");
			info.comment = obj.optString("comment");
			info.moneylimit = obj.optLong("moneylimit");
			info.tishidesc = obj.optString("tishidesc");
			list.add(info);
		}
		sPayList = list;
	}

	public static void setActList(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<YXPayActInfo> list = new ArrayList<YXPayActInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			YXPayActInfo info = new YXPayActInfo();
			info.title = obj.optString("title");
			info.content = obj.optString("content");
			// money is required here, unlike the optional text fields.
			info.money = obj.getLong("money");
			list.add(info);
		}
		sActList = list;
	}

	/**
	 * @return the entry of that pay type, or null
	 */
	public static YXPayInfo getPayInfo(int paytype) {
		// When pay types repeat, the first match in list order wins.
		for (YXPayInfo info : sPayList) {
			if (info.paytype == paytype) {
				return info;
			}
		}
		return null;
	}

	/**
	 * @return the promotion with the highest starting amount that amount reaches, or null
	 */
	public static YXPayActInfo getPayActInfo(long amount) {
		YXPayActInfo best = null;
		for (YXPayActInfo info : sActList) {
			// Example: with promotions at 100 and 500, an amount of 300 picks 100, an amount of
			// 600 picks 500, and 99 gets null. On equal thresholds the first one listed is kept.
			if (amount >= info.money && (best == null || info.money > best.money)) {
				best = info;
			}
		}
		return best;
	}
}
