package co.uk.zaltaza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import helper.LatestPosts;
import helper.Teams;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store on Robolectric's SQLite, used the way the screens use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RushStoreTest {

    @Before
    public void setUp() {
        setUpStore(1);
    }

    private static RushConfig setUpStore(int dbVersion) {
        Context context = RuntimeEnvironment.getApplication();
        RushConfig config = new AndroidRushConfig(context, "sports_news.db", dbVersion);
        RushCore.initialize(config, new RushClassList(LatestPosts.class, Teams.class),
                new AndroidRushStatementRunner(context, config), new ReflectionStatementGenerator(),
                new ReflectionTableStatementGenerator(), new ReflectionClassLoader(), new ReflectionUpgradeManager());
        return config;
    }

    private static LatestPosts post(String id, String cat, String filter, String date) {
        LatestPosts post = new LatestPosts();
        post.setPost_id(id);
        post.setCat(cat);
        post.setFilter(filter);
        post.setPost_dateandtime(date);
        post.save();
        return post;
    }

    private static List<LatestPosts> basketballAll() {
        return new RushSearch().whereEqual("cat", "basketball").and().whereEqual("filter", "all")
                .orderDesc("post_dateandtime").find(LatestPosts.class);
    }

    private static String ids(List<LatestPosts> posts) {
        StringBuilder ids = new StringBuilder();
        for (LatestPosts post : posts) {
            ids.append(post.getPost_id()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void findsByTwoFieldsInOrder() {
        post("1", "basketball", "all", "2015-03-01");
        post("2", "basketball", "all", "2015-03-03");
        post("3", "football", "all", "2015-03-02");
        post("4", "basketball", "my", "2015-03-04");
        post("5", "basketball", "all", "2015-03-02");

        assertEquals("2 5 1", ids(basketballAll()));
    }

    @Test
    public void findSingleGivesNullWhenNothingMatches() {
        post("1", "basketball", "all", "2015-03-01");

        assertNull(new RushSearch().whereEqual("post_id", "2").findSingle(LatestPosts.class));
    }

    @Test
    public void secondSaveOfLoadedObjectUpdates() {
        post("1", "basketball", "all", "2015-03-01");
        LatestPosts loaded = new RushSearch().whereEqual("post_id", "1").findSingle(LatestPosts.class);
        loaded.setPost_title("changed");
        loaded.save();

        List<LatestPosts> all = new RushSearch().find(LatestPosts.class);
        assertEquals(1, all.size());
        assertEquals("changed", all.get(0).getPost_title());
    }

    @Test
    public void deleteRemovesJustThoseRows() {
        LatestPosts first = post("1", "basketball", "all", "2015-03-01");
        post("2", "basketball", "all", "2015-03-02");
        LatestPosts third = post("3", "basketball", "all", "2015-03-03");

        RushCore.getInstance().delete(Arrays.asList(first, third));

        assertEquals("2", ids(new RushSearch().find(LatestPosts.class)));
    }

    @Test
    public void findsByBooleanField() {
        Teams lakers = new Teams();
        lakers.setName("Lakers");
        lakers.setSelected(true);
        lakers.save();
        Teams celtics = new Teams();
        celtics.setName("Celtics");
        celtics.save();

        List<Teams> selected = new RushSearch().whereEqual("selected", true).find(Teams.class);
        assertEquals(1, selected.size());
        assertEquals("Lakers", selected.get(0).getName());
        assertTrue(selected.get(0).isSelected());
    }

    @Test
    public void valueWithQuotesRoundTrips() {
        String title = "O'Neal's \"big\" night";
        LatestPosts saved = post("1", "basketball", "all", "2015-03-01");
        saved.setPost_title(title);
        saved.save();

        assertEquals(title, new RushSearch().whereEqual("post_title", title).findSingle(LatestPosts.class).getPost_title());
    }

    @Test
    public void rowsSurviveVersionBump() {
        post("1", "basketball", "all", "2015-03-01");
        post("2", "basketball", "all", "2015-03-02");

        assertTrue(setUpStore(2).upgrade());
        assertEquals("2 1", ids(basketballAll()));
    }
}
