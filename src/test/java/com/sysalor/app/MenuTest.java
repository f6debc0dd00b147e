/*
 * Drives the shared menu under Robolectric. Each screen must colour its own menu title in the
 * sport's colour and the main menu title grey, and must keep that after recreation with a single
 * fragment. Each entry must start its screen, the salaries entry must show only for "baseketboll",
 * and settings must show the about text. Every test first calls sport(), which sets the SelectGame
 * statics, and only then opens a screen.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTestBase {

	/**
	 * Fails with a ClassCastException if titleId is not a TextView.
	 */
	private static int titleColor(Activity activity, int titleId) {
		return ((TextView) activity.findViewById(titleId)).getCurrentTextColor();
	}

	@Test
	public void eachScreenHighlightsItsOwnEntryInTheSportsColour() {
		sport("footboll", "green");
		// Pairs each screen class with the id of its own menu title. With sport "green" that title
		// is expected in #2a9006 and the main menu title in #333333.
		Object[][] screens = { { TheLatest.class, R.id.title_thelatest }, { Headlines.class, R.id.title_headlines },
				{ PodcastActivity.class, R.id.title_pod }, { Social.class, R.id.title_social },
				{ News_VideosActivity.class, R.id.title_videos }, { Settings.class, R.id.title_settings },
				{ Teams_List.class, R.id.title_myteams } };
		for (Object[] screen : screens) {
			// The unchecked cast is needed because the array holds Object. setup() runs create,
			// start and resume, so the menu is laid out before any colour is read.
			@SuppressWarnings("unchecked")
			ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
			Activity activity = controller.get();
			// The class name is the assertion message, so a failure shows which screen in the loop
			// broke.
			assertEquals(screen[0].toString(), Color.parseColor("#2a9006"), titleColor(activity, (Integer) screen[1]));
			assertEquals(Color.parseColor("#333333"), titleColor(activity, R.id.title_mainmenu));
			// Turning the screen restores the menu as it was, and adds no second one.
			activity = controller.recreate().get();
			assertEquals(1, activity.getFragmentManager().getFragments().size());
			// The highlight must come back after recreation too, not only on first creation.
			assertEquals(screen[0].toString(), Color.parseColor("#2a9006"), titleColor(activity, (Integer) screen[1]));
		}
	}

	@Test
	public void theMenuOpensEveryOtherScreen() {
		sport("baseketboll", "red");
		// Pairs each entry's layout id with the screen its click must start; the main menu entry
		// leads to SelectGame.
		Object[][] entries = { { R.id.layout_mainmenu, SelectGame.class }, { R.id.layout_headlines, Headlines.class },
				{ R.id.layout_pod, PodcastActivity.class }, { R.id.layout_social, Social.class },
				{ R.id.layout_videos, News_VideosActivity.class }, { R.id.layout_settings, Settings.class },
				{ R.id.layout_myteams, Teams_List.class } };
		for (Object[] entry : entries) {
			// Each entry gets a new TheLatest, because started() takes the next recorded intent
			// off the queue and a click may finish the screen.
			TheLatest latest = open(TheLatest.class);
			latest.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(), started(latest).getComponent().getClassName());
		}
		TheLatest latest = open(TheLatest.class);
		// Clicking the entry of the screen already shown must start nothing and leave it open.
		latest.findViewById(R.id.layout_thelatest).performClick();
		assertNull(started(latest));
		assertFalse(latest.isFinishing());
	}

	@Test
	public void theSalariesEntryIsForBasketballAndOpensThePageInTheApp() throws Exception {
		sport("footboll", "green");
		// The salaries block is GONE, taking no space, for "footboll", and VISIBLE for
		// "baseketboll".
		assertEquals(View.GONE, open(Headlines.class).findViewById(R.id.main_lay_sallery).getVisibility());
		sport("baseketboll", "red");
		Headlines headlines = open(Headlines.class);
		assertEquals(View.VISIBLE, headlines.findViewById(R.id.main_lay_sallery).getVisibility());
		headlines.findViewById(R.id.layout_sallery).performClick();
		Intent intent = started(headlines);
		assertFalse(headlines.isFinishing());
		// open(Intent) builds whatever class the intent names, here expected to be UrlInWebV.
		UrlInWebV page = open(intent);
		assertEquals("NBA SALARIES", barTitle(page));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://www.sports-site.example/nba-team-salaries-at-a-glance/", shadowOf(web).getLastLoadedUrl());
		bar(page).findViewById(R.id.btn_skip).performClick();
		assertEquals(true, page.isFinishing());
	}

	@Test
	public void settingsShowTheSportsAboutText() throws Exception {
		sport("footboll", "green");
		final Settings settings = open(Settings.class);
		assertEquals("SETTINGS", barTitle(settings));
		// The about text arrives later, so runUntil polls for it rather than reading it once;
		// meanwhile no toast may have been shown.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) settings.findViewById(R.id.text_about)).getText().toString().startsWith("About Gridiron Site");
			}
		});
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
