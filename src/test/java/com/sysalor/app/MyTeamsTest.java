/*
 * Walks the my-teams flow. The first visit from the menu leads to the team picker, where ticking
 * rows toggles save and saving stores the choice and clears stored "my" posts. The news screen
 * then lists posts for the chosen teams. The picker is reopened to check that a tick made before
 * the refresh arrives survives it. Once teams are saved, the menu leads straight to My_Teams_News.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;

import co.uk.zaltaza.core.RushSearch;

import helper.LatestPosts;
import helper.Teams;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyTeamsTest extends ScreenTestBase {

	/**
	 * Clicks selectteam_layout in a view the adapter builds anew for that row; the view is thrown
	 * away, so the test relies on the click changing shared state.
	 */
	private static void tick(ListView teams, int row) {
		teams.getAdapter().getView(row, null, teams).findViewById(R.id.selectteam_layout).performClick();
	}

	private static Activity openMyTeamsFromTheMenu() throws Exception {
		TheLatest latest = open(TheLatest.class);
		latest.findViewById(R.id.layout_myteams).performClick();
		// The menu entry must close TheLatest as it starts the next screen.
		assertTrue(latest.isFinishing());
		return open(started(latest));
	}

	@Test
	public void teamsAreTickedSavedAndTheirNewsListed() throws Exception {
		sport("baseketboll", "red");
		// A stored post with filter "my" under the other sport; the zero count after saving shows
		// it was deleted.
		LatestPosts old = new LatestPosts();
		old.setCat("footboll");
		old.setFilter("my");
		old.save();

		Teams_List select = (Teams_List) openMyTeamsFromTheMenu();
		// A ProgressDialog is expected while the team list loads.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ListView teams = (ListView) select.findViewById(R.id.lv_teamlist);
		rowsShown(teams, 4);
		// Four rows from the served sample data, expected in exactly this order.
		assertEquals(Arrays.asList("Comets", "Desert Suns", "Harbor Kings", "Red Hawks"), rows(teams, R.id.teamnames));
		View save = bar(select).findViewById(R.id.btn_save);
		assertEquals(View.INVISIBLE, save.getVisibility());
		// Save appears with the first tick and hides again when that same tick is undone.
		tick(teams, 3);
		assertEquals(View.VISIBLE, save.getVisibility());
		tick(teams, 3);
		assertEquals(View.INVISIBLE, save.getVisibility());
		tick(teams, 2);
		tick(teams, 3);
		// Row 3 keeps its tick after row 2 is ticked as well.
		assertEquals(View.VISIBLE, teams.getAdapter().getView(3, null, teams).findViewById(R.id.tick).getVisibility());

		save.performClick();
		// Reads the saved choice straight from the store: exactly the two ticked teams, by name
		// ascending.
		List<Teams> selected = new RushSearch().whereEqual("selected", true).orderAsc("name").find(Teams.class);
		assertEquals("Harbor Kings", selected.get(0).getName());
		assertEquals("Red Hawks", selected.get(1).getName());
		assertEquals(2, selected.size());
		assertEquals(0, new RushSearch().whereEqual("filter", "my").find(LatestPosts.class).size());

		My_Teams_News news = open(started(select));
		assertEquals("MY TEAMS", barTitle(news));
		ListView posts = (ListView) news.findViewById(R.id.my_list);
		rowsShown(posts, 3);
		assertEquals(Arrays.asList("Desert Suns’ streak ends", "Harbor Kings sign a center", "Red Hawks edge Comets"),
				rows(posts, R.id.post_title_adopter));

		bar(news).findViewById(R.id.btn_skip).performClick();
		// A tick made while the cached teams are being refreshed stays once the refresh lands.
		final Teams_List edit = Robolectric.buildActivity(Teams_List.class, started(news)).create().get();
		// Keeps the first shown object so the wait below can tell when the refreshed list has
		// replaced it.
		final Teams cached = edit.teamList.get(0);
		ListView again = (ListView) edit.findViewById(R.id.lv_teamlist);
		tick(again, 0);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return edit.teamList.get(0) != cached;
			}
		});
		assertEquals(View.VISIBLE, again.getAdapter().getView(0, null, again).findViewById(R.id.tick).getVisibility());
		// Row 3, saved earlier, keeps its tick as well, and save shows because row 0 was ticked
		// anew.
		assertEquals(View.VISIBLE, again.getAdapter().getView(3, null, again).findViewById(R.id.tick).getVisibility());
		assertEquals(View.VISIBLE, bar(edit).findViewById(R.id.btn_save).getVisibility());

		assertTrue(openMyTeamsFromTheMenu() instanceof My_Teams_News);
	}
}
