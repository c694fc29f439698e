package com.evtenix.game.issue.api;

/**
 * 登陆返回标志，登陆界面关闭或者登陆结束的时候将会回调此方法
 */
public interface YXLoginCallback {

	/**
	 * @param openId the openid on success, "" otherwise
	 */
	public void onCallback(String openId);
}
