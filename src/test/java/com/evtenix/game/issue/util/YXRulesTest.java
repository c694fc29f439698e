/*
 * Checks the plain helpers in YXUtil, YXAlgUtil and YXPayInfoUtil without any screen. Robolectric
 * supplies the Context and a TelephonyManager whose SIM state and operator simAndCarrier sets
 * through its shadow. payTypesAndPromotions loads JSON lists straight into YXPayInfoUtil's static
 * state and reads them back.
 */
package com.evtenix.game.issue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that registration, login, signing and the recharge pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class YXRulesTest {

	@Test
	public void inputChecks() {
		// A phone number passes only as 11 digits starting with 1: ten digits, a leading 2 or a
		// letter each fail.
		assertTrue(YXUtil.checkMobilephone("13800138000"));
		assertFalse(YXUtil.checkMobilephone("1380013800"));
		assertFalse(YXUtil.checkMobilephone("23800138000"));
		assertFalse(YXUtil.checkMobilephone("1380013800a"));
		// A user name fails with a leading digit or with an underscore.
		assertTrue(YXUtil.checkUserName("a1b2"));
		assertFalse(YXUtil.checkUserName("1ab"));
		assertFalse(YXUtil.checkUserName("ab_c"));
		// A password with a space fails, and so does an empty one.
		assertTrue(YXUtil.checkUserPwd("Abc123"));
		assertFalse(YXUtil.checkUserPwd("abc 123"));
		assertFalse(YXUtil.checkUserPwd(""));
		// A +86 prefix is stripped, and a bare number comes back unchanged.
		assertEquals("13800138000", YXUtil.getValidPhoneNum("+8613800138000"));
		assertEquals("13800138000", YXUtil.getValidPhoneNum("13800138000"));
	}

	@Test
	public void generatedNamesPassTheirOwnChecks() {
		// Fifty rounds give the random output many chances to go wrong. Every generated name has
		// to pass checkUserName, and each random string has to keep its length and its character
		// set.
		for (int i = 0; i < 50; i++) {
			String name = YXUtil.autoGenUserName(6);
			assertEquals(6, name.length());
			assertTrue(name, YXUtil.checkUserName(name));
			assertTrue(YXUtil.getRandomString(6).matches("[a-zA-Z0-9]{6}"));
			assertTrue(YXUtil.genRandom(14).matches("[a-z0-9]{14}"));
		}
	}

	@Test
	public void signCoversTheQueryBeforeSignAndTheKey() {
		// The expected digest is fixed, so any change to which part of the URL getSign hashes, or
		// to how the key is added, breaks this check.
		assertEquals("1c123a5dc12e90deeaa1cd94681f0d88", YXUtil.getSign("http://x.example/p.do?a=1&b=2&sign=", "key"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", YXAlgUtil.md5("abc"));
		// DES/ECB/PKCS5 with the key's first 8 bytes, as openssl gives it
		assertEquals("0H9QCoazJk8=", YXAlgUtil.encryptDes("secret1", "YOUR_DES_KEY"));
	}

	@Test
	public void simAndCarrier() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// ABSENT fails and READY passes.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(YXUtil.checkSimValide(context));
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(YXUtil.checkSimValide(context));
		// Each of these operator codes maps to one short name, as asserted; no other codes are
		// checked here.
		shadowOf(tm).setSimOperator("46001");
		assertEquals("lt", YXUtil.getProvidersName(context));
		shadowOf(tm).setSimOperator("46003");
		assertEquals("dx", YXUtil.getProvidersName(context));
		shadowOf(tm).setSimOperator("46007");
		assertEquals("yd", YXUtil.getProvidersName(context));
		// without the phone-state permission the identifiers read as empty, as callers encode them
		assertEquals("", YXUtil.getIMSI(context));
	}

	@Test
	public void payTypesAndPromotions() throws Exception {
		// A pay type without moneylimit reads as 0, and an unlisted type reads as null.
		YXPayInfoUtil.setPayList("[{\"paytype\":222,\"comment\":\"c\",\"moneylimit\":500,\"tishidesc\":\"t\"},{\"paytype\":224}]");
		YXPayInfoUtil.setActList("[{\"title\":\"a\",\"content\":\"x\",\"money\":100},{\"title\":\"b\",\"content\":\"y\",\"money\":500}]");
		assertEquals(500, YXPayInfoUtil.getPayInfo(222).moneylimit);
		assertEquals("t", YXPayInfoUtil.getPayInfo(222).tishidesc);
		assertEquals(0, YXPayInfoUtil.getPayInfo(224).moneylimit);
		assertNull(YXPayInfoUtil.getPayInfo(236));
		// getPayActInfo picks the promotion with the highest threshold that is not above the
		// amount: 99 is below every threshold, 100 and 499 give a, and 10000 gives b.
		assertNull(YXPayInfoUtil.getPayActInfo(99));
		assertEquals("a", YXPayInfoUtil.getPayActInfo(100).title);
		assertEquals("a", YXPayInfoUtil.getPayActInfo(499).title);
		assertEquals("b", YXPayInfoUtil.getPayActInfo(10000).title);
	}
}
