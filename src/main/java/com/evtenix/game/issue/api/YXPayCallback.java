/*
 * Host hook called with no arguments; the pay methods call it when they reject an order.
 */
package com.evtenix.game.issue.api;

/**
 * 支付返回标志，当支付结束的时候将会回调此方法
 *
 */
public interface YXPayCallback {
	
	public void onCallback();
}
