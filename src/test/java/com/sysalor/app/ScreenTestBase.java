package com.sysalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.Parse;

import helper.GlobalUsed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInSites;
import standin.StartApp;

/**
 * Runs the app's screens under Robolectric against the stand-in sites with their sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	@Before
	public void sites() throws Exception {
		StandInSites.serve();
		StartApp.install();
		GlobalUsed.twitter_token = GlobalUsed.twitter_token.replace("https:", "http:");
		GlobalUsed.basketb_twitter = GlobalUsed.basketb_twitter.replace("https:", "http:");
		GlobalUsed.footb_twitter = GlobalUsed.footb_twitter.replace("https:", "http:");
	}

	/**
	 * Each test gets a new application, as a new process would, but Parse keeps its state in
	 * statics: end it as the process's end would.
	 */
	@After
	public void endParse() throws Exception {
		Field queue = Parse.class.getDeclaredField("eventuallyQueue");
		queue.setAccessible(true);
		queue.set(null, null);
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	static void sport(String gametype, String color) {
		SelectGame.gametype = gametype;
		SelectGame.color = color;
	}

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void runUntil(Callable<Boolean> condition) throws Exception {
		StartApp.runUntil(condition);
	}

	static View bar(Activity activity) {
		return activity.getActionBar().getCustomView();
	}

	static String barTitle(Activity activity) {
		return ((TextView) bar(activity).findViewById(R.id.title)).getText().toString();
	}

	static int barColor(Activity activity) {
		return ((ColorDrawable) bar(activity).getBackground()).getColor();
	}

	/** The text of view textId in each row of the list, in order. */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Waits until the list shows at least count rows. */
	static void rowsShown(final ListView list, final int count) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() >= count;
			}
		});
	}
}
