/*
 * Follows a Parse push from broadcast to screen. The receiver starts PushNParseData, which loads
 * the post named in the payload and colours it for its type. With the activity manager reporting
 * that screen as its task's only activity, back starts the splash. The file also checks that data
 * without a type shows an error toast, and that AadsSampleActivity loads the HTML it is given.
 * onlyScreenOfItsTask must be called before the push screen is opened.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends ScreenTestBase {

	/** The task that the push opened, with the notification's screen as its only activity. */
	private static void onlyScreenOfItsTask() {
		// Gives the shadow ActivityManager one running task of one activity, with PushNParseData
		// on top; the push screen's back handling is tested against this list.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 1;
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), PushNParseData.class);
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
	}

	@Test
	public void aPushOpensItsPostAndBackGoesToTheSplash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sends the push broadcast in the shape the Parse SDK receives it, limited to this
		// package, with the payload JSON under com.parse.Data.
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"type\":\"Football\",\"post_id\":\"502\",\"alert\":\"Storm QB questionable\"}"));
		// The receiver runs on the main looper, so the looper must be idled before any started
		// activity can be read.
		ShadowLooper.idleMainLooper();
		// The receiver starts the screen outside any activity, so the intent is read from the
		// application's shadow.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PushNParseData.class.getName(), opened.getComponent().getClassName());
		onlyScreenOfItsTask();
		final PushNParseData push = open(opened);
		// Post 502 is fetched and shown later; runUntil waits for its title.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) push.findViewById(R.id.post_title)).getText().toString().equals("Storm QB questionable");
			}
		});
		TextView label = (TextView) push.findViewById(R.id.post_label);
		// Type Football is expected to give the label NFA on #2a9006, the same colour as the bar.
		assertEquals("NFA", label.getText().toString());
		assertEquals(Color.parseColor("#2a9006"), ((ColorDrawable) label.getBackground()).getColor());
		assertEquals(Color.parseColor("#2a9006"), barColor(push));
		WebView page = (WebView) push.findViewById(R.id.text_readhtml);
		// The story HTML for post 502 is expected unchanged from the served post.
		assertEquals("<p>Story 502 from site-one.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

		// Back goes as a key event straight to onKeyDown, which the screen handles itself.
		push.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(push.isFinishing());
		assertEquals(SplashScreen.class.getName(), started(push).getComponent().getClassName());
	}

	@Test
	public void pushDataWithoutATypeShowsTheError() throws Exception {
		onlyScreenOfItsTask();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushNParseData.class);
		// Here the payload comes in the "data" extra and has no type, which must end in the error
		// toast.
		intent.putExtra("data", "{\"post_id\":\"502\"}");
		open(intent);
		assertEquals("Error in loading data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHtmlScreenShowsItsData() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AadsSampleActivity.class);
		intent.putExtra("data", "<h1>Sponsored</h1>");
		AadsSampleActivity html = open(intent);
		WebView page = (WebView) html.findViewById(R.id.text_readhtml);
		assertEquals("<h1>Sponsored</h1>", shadowOf(page).getLastLoadDataWithBaseURL().data);
	}
}
