/*
 * Plain holder for one customer-service contact: id, numbers and working hours.
 */
package com.evtenix.game.issue.model;

public class YXCustInfo
{
	public int id = 0;
	public String qq = "";
	public String phone = "";
	public String workDay = "";
	public String workTime = "";
}
