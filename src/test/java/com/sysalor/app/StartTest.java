/*
 * Checks the start of the app. Launching trims the stored "baseketboll" headlines to the newest
 * fifty and opens SelectGame exactly three seconds later. Picking a sport opens TheLatest, titled
 * and coloured for that sport.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import co.uk.zaltaza.core.RushSearch;

import helper.HeadlinesData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends ScreenTestBase {

	@Test
	public void launcherTrimsTheStoreAndOpensSelectGameAfterThreeSeconds() throws Exception {
		// Saves 53 headlines whose ids and minutes rise together, 1 to 53; keeping the newest 50
		// must drop ids 1 to 3.
		for (int i = 1; i <= 53; i++) {
			HeadlinesData headline = new HeadlinesData();
			headline.setCat("baseketboll");
			headline.setHeadline_id("" + i);
			// %02d pads the minute, so string order matches time order.
			headline.setHeadline_datetime(String.format("2026-11-01 10:%02d:00", i));
			headline.save();
		}
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sysalor.app");
		Activity splash = open(launcher);
		assertTrue(splash instanceof SplashScreen);

		List<HeadlinesData> kept = new RushSearch().whereEqual("cat", "baseketboll").find(HeadlinesData.class);
		assertEquals(50, kept.size());
		for (HeadlinesData headline : kept) {
			assertTrue(Integer.parseInt(headline.getHeadline_id()) > 3);
		}

		// At 2.9 s nothing has started yet; the next 100 ms reaches 3 s and SelectGame starts.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(started(splash));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(SelectGame.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void choosingASportOpensItsLatestNews() throws Exception {
		SelectGame select = open(SelectGame.class);
		select.findViewById(R.id.footb_layout).performClick();
		TheLatest football = open(started(select));
		assertEquals("THE LATEST FOOTBALL NEWS", barTitle(football));
		// The football bar is #2a9006; the basketball bar below is #9e0404.
		assertEquals(Color.parseColor("#2a9006"), barColor(football));
		assertTrue(select.isFinishing());

		select = open(SelectGame.class);
		select.findViewById(R.id.basketb_layout).performClick();
		TheLatest basketball = open(started(select));
		assertEquals("THE LATEST BASKETBALL NEWS", barTitle(basketball));
		assertEquals(Color.parseColor("#9e0404"), barColor(basketball));
	}
}
