/*
 * Wraps a single string in a public, mutable field that starts empty.
 */
package com.evtenix.game.issue.model;

public class YXString
{
	public String string = "";
}
