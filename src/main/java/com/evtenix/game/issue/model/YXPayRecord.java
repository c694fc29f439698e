/*
 * Holds one payment record: type, result, order id, both amounts, order time and notify result.
 */
package com.evtenix.game.issue.model;

public class YXPayRecord
{
	public int paytype = 0;
	public String payresult = "";
	public String orderid = "";
	public double gameordermoney = 0;
	public double paymoney = 0;
	public String gameordertime = "";
	public String gamenotifyresult = "";
}
