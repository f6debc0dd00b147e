/*
 * Checks the podcast screens. The list shows the served episodes, tapping one opens the single
 * view with its video embedded, and returning shows a Stop button in the list's bar until it is
 * pressed. The first test keeps the list's controller so it can pause and resume the list around
 * the single screen. The second opens the pager at a given position and checks the analytics hit
 * sent for that episode.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import helper.Data_Class;
import helper.PodcastData;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PodcastTest extends ScreenTestBase {

	@Test
	public void aPodcastPlaysWithItsVideoAndStopEndsIt() throws Exception {
		sport("baseketboll", "red");
		ActivityController<PodcastActivity> controller = Robolectric.buildActivity(PodcastActivity.class).setup();
		PodcastActivity podcasts = controller.get();
		assertEquals("INSIDERS PODCAST", barTitle(podcasts));
		TextView stop = (TextView) bar(podcasts).findViewById(R.id.btn_skip);
		// Stop is hidden while nothing has been played.
		assertEquals(View.INVISIBLE, stop.getVisibility());
		ListView list = (ListView) podcasts.findViewById(R.id.my_list);
		rowsShown(list, 3);
		assertEquals(Arrays.asList("Insiders podcast: holiday games", "Insiders podcast: video edition", "Insiders podcast: week one"),
				rows(list, R.id.post_title_adopter));

		// rows() skips header views, and three titles came back, so with one header, adapter index
		// 2 is the second title, "video edition", as the next assertions confirm.
		list.getAdapter().getView(2, null, list).findViewById(R.id.lay_click).performClick();
		// Pausing the list matches it going into the background while the single screen is in
		// front.
		controller.pause();
		Intent tapped = started(podcasts);
		assertEquals("Insiders podcast: video edition", ((PodcastData) tapped.getSerializableExtra("data")).getTitle());
		Detail_Slider_activity_PodcastSingle playing = open(tapped);
		WebView page = (WebView) playing.findViewById(R.id.text_readhtml);
		// The page is loaded through loadDataWithBaseURL; its HTML must open with the video iframe
		// before the story text.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<iframe src=\"http://www.youtube.example/embed/abc\"></iframe><p>Story 1009"));

		bar(playing).findViewById(R.id.btn_skip).performClick();
		assertTrue(playing.isFinishing());
		controller.resume();
		// After resume the bar is expected to show Stop!.
		assertEquals(View.VISIBLE, stop.getVisibility());
		assertEquals("Stop!", stop.getText().toString());
		stop.performClick();
		// Stop is expected to destroy the WebView that the single screen showed.
		assertTrue(shadowOf(page).wasDestroyCalled());
		assertEquals(View.INVISIBLE, stop.getVisibility());
		// Another pause and resume must not bring Stop back once it has been used.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, stop.getVisibility());
	}

	@Test
	public void thePodcastPagerOpensAtTheIntentsPosition() throws Exception {
		sport("footboll", "green");
		PodcastActivity podcasts = open(PodcastActivity.class);
		rowsShown((ListView) podcasts.findViewById(R.id.my_list), 2);
		// The list must have loaded at least two episodes first, because the check below reads
		// list_podcast index 1 from the shared Data_Class.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail_Slider_activity_Podcast.class);
		intent.putExtra("position", 1);
		Detail_Slider_activity_Podcast pager = open(intent);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		Tracker tracker = ((ParseApplication) pager.getApplication()).getTracker(ParseApplication.TrackerName.APP_TRACKER);
		// The first hit sent through the app tracker carries episode 1's URL as its label.
		assertEquals(Data_Class.shared_DataClass().list_podcast.get(1).getUrl(), tracker.getSentHits().get(0).get("label"));
	}
}
