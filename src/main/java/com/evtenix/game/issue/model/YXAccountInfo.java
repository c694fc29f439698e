/*
 * Plain holder for an account name and password, both empty by default.
 */
package com.evtenix.game.issue.model;

public class YXAccountInfo
{
	public String account = "";
	public String password = "";
}
