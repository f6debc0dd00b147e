/*
 * Starts the Parse client from string resources and opens the Rush store for six model classes
 * when the process starts. It also hands out analytics trackers lazily. onCreate runs setUpStore
 * before any screen can search or save a model, since every RushSearch and save depends on
 * RushCore being initialized. A tracker is built on the first request for its enum key and reused
 * afterwards. The lock stops two threads from each building one for the same key.
 */
package com.sysalor.app;

import android.app.Application;
import android.content.Context;

import co.uk.zaltaza.core.AndroidRushConfig;
import co.uk.zaltaza.core.AndroidRushStatementRunner;
import co.uk.zaltaza.core.ReflectionClassLoader;
import co.uk.zaltaza.core.ReflectionStatementGenerator;
import co.uk.zaltaza.core.ReflectionTableStatementGenerator;
import co.uk.zaltaza.core.ReflectionUpgradeManager;
import co.uk.zaltaza.core.RushClassList;
import co.uk.zaltaza.core.RushConfig;
import co.uk.zaltaza.core.RushCore;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import helper.HeadlinesData;
import helper.LatestPosts;
import helper.PodcastData;
import helper.Teams;
import helper.Tweets;
import helper.Video;

import java.util.HashMap;

/**
 * The manifest's application: starts Parse, sets up the local store and hands out one analytics
 * tracker per name.
 */
public class ParseApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Raise it when a model's fields change; the store then keeps each table's rows in the columns
	 * that still exist.
	 */
	static final int DB_VERSION = 1;

	/**
	 * Written only by getTracker under the instance lock, so it holds at most one entry per
	 * TrackerName.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, getString(R.string.parse_app_id), getString(R.string.parse_client_key));
		setUpStore(this, DB_VERSION);
	}

	/**
	 * The database file is sports_news.db, and dbVersion goes into the config. The RushClassList
	 * names the six models the store is set up with, which are the ones the screens and tests save
	 * and search.
	 */
	static void setUpStore(Context context, int dbVersion) {
		RushConfig config = new AndroidRushConfig(context, "sports_news.db", dbVersion);
		RushCore.initialize(config,
				new RushClassList(HeadlinesData.class, LatestPosts.class, PodcastData.class, Teams.class, Tweets.class, Video.class),
				new AndroidRushStatementRunner(context, config), new ReflectionStatementGenerator(),
				new ReflectionTableStatementGenerator(), new ReflectionClassLoader(), new ReflectionUpgradeManager());
	}

	/**
	 * The first call for a key builds a tracker from the ga_tracking_id resource, and later calls
	 * return that same object. This is why LatestTest can read every hit the reader sent from the
	 * tracker it gets here.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id)));
		}
		return mTrackers.get(trackerId);
	}
}
