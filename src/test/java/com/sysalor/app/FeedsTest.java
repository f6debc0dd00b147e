/*
 * Screen tests for the social and video lists, run against the sites served by StandInSites from
 * the standin.sites directory. The social test checks that only new tweets are stored: it serves a
 * changed copy of the timeline from a temporary directory and switches back afterwards.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import co.uk.zaltaza.core.RushSearch;

import helper.Tweets;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.StandInSites;

public class FeedsTest extends ScreenTestBase {

	@Test
	public void socialShowsTheAccountsTweetsAndStoresOnlyNewOnes() throws Exception {
		sport("baseketboll", "red");
		Social social = open(Social.class);
		assertEquals("SOCIAL", barTitle(social));
		ListView list = (ListView) social.findViewById(R.id.my_list);
		rowsShown(list, 4);
		assertEquals(Arrays.asList("All-star voting opens today", "Podcast is live", "Rookie of the week announced",
				"Tip-off tonight at 7!"), rows(list, R.id.user_tweets));
		List<Tweets> stored = new RushSearch().whereEqual("cat", "baseketboll").find(Tweets.class);
		assertEquals(4, stored.size());
		// tag_name is taken from the timeline URL's screen_name, so hoopsite here is the account
		// named in the basketball timeline URL.
		assertEquals("hoopsite", stored.get(0).getTag_name());

		File sites = new File(System.getProperty("standin.sites"));
		File root = Files.createTempDirectory("sites").toFile();
		File timelines = new File(root, "api.twitter.com/timelines");
		timelines.mkdirs();
		String feed = new String(Files.readAllBytes(new File(sites, "api.twitter.com/timelines/hoopsite.json").toPath()), "UTF-8");
		// Adds one tweet with a new id at the front of the JSON array. The other four ids are
		// already stored, so only this one should be added, which gives five rows shown and five
		// stored.
		feed = feed.replaceFirst("\\[", "[{\"id_str\": \"11000000000000002\", \"text\": \"Overtime thriller\", "
				+ "\"created_at\": \"Thu Dec 17 18:00:00 +0000 2026\", \"user\": {\"name\": \"Hoop Site\"}},");
		Files.write(new File(timelines, "hoopsite.json").toPath(), feed.getBytes("UTF-8"));
		StandInSites.serve(root);
		try {
			social = open(Social.class);
			list = (ListView) social.findViewById(R.id.my_list);
			rowsShown(list, 5);
			assertEquals("Overtime thriller", rows(list, R.id.user_tweets).get(0));
			assertEquals(5, new RushSearch().whereEqual("cat", "baseketboll").find(Tweets.class).size());
		} finally {
			StandInSites.serve(sites);
		}
	}

	@Test
	public void videosListTheChannelsUploadsAndPlayInTheApp() throws Exception {
		sport("footboll", "green");
		News_VideosActivity videos = open(News_VideosActivity.class);
		assertEquals("VIDEOS", barTitle(videos));
		ListView list = (ListView) videos.findViewById(R.id.my_list);
		rowsShown(list, 4);
		List<String> titles = rows(list, R.id.video_title);
		assertEquals("Defense breakdown", titles.get(0));
		assertEquals("Top catches", titles.get(1));
		// Adapter position 1 is the first item because the list carries one header view. That is
		// why the intent carries the first title, Defense breakdown.
		list.getAdapter().getView(1, null, list).performClick();
		Intent play = started(videos);
		assertEquals(UrlInWebV.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.youtube.example/watch?v=gv4", play.getStringExtra("s"));
		assertEquals("Defense breakdown", play.getStringExtra("title"));
	}
}
