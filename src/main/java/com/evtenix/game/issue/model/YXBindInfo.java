/*
 * Holds a bind code and its resend countdown, empty and zero by default.
 */
package com.evtenix.game.issue.model;

public class YXBindInfo
{
	public String code = "";
	/* seconds until a new code may be requested */
	public int time = 0;
}
