/*
 * Shows the shared post list in a swipeable pager, opening on the intent's "position" extra or
 * page 0. onCreate sets up a banner ad and a themed action bar whose title and screen name depend
 * on SelectGame.color. It then copies Data_Class.list_post into a local list that
 * Detail_Slider_adapter renders. The share button, the opening "View News" event and the scroll
 * listener's later events all index that list by page position. The banner is reloaded whenever
 * paging comes to rest.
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
import helper.LatestPosts;
import helper.TypeFaces;

import java.util.ArrayList;

public class Detail_Slider_activity_latest extends Activity {
	Context context = this;
	Data_Class dClass;
	/**
	 * Handed to the adapter by reference, so the pager's pages, the share text and analytics
	 * labels all read the same entries by index.
	 */
	ArrayList<LatestPosts> arlist_local = new ArrayList<LatestPosts>();
	Detail_Slider_adapter _adapter;
	/**
	 * Position last sent to analytics; starts as the intent extra and changes only when a swipe
	 * settles on a different page.
	 */
	int current_item = 0;
	private ViewPager viewPager;
	private TextView btn_skip;
	/**
	 * Left null when SelectGame.color is neither "green" nor "red", since only those branches set
	 * it.
	 */
	String screenName;
	private PublisherAdView mPublisherAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_view);
		
		dClass = Data_Class.shared_DataClass();
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutl);
		mPublisherAdView = new PublisherAdView(this);
		mPublisherAdView.setAdSizes(AdSize.BANNER);
		// The banner is added to layoutl here, requested again on each settle and destroyed in
		// onDestroy.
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
			action_titile.setText("LATEST FOOTBALL NEWS");
			screenName = "LATEST FOOTBALL NEWS";
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			action_titile.setText("LATEST BASKETBALL NEWS");
			screenName = "LATEST BASKETBALL NEWS";
		}

		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);

		ImageView btn_dropdown = (ImageView) mCustomView
				.findViewById(R.id.btn_tick_top_bar);
		btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);

		btn_skip.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		action_titile.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		btn_dropdown.setVisibility(View.VISIBLE);
		btn_dropdown.setImageResource(R.drawable.share_icon_white);

		btn_dropdown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taken from the pager at click time, so it reflects the page on screen even if
				// current_item has not been updated yet.
				int posi = viewPager.getCurrentItem();

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				String titie = arlist_local.get(posi).getPost_title();
				// Long titles are cut to 80 characters plus "..."; a 120-character title becomes
				// 83 characters before the blank line and URL.
				if (titie.length() > 80) {
					titie = titie.substring(0, 80) + "...";
				}
				// Add data to the intent, the receiving app will decide what
				// to do with it.
				String share_text = titie + "\n\n"
						+ arlist_local.get(posi).getUrl_thelatest();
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

		// Selected post position
		current_item = i.getIntExtra("position", 0);

		viewPager = (ViewPager) findViewById(R.id.pager);

		// Copied before the adapter is attached, so the first page count covers every post.
		arlist_local.addAll(dClass.list_post);

		_adapter = new Detail_Slider_adapter(Detail_Slider_activity_latest.this,
				arlist_local);

		viewPager.setAdapter(_adapter);

		// displaying selected post first
		viewPager.setCurrentItem(current_item);

		Tracker t = ((ParseApplication) getApplication())
				.getTracker(ParseApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(screenName);
		// Send a view event.
		t.send(new HitBuilders.EventBuilder().setCategory("News")
				.setAction("View News")
				.setLabel(arlist_local.get(current_item).getUrl_thelatest()).build());

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Counted once per settle rather than per drag frame; moving from page 0 to 1 logs
				// page 1, and a drag released back onto the same page logs nothing.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if(current_item!=viewPager.getCurrentItem()){
						current_item = viewPager.getCurrentItem();
						Tracker t = ((ParseApplication) getApplication())
								.getTracker(ParseApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName(screenName);
						// Send a view event.
						t.send(new HitBuilders.EventBuilder().setCategory("News")
								.setAction("View News")
								.setLabel(arlist_local.get(current_item).getUrl_thelatest())
								.build());
					}
					
					// The ad reload is outside the change check, so it also happens when the page
					// did not change.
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
