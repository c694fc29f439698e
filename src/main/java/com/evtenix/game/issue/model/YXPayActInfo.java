/*
 * Holds one pay promotion: title, text and the threshold amount it starts at.
 */
package com.evtenix.game.issue.model;

public class YXPayActInfo
{
	public String title = "";
	public String content = "";
	/* the promotion applies from this amount on */
	public long money = 0;
}
