/*
 * Shows one podcast item, passed as a serializable "data" extra, with a banner ad, a coloured
 * custom action bar, a label, title, author, date, optional header image and an HTML body. The
 * body WebView is stored in the static PodcastActivity.text_readhtml, and any WebView left there
 * from before is destroyed and cleared first, so the previous one is released before this one
 * takes its place. Link taps inside the body go to HelloWebViewClient. The share button builds its
 * text from the same item, and the ad view is destroyed with the activity.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import helper.PicassoBigCache;
import helper.PodcastData;
import helper.TypeFaces;

public class Detail_Slider_activity_PodcastSingle extends Activity {

	/**
	 * Self reference used where a Context is needed, such as loading typefaces and getting the
	 * image loader.
	 */
	Detail_Slider_activity_PodcastSingle contex=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail__slider_activity__podcast_single);
		
		// Releases a WebView still referenced from an earlier screen before this activity stores
		// its own body WebView in the same static field further down.
		if(PodcastActivity.text_readhtml!=null)
		{
			PodcastActivity.text_readhtml.destroy();
			PodcastActivity.text_readhtml=null;
		}
		// Image loader from the PicassoBigCache singleton, kept in pic for the header image.
		pic = PicassoBigCache.INSTANCE.getPicassoBigCache(contex);
		// The item must be in the intent, since every later read of data assumes it is there.
		data=(PodcastData) getIntent().getSerializableExtra("data");
		LinearLayout layout=(LinearLayout) findViewById(R.id.layoutl);
		
		// Same banner setup as the pager screen: built in code, added to layoutl, unit id from
		// SelectGame.add_id_1, and loaded at once.
		mPublisherAdView = new PublisherAdView(this);
		mPublisherAdView.setAdSizes(AdSize.BANNER);
		mPublisherAdView.setAdUnitId(SelectGame.add_id_1);
		layout.addView(mPublisherAdView);
		PublisherAdRequest adRequests = new PublisherAdRequest.Builder().build();
		mPublisherAdView.loadAd(adRequests);
		 
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
		
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
		                         ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		
		TextView action_titile=(TextView) mCustomView.findViewById(R.id.title);
		// Only "green" or "red", in any case, set a background and title; other values keep the
		// layout defaults.
		if(SelectGame.color.equalsIgnoreCase("green"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
			action_titile.setText("INSIDERS PODCAST");
			
		}
		else if(SelectGame.color.equalsIgnoreCase("red"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			action_titile.setText("INSIDERS PODCAST");

		}
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);

		
		ImageView btn_dropdown = (ImageView)mCustomView.findViewById(R.id.btn_tick_top_bar);
		btn_skip = (TextView)mCustomView.findViewById(R.id.btn_skip);
		btn_skip.setTypeface(TypeFaces.getTypeFace(contex, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		action_titile.setTypeface(TypeFaces.getTypeFace(contex, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		btn_dropdown.setVisibility(View.VISIBLE);
		btn_dropdown.setImageResource(R.drawable.share_icon_white);
		btn_dropdown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent share = new Intent(android.content.Intent.ACTION_SEND); 
				  
				share.setType("text/plain");
					
				// Apply document mode
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				  
				// Titles over 80 characters become their first 80 plus "...", so a 120-character
				// title becomes 83 characters.
				String titie=data.getTitle();
				if(titie.length()>80)
				{
					titie=titie.substring(0,80)+"...";

				}

				// Shared text is the title, a blank line, then the item's URL.
				String share_text=titie+"\n\n"+data.getUrl();
				  
				share.putExtra(Intent.EXTRA_TEXT, share_text);
				  
				startActivity(Intent.createChooser(share, "Share link!"));
			}
		});
			 
			// The skip button is reused as Back, and tapping it only finishes this activity.
			btn_skip.setText("Back");
			 
			 btn_skip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
		     
		      btn_skip.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					 
				}
			});
		
		final ImageView post_image=(ImageView) findViewById(R.id.post_image);
		final ProgressBar progress=(ProgressBar) findViewById(R.id.progress);
		
		RelativeLayout layout_image=(RelativeLayout) findViewById(R.id.layout_image);
		
		TextView post_icon=(TextView) findViewById(R.id.post_label);

		post_icon.setTypeface(TypeFaces.getTypeFace(contex, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));

		// Label text follows the colour: green gives "NFA" and red gives "NBA", while any other
		// value leaves the layout's own text and background.
		if(SelectGame.color.equalsIgnoreCase("green"))
		{	
			post_icon.setBackgroundColor(Color.parseColor("#2a9006")); 
			post_icon.setText("NFA");

		}
		else if(SelectGame.color.equalsIgnoreCase("red"))
		{
			post_icon.setBackgroundColor(Color.parseColor("#9e0404")); 
			post_icon.setText("NBA");

		}
		 
		
		TextView post_title=(TextView) findViewById(R.id.post_title);
		post_title.setTypeface(TypeFaces.getTypeFace(contex, "fonts/Bitter-Bold.ttf"));
		
		// Stored in the static field so a later instance of this screen can destroy it through the
		// check at the start of onCreate.
		PodcastActivity.text_readhtml=(WebView) findViewById(R.id.text_readhtml);
		 
		WebSettings set = PodcastActivity.text_readhtml.getSettings();

		// JavaScript is enabled and wide-viewport and overview scaling are off, the same settings
		// the plain HTML viewer activity uses.
		set.setUseWideViewPort(false);
		set.setLoadWithOverviewMode(false);
		set.setJavaScriptEnabled(true);
	     
		// Video markup is placed before the text contents, so the embedded media comes first in
		// the page.
		String html=data.getVideo()+data.getContents();


		// The client is set before loading so link taps in this page are caught from the start.
		PodcastActivity.text_readhtml.setWebViewClient(new HelloWebViewClient());
		PodcastActivity.text_readhtml.loadDataWithBaseURL("",html,"text/html", "UTF-8", "");

		TextView author_name=(TextView) findViewById(R.id.author_name);
		author_name.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALBI.TTF"));
		
		TextView byt=(TextView) findViewById(R.id.byt);
		TextView datetime=(TextView) findViewById(R.id.datetime);

		byt.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));
		datetime.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));
		
		author_name.setText(data.getName());
		datetime.setText(data.getPod_dateandtime());
		// Title is decoded twice: the first pass turns entities into text and the second parses
		// any markup that produced, so "&amp;amp;" becomes "&amp;" and then "&".
		post_title.setText(Html.fromHtml(Html.fromHtml(data.getTitle()).toString()));
		
		// A non-empty image URL loads into post_image, with the spinner hidden on success or
		// failure; an empty one hides the whole image layout instead.
		if(data.getFullimg().length()>0)
		{
			
		pic.load(data.getFullimg()).into(post_image, new Callback() {
			
			@Override
			public void onSuccess() {
				progress.setVisibility(View.GONE);
			}
			
			@Override
			public void onError() {
				progress.setVisibility(View.GONE);
			}
		});
		}
		else
		{
			layout_image.setVisibility(View.GONE);
		}
	
		
		
	}
	private TextView btn_skip;
	
	// Keeps every link inside the page from opening
	private class HelloWebViewClient extends WebViewClient {
	    /**
	     * Returning true tells the WebView the app has dealt with the URL, and since nothing else
	     * is done with it, the tap leaves the page as it is.
	     */
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	           
	        return true;
	    }
	  
	
	}
	
	/**
	 * Item shown on this screen, read again by the share listener on each tap.
	 */
	private PodcastData data;
	Picasso pic;
	private PublisherAdView mPublisherAdView;

	@Override
	protected void onDestroy() {
		// Only the ad view is destroyed here; the WebView in the static field is left for the next
		// instance of this screen to destroy.
		mPublisherAdView.destroy();
		super.onDestroy();
	}

}
