/*
 * Holds the fields of one payment order as public strings, each starting as an empty string rather
 * than null, so any field can be read without a null check.
 */
package com.evtenix.game.issue.model;

public class YXOrderInfo
{
	public String sign = "";
	public String merchantId = "";
	public String merchantOrderId = "";
	public String merchantOrderTime = "";
	public String orderId = "";
	public String notifyUrl = "";
	public String tokenId = "";
	public String acctId = "";
	public String epayResult = "";
	public String tn = "";
	public String zfbWapUrl = "";
	public String mo9payurl = "";
	public String return_url = "";
	public String orderinfo = "";
}
