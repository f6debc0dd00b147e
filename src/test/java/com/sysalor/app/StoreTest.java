/*
 * Checks the store that ParseApplication.setUpStore prepares. A title with both quote kinds is
 * found by exact match and comes back unchanged. Raising the database version keeps the existing
 * rows. post() saves one basketball LatestPosts row with the given id, title and date.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import co.uk.zaltaza.core.RushSearch;

import helper.LatestPosts;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The store on Robolectric's SQLite, as ParseApplication sets it up.
 */
public class StoreTest extends ScreenTestBase {

	private static LatestPosts post(String id, String title, String date) {
		LatestPosts post = new LatestPosts();
		post.setPost_id(id);
		post.setPost_title(title);
		post.setCat("basketball");
		post.setFilter("all");
		post.setPost_dateandtime(date);
		post.save();
		return post;
	}

	@Test
	public void valueWithQuotesRoundTrips() {
		// Both quote kinds together would break SQL that pasted the value in without escaping.
		String title = "O'Neal's \"big\" night";
		post("1", title, "2015-03-01");

		assertEquals(title, new RushSearch().whereEqual("post_title", title).findSingle(LatestPosts.class).getPost_title());
	}

	@Test
	public void rowsSurviveVersionBump() {
		post("1", "first", "2015-03-01");
		post("2", "second", "2015-03-02");
		Context context = RuntimeEnvironment.getApplication();

		// Re-runs the setup with DB_VERSION + 1, as an update would; the file is then opened
		// read-only to check the version it wrote.
		ParseApplication.setUpStore(context, ParseApplication.DB_VERSION + 1);

		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("sports_news.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(ParseApplication.DB_VERSION + 1, db.getVersion());
		db.close();
		List<LatestPosts> posts = new RushSearch().whereEqual("cat", "basketball").orderDesc("post_dateandtime")
				.find(LatestPosts.class);
		assertEquals(2, posts.size());
		assertEquals("second", posts.get(0).getPost_title());
		assertEquals("first", posts.get(1).getPost_title());
	}
}
