/*
 * Shows the shared podcast list in a swipeable pager, starting at the position given by the
 * intent, with a banner ad and a custom action bar coloured by SelectGame.color. In onCreate the
 * shared list is copied into arlist_local, which the share button and analytics index by pager
 * position, while the adapter receives the shared list itself. An analytics event is sent for the
 * opening item and again whenever a swipe settles on a different item, and the banner reloads each
 * time scrolling settles. The ad view is destroyed with the activity.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sysalor.app.ParseApplication.TrackerName;

import helper.Data_Class;
import helper.PodcastData;
import helper.TypeFaces;

import java.util.ArrayList;

public class Detail_Slider_activity_Podcast extends Activity{

	/**
	 * Shared data holder whose list_podcast supplies the pages.
	 */
	Data_Class dClass=Data_Class.shared_DataClass();
	Detail_Slider_activity_Podcast context = this;
 
	/**
	 * Screen name for analytics, set only in the green and red branches below, so it stays null
	 * for any other colour.
	 */
	String screenName;
	private ViewPager viewPager;
	Detail_Slider_adapter_Podcast _adapter;
	private TextView btn_skip;
	
	/**
	 * Snapshot of the podcast list taken in onCreate; pager positions index into it, so they match
	 * the pages only while the shared list keeps the size and order it had when copied.
	 */
	ArrayList<PodcastData> arlist_local = new ArrayList<PodcastData>();
	
	private PublisherAdView mPublisherAdView;
	/**
	 * Position last reported to analytics, used so a page-change event is sent only when the
	 * settled page differs.
	 */
	int current_item=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail__slider_activity__podcast);  

	     LinearLayout layout=(LinearLayout) findViewById(R.id.layoutl);
			
			// The ad view is built in code, added to the layoutl container and requested at once,
			// with its unit id taken from SelectGame.add_id_1.
			mPublisherAdView = new PublisherAdView(this);
			mPublisherAdView.setAdSizes(AdSize.BANNER);
			mPublisherAdView.setAdUnitId(SelectGame.add_id_1);
			layout.addView(mPublisherAdView);
			PublisherAdRequest adRequests = new PublisherAdRequest.Builder().build();
			mPublisherAdView.loadAd(adRequests);
	   // Hides the default home icon and title so the inflated custom view fills the bar.
	   ActionBar mActionBar = getActionBar();
 	    mActionBar.setDisplayShowHomeEnabled(false);
 	    mActionBar.setDisplayShowTitleEnabled(false);
 	    LayoutInflater mInflater = LayoutInflater.from(this);
	     View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
 	     ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
 	     params.gravity = Gravity.CENTER;

 	     TextView action_titile=(TextView) mCustomView.findViewById(R.id.title);
 	     // Only "green" and "red", in any case, set a background and title; other values keep the
 	     // inflated layout's defaults and leave screenName null.
 	     if(SelectGame.color.equalsIgnoreCase("green"))
 	     {
 	    	mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
 	    	action_titile.setText("INSIDERS PODCAST");
				screenName = "INSIDERS PODCAST";

 	     }
 	     else if(SelectGame.color.equalsIgnoreCase("red"))
 	     {
 	    	mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
 	    	action_titile.setText("INSIDERS PODCAST");
				screenName = "INSIDERS PODCAST";

 	     } 	     
 	     mActionBar.setDisplayShowCustomEnabled(true);
 	     mActionBar.setCustomView(mCustomView, params);
 	    ImageView btn_dropdown = (ImageView)mCustomView.findViewById(R.id.btn_tick_top_bar);
 	    btn_skip = (TextView)mCustomView.findViewById(R.id.btn_skip);
 	    btn_skip.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
 	   action_titile.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
 	     btn_dropdown.setVisibility(View.VISIBLE);
 	     btn_dropdown.setImageResource(R.drawable.share_icon_white);
 	     btn_dropdown.setOnClickListener(new OnClickListener() {
			
 	    	 @Override
 	    	 public void onClick(View v) {
 	    		 // Reads the page shown at tap time, so sharing follows swipes without extra
 	    		 // state.
 	    		 int posi=viewPager.getCurrentItem();	
 	    		Intent share = new Intent(android.content.Intent.ACTION_SEND); 
				  
	  	  		share.setType("text/plain");	
				  
	  	  		// Apply document mode
	  	  		share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				  
	  	  		String titie=arlist_local.get(posi).getTitle();
	  	  		// Titles over 80 characters are cut to 80 and get "..." appended, so a
	  	  		// 100-character title becomes 83 characters, while one of exactly 80 is kept
	  	  		// whole.
	  	  		if(titie.length()>80)
	  	  		{
	  	  			titie=titie.substring(0,80)+"...";

	  	  		}

	  	  		// Shared text is the title, a blank line, then the item's URL.
	  	  		String share_text=titie+"\n\n"+arlist_local.get(posi).getUrl();	
				  
	  	  		share.putExtra(Intent.EXTRA_TEXT, share_text);	
				  
	  	  		// The chooser lets the user pick the receiving app and is titled "Share link!".
	  	  		context.startActivity(Intent.createChooser(share, "Share link!"));
				
 	    	 }
		});
 	    	// The skip button of the shared action bar layout is reused as a back button that only
 	    	// finishes this activity.
 	    	btn_skip.setText("Back");
 			 
 			 btn_skip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
 		     
 		      btn_skip.setOnClickListener(new OnClickListener() {

 				@Override
 				public void onClick(View v) {
 					  finish();	 
 				}
 			});
 	     
 		// Starting page comes from the "position" extra, defaulting to 0 when absent.
 		current_item=getIntent().getIntExtra("position", 0);
 		viewPager = (ViewPager)findViewById(R.id.pager);
 		
 	    
 		// The analytics call below indexes this copy at current_item, so the shared list must hold
 		// more than current_item entries when the activity starts.
 		arlist_local.addAll(dClass.list_podcast);
 		
 		_adapter=new Detail_Slider_adapter_Podcast(this,dClass.list_podcast);
	   	    viewPager.setAdapter(_adapter);
	   	    // Sets the starting page after the adapter is attached, since the pager has no pages
	   	    // before that.
	   	    viewPager.setCurrentItem(current_item);
	   	 // Sends one event for the opening page, labelled with its URL; later pages are reported
	   	 // by the scroll listener.
	   	 Tracker t = ((ParseApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);  
			t.setScreenName(screenName);			
			t.send(new HitBuilders.EventBuilder()   .setCategory("Podcast").setAction("View Podcast").setLabel(arlist_local.get(current_item).getUrl()).build());

	   		// Selection and scroll-offset callbacks are left empty, and tracking waits for the
	   		// scroll state to go idle, so a swipe is counted once it settles rather than while it
	   		// moves.
	   		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
					
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				    if (state == ViewPager.SCROLL_STATE_IDLE) {
				    	// Compares with the last reported position, so going from page 2 to 3
				    	// sends one event for 3, while a drag released back on 2 sends none.
				    	if(current_item!=viewPager.getCurrentItem())
				    	{
				    		current_item=viewPager.getCurrentItem();

				 			 Tracker t = ((ParseApplication) 
				 	 				   getApplication()).getTracker(TrackerName.APP_TRACKER);  
				 					t.setScreenName(screenName);			
				 					t.send(new HitBuilders.EventBuilder()   .setCategory("Podcast").setAction("View Podcast").setLabel(arlist_local.get(current_item).getUrl()).build());

				    	}
				    	// A new ad request goes out every time scrolling settles, even when the
				    	// page did not change.
				    	PublisherAdRequest adRequests = new PublisherAdRequest.Builder().build();
				    	mPublisherAdView.loadAd(adRequests);


				    }
					
					
				}
			});
   	 
		
		
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the base class teardown runs.
		mPublisherAdView.destroy();
		super.onDestroy();
	}

}
