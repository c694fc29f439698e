/*
 * Holds one pay type entry as YXPayInfoUtil.setPayList fills it from JSON.
 */
package com.evtenix.game.issue.model;

public class YXPayInfo
{
	public int paytype = 0;
	public String comment = "";
	/* 0 or less means no limit */
	public long moneylimit = 0;
	public String tishidesc = "";
}
