/*
 * Shows the shared headline list as a swipeable pager that opens on the intent's "position" extra,
 * defaulting to 0. onCreate builds a banner ad and a custom action bar with share and Back
 * buttons, then copies Data_Class.list_headline into a local list. The adapter, the share handler
 * and the analytics calls all read that list by page position. A view event is sent for the
 * opening headline, and after each swipe settles the page listener sends another only if the page
 * changed; it reloads the banner on every settle.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import helper.Data_Class;
import helper.HeadlinesData;
import helper.TypeFaces;

import java.util.ArrayList;

public class Detail_Slider_activity_heading extends Activity {
	Context context = this;
	Data_Class dClass;
	/**
	 * The adapter is given this same list object, so page N, its share text and its analytics
	 * label all come from entry N.
	 */
	public ArrayList<HeadlinesData> arlist_headlines_local = new ArrayList<HeadlinesData>();
	Detail_Slider_heading_adapter _adapter;
	/**
	 * Last page position reported to analytics; compared with the pager after each settle so a
	 * page is not reported twice in a row.
	 */
	int current_item = 0;
	private ViewPager viewPager;

	/**
	 * Assigned only in the "green" and "red" branches below; for any other colour it stays null
	 * when handed to the tracker.
	 */
	String screenName;
	private PublisherAdView mPublisherAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail__slider_activity_heading);
		getIntent().getData();

		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutl);
		// Banner built in code and appended to layoutl; it is reloaded on every pager settle and
		// torn down in onDestroy.
		mPublisherAdView = new PublisherAdView(this);
		mPublisherAdView.setAdSizes(AdSize.BANNER);
		mPublisherAdView.setAdUnitId(SelectGame.add_id_1);
		layout.addView(mPublisherAdView);
		PublisherAdRequest adRequests = new PublisherAdRequest.Builder()
				.build();
		mPublisherAdView.loadAd(adRequests);
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
		android.app.ActionBar.LayoutParams params = new android.app.ActionBar.LayoutParams(
				android.app.ActionBar.LayoutParams.FILL_PARENT,
				android.app.ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

		TextView action_titile = (TextView) mCustomView
				.findViewById(R.id.title);
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
			action_titile.setText("HEADLINES FOOTBALL");
			screenName = "HEADLINES FOOTBALL";
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			action_titile.setText("HEADLINES BASKETBALL");
			screenName = "HEADLINES BASKETBALL";
		}

		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);

		ImageView btn_dropdown = (ImageView) mCustomView
				.findViewById(R.id.btn_tick_top_bar);
		TextView btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);

		btn_skip.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		action_titile.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		btn_dropdown.setVisibility(View.VISIBLE);
		btn_dropdown.setImageResource(R.drawable.share_icon_white);

		btn_dropdown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the pager's live position, not current_item, so the share matches the
				// visible page even before the idle callback updates the field.
				int posi = viewPager.getCurrentItem();

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				String titie = arlist_headlines_local.get(posi)
						.getHeadline_title();
				// Titles over 80 characters keep their first 80 plus "...", so a 100-character
				// title is shared as 83 characters, a blank line, then the link.
				if (titie.length() > 80) {
					titie = titie.substring(0, 80) + "...";
				}
				// Add data to the intent, the receiving app will decide what
				// to do with it.
				String share_text = titie
						+ "\n\n"
						+ arlist_headlines_local.get(posi).getUrl_headlines();
				share.putExtra(Intent.EXTRA_TEXT, share_text);

				context.startActivity(Intent.createChooser(share, "Share link!"));

			}
		});

		btn_skip.setText("Back");

		btn_skip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0,
				0, 0);
		btn_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// get intent data
		Intent i = getIntent();

		// Selected headline position
		current_item = i.getIntExtra("position", 0);

		// The "position" extra must index into the headline list: the pager clamps a bad value,
		// but the analytics label below reads that entry directly.
		dClass = Data_Class.shared_DataClass();

		viewPager = (ViewPager) findViewById(R.id.pager);

		arlist_headlines_local.addAll(dClass.list_headline);

		_adapter = new Detail_Slider_heading_adapter(
				Detail_Slider_activity_heading.this, arlist_headlines_local);

		viewPager.setAdapter(_adapter);

		// displaying selected headline first
		viewPager.setCurrentItem(current_item);

		Tracker t = ((ParseApplication) getApplication())
				.getTracker(ParseApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(screenName);

		// Send a view event.
		t.send(new HitBuilders.EventBuilder().setCategory("Headlines")
				.setAction("View Headlines")
				.setLabel(arlist_headlines_local.get(current_item).getUrl_headlines())
				.build());

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Only the settle to idle counts. Swiping from page 2 to 3 sends one event for 3,
				// while a drag that snaps back to 3 sends none.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if(current_item!=viewPager.getCurrentItem()){
						current_item = viewPager.getCurrentItem();
						Tracker t = ((ParseApplication) getApplication())
								.getTracker(ParseApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName(screenName);
						// Send a view event.
						t.send(new HitBuilders.EventBuilder().setCategory("Headlines")
								.setAction("View Headlines")
								.setLabel(arlist_headlines_local.get(current_item).getUrl_headlines())
								.build());
					}
					
					// Runs on every idle settle, including snap-backs that send no analytics
					// event.
					PublisherAdRequest adRequests = new PublisherAdRequest.Builder()
					.build();
					mPublisherAdView.loadAd(adRequests);
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		mPublisherAdView.destroy();
		super.onDestroy();
	}

}
