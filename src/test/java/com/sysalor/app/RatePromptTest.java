/*
 * Checks the rating prompt driven by SplashScreen.app_launched and the "apprater" preferences. It
 * shows once the stored first launch is a day or more old. Rate now opens the store page, later
 * lets it return on the next launch, and no stops it. firstLaunchDaysAgo backdates the first
 * launch so the age check passes without waiting.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RatePromptTest extends ScreenTestBase {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	private static void firstLaunchDaysAgo(int days) {
		// Days become milliseconds in long arithmetic, for example 2 × 86,400,000 = 172,800,000 ms
		// before now; 24L keeps the product from overflowing int.
		prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
	}

	@Test
	public void theFirstLoadOfTheLatestAsksForARatingOnceADayHasPassed() throws Exception {
		firstLaunchDaysAgo(2);
		sport("baseketboll", "red");
		TheLatest latest = open(TheLatest.class);
		// Fifteen rows mean the first load of posts has finished, which is when the prompt is
		// expected.
		rowsShown((ListView) latest.findViewById(R.id.my_list), 15);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.btn_rate_now).performClick();
		Intent store = started(latest);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.SysaLor.App", store.getDataString());
		assertFalse(rate.isShowing());
	}

	@Test
	public void laterAsksAgainNextTimeAndNoNeverAgain() {
		// With no first launch stored yet, the first call shows no dialog.
		SplashScreen.app_launched(RuntimeEnvironment.getApplication());
		assertNull(ShadowDialog.getLatestDialog());

		firstLaunchDaysAgo(1);
		SplashScreen.app_launched(RuntimeEnvironment.getApplication());
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.btn_rate_later).performClick();
		assertFalse(first.isShowing());
		SplashScreen.app_launched(RuntimeEnvironment.getApplication());
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(second != first && second.isShowing());
		second.findViewById(R.id.btn_rate_no).performClick();
		assertTrue(prefs().getBoolean("dontshowagain", false));
		SplashScreen.app_launched(RuntimeEnvironment.getApplication());
		// After "no", a further launch shows no new dialog, so the latest is still the second one.
		assertTrue(ShadowDialog.getLatestDialog() == second);
		assertEquals(3, prefs().getLong("launch_count", 0));
	}
}
