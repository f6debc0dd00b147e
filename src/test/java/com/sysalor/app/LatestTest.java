/*
 * Tests TheLatest and its detail pager for basketball. It covers loading page one with the dialog
 * on an empty store, loading the next page at the list's end, showing stored rows at once,
 * pull-to-refresh, and the offline and retry states. It also covers row layouts and ad slots, and
 * sharing and analytics in the reader. Each test selects the sport first, and stored() reads the
 * rows the screen keeps under cat baseketboll and filter all.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import co.uk.zaltaza.core.RushCore;
import co.uk.zaltaza.core.RushSearch;

import com.google.android.gms.analytics.Tracker;

import helper.Data_Class;
import helper.GlobalUsed;
import helper.LatestPosts;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class LatestTest extends ScreenTestBase {

	private static List<LatestPosts> stored() {
		return new RushSearch().whereEqual("cat", "baseketboll").and().whereEqual("filter", "all").find(LatestPosts.class);
	}

	@Test
	public void emptyStoreLoadsPageOneWithTheDialogThenPageTwoAtTheEnd() throws Exception {
		sport("baseketboll", "red");
		TheLatest latest = open(TheLatest.class);
		// Read before any waiting, so this is the dialog shown while page one loads; once the rows
		// appear it must no longer be showing.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		final ListView list = (ListView) latest.findViewById(R.id.my_list);
		rowsShown(list, 15);
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, latest.findViewById(R.id.layout_list).getVisibility());
		assertEquals("Late game heroics", rows(list, R.id.post_title_adopter).get(0));

		// Selecting the last row and idling the looper lays the list out at its end. The idle
		// scroll state then loads the next page, adding three rows to the fifteen.
		list.setSelection(list.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		rowsShown(list, 18);
		assertEquals("Season tips off with a bang", rows(list, R.id.post_title_adopter).get(17));
	}

	@Test
	public void aStoredListShowsAtOnceAndPullingDownRefreshesPageOne() throws Exception {
		sport("baseketboll", "red");
		// Because a row is already stored, no dialog appears. Once page one arrives the list holds
		// sixteen rows, with this one last.
		LatestPosts old = new LatestPosts();
		old.setCat("baseketboll");
		old.setFilter("all");
		old.setPost_id("1");
		old.setPost_title("Stored before");
		old.setPost_tag("");
		old.setPost_dateandtime("2026-01-01 00:00:00");
		old.setThumbnailimg("");
		old.setFullimg("");
		old.save();
		TheLatest latest = open(TheLatest.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, latest.findViewById(R.id.layout_list).getVisibility());
		ListView list = (ListView) latest.findViewById(R.id.my_list);
		rowsShown(list, 16);
		assertEquals("Stored before", rows(list, R.id.post_title_adopter).get(15));

		// With the store emptied first, exactly fifteen stored rows afterwards shows that the pull
		// saved page one again.
		RushCore.getInstance().delete(stored());
		long now = SystemClock.uptimeMillis();
		// A drag from y 10 to y 300 at the top of the list, sent as down, move and up with rising
		// times, is the pull-down gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stored().size() == 15;
			}
		});
	}

	@Test
	public void offlineShowsTheConnectionTextAndTappingRetries() throws Exception {
		sport("baseketboll", "red");
		String feed = GlobalUsed.basketb_thelatest;
		// The feed points at a host that fails, so loading keeps failing even after the network
		// returns. The finally block puts the real feed back.
		GlobalUsed.basketb_thelatest = "http://offline.example/?page=";
		try {
			ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo online = connectivity.getActiveNetworkInfo();
			// A null active network makes isConnectingToInternet false, and that is what brings up
			// the connection text.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			final TheLatest latest = open(TheLatest.class);
			runUntil(new Callable<Boolean>() {
				public Boolean call() {
					return latest.findViewById(R.id.conn_error_text).getVisibility() == View.VISIBLE;
				}
			});
			assertEquals(View.VISIBLE, latest.findViewById(R.id.layout_empty).getVisibility());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// Back online while the site still fails: the connection text goes.
			shadowOf(connectivity).setActiveNetworkInfo(online);
			// Tapping the empty layout retries. With the network back, the failure shows
			// layout_fortexts and hides the connection text.
			latest.findViewById(R.id.layout_empty).performClick();
			runUntil(new Callable<Boolean>() {
				public Boolean call() {
					return latest.findViewById(R.id.layout_fortexts).getVisibility() == View.VISIBLE;
				}
			});
			assertEquals(View.GONE, latest.findViewById(R.id.conn_error_text).getVisibility());

			// With the real feed restored, the next tap's retry succeeds, and the empty state
			// gives way to fifteen rows.
			GlobalUsed.basketb_thelatest = feed;
			latest.findViewById(R.id.layout_empty).performClick();
			rowsShown((ListView) latest.findViewById(R.id.my_list), 15);
			assertEquals(View.VISIBLE, latest.findViewById(R.id.layout_list).getVisibility());
		} finally {
			GlobalUsed.basketb_thelatest = feed;
		}
	}

	@Test
	public void featuredPostsUseTheBigRowAndEveryTenthRowHasAnAdSlot() throws Exception {
		sport("baseketboll", "red");
		TheLatest latest = open(TheLatest.class);
		ListView list = (ListView) latest.findViewById(R.id.my_list);
		rowsShown(list, 15);
		// Row 2 is "All-star voting opens", tagged featured; row 1 is not.
		View featured = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, featured.findViewById(R.id.lay_big).getVisibility());
		assertEquals(View.GONE, featured.findViewById(R.id.lay_small).getVisibility());
		View plain = list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, plain.findViewById(R.id.lay_big).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.lay_adds).getVisibility());
		// Adapter position 11 is row index 10, which shows the ad slot; row index 1 above it shows
		// none.
		assertEquals(View.VISIBLE, list.getAdapter().getView(11, null, list).findViewById(R.id.lay_adds).getVisibility());
	}

	@Test
	public void aTappedRowOpensTheReaderThatSharesAndCountsEachPost() throws Exception {
		sport("baseketboll", "red");
		TheLatest latest = open(TheLatest.class);
		ListView list = (ListView) latest.findViewById(R.id.my_list);
		rowsShown(list, 15);
		// Row 11 is the post whose title is longer than 80 characters.
		list.getAdapter().getView(12, null, list).findViewById(R.id.lay_click).performClick();
		Intent tapped = started(latest);
		// The intent carries the row index rather than the adapter position, so the header offset
		// is already removed when the reader opens.
		assertEquals(11, tapped.getIntExtra("position", -1));
		Detail_Slider_activity_latest reader = open(tapped);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
		assertEquals(11, pager.getCurrentItem());
		LatestPosts post = Data_Class.shared_DataClass().list_post.get(11);
		Tracker tracker = ((ParseApplication) reader.getApplication()).getTracker(ParseApplication.TrackerName.APP_TRACKER);
		// Opening the reader sends one hit labelled with the current post's URL. The tracker is
		// the application's shared one, so that hit is visible here.
		assertEquals(post.getUrl_thelatest(), tracker.getSentHits().get(0).get("label"));

		bar(reader).findViewById(R.id.btn_tick_top_bar).performClick();
		Intent share = started(reader).getParcelableExtra(Intent.EXTRA_INTENT);
		// The title is cut to its first 80 characters and followed by an ellipsis, a blank line
		// and the URL. The chooser wraps this intent as its EXTRA_INTENT.
		assertEquals(post.getPost_title().substring(0, 80) + "...\n\n" + post.getUrl_thelatest(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		pager.setCurrentItem(12);
		// Two idle callbacks on the same page add only one hit, so the hits are the opening one
		// and page 12's, which carries the screen name.
		pageListener(pager).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		pageListener(pager).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		List<Map<String, String>> hits = tracker.getSentHits();
		assertEquals(2, hits.size());
		assertEquals(Data_Class.shared_DataClass().list_post.get(12).getUrl_thelatest(), hits.get(1).get("label"));
		assertEquals("LATEST BASKETBALL NEWS", hits.get(1).get("screenName"));

		WebView page = (WebView) pager.getChildAt(0).findViewById(R.id.text_readhtml);
		// A link loaded inside the page's WebView is diverted to UrlInWebV, with its address as
		// extra s.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.hoopsite.example/link");
		Intent link = started(reader);
		assertEquals(UrlInWebV.class.getName(), link.getComponent().getClassName());
		assertEquals("http://www.hoopsite.example/link", link.getStringExtra("s"));
	}

	static ViewPager.OnPageChangeListener pageListener(ViewPager pager) throws Exception {
		// ViewPager keeps this listener in a private field with no getter, so the test reads it by
		// reflection. This ties the test to that field's name in the support library.
		Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
		field.setAccessible(true);
		return (ViewPager.OnPageChangeListener) field.get(pager);
	}
}
