/*
 * Shows the podcast list for the game chosen in SelectGame, filling the shared list in Data_Class
 * from stored PodcastData rows and refreshing it from the server. onCreate builds the themed
 * action bar, the dropdown fragment and the list, loads stored rows for the current category, then
 * calls getpodcast: silently when rows exist, with a loading dialog when none do. getpodcast posts
 * to a paged URL, saves posts not yet stored, reloads the whole category from storage newest first
 * and tells Podcast_Adapter to redraw. Pull-to-refresh fetches page 1, reaching the end of the
 * list fetches page, and canCall blocks the end-of-list load while a request is pending.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.zaltaza.core.RushSearch;

import com.androidsurya.customviews.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import helper.Data_Class;
import helper.GlobalUsed;
import helper.PodcastData;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodcastActivity extends Activity implements View.OnClickListener {
	
	private TextView btn_skip;
	
	private TextView ltext_footer;
	
	private PullToRefreshListView my_list;
	/**
	 * Next page to request at the bottom of the list. Every successful response adds one,
	 * whichever page it fetched, and the scroll listener may reset it from the list size.
	 */
	int page=1;
	
	FragmentManager fragmanager;
	
	Context context=this;
	
	Data_Class dClass = Data_Class.shared_DataClass();
	
	LinearLayout layout_transparent,layout_dropdown,layout_list,layout_empty,layout_fortexts;
	
	private LinearLayout layout_footer;
	
	ImageView btn_dropdown;
	
	/**
	 * False from the moment getpodcast starts a request until its success or failure callback
	 * runs; the end-of-list scroll check only loads while it is true.
	 */
	private boolean canCall=true;
	
	/**
	 * True when the last post read from the latest response was already stored, false when it was
	 * new; the scroll listener then derives page from the list size.
	 */
	boolean done=false;
	
	Podcast_Adapter adapter_podcast;
	
	TextView nodata_text,conn_error_text,pullto_refresh_text;
	
	/**
	 * Static, so it outlives any one instance of this activity; while it is non-null btn_skip is
	 * shown so the user can stop it.
	 */
	public static WebView text_readhtml;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Shows the Stop button again on return if the static WebView is still set; it is never
		// hidden here.
		if (text_readhtml!=null) {
			btn_skip.setVisibility(View.VISIBLE);
		}
	}
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_podcast);
		
		ltext_footer=(TextView) findViewById(R.id.ltext_footer);
		
		my_list=(PullToRefreshListView) findViewById(R.id.my_list);
		
		my_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh always asks for page 1 with no loading dialog; the callback ends
				// the refresh animation.
				getpodcast(false, true,false);
			}
		});
		layout_footer=(LinearLayout) findViewById(R.id.layout_footer);
		layout_list=(LinearLayout) findViewById(R.id.layout_list);
		layout_empty=(LinearLayout) findViewById(R.id.layout_empty);
		layout_fortexts=(LinearLayout) findViewById(R.id.layout_fortexts);
		
		layout_empty.setOnClickListener(this);
		
		nodata_text=(TextView) findViewById(R.id.nodata_text);
		nodata_text.setTypeface(TypeFaces.getTypeFace(context,"fonts/OpenSans-Regular.ttf"));
		conn_error_text=(TextView) findViewById(R.id.conn_error_text);
		
		pullto_refresh_text=(TextView) findViewById(R.id.pullto_refresh_text);
		pullto_refresh_text.setTypeface(TypeFaces.getTypeFace(context,"fonts/OpenSans-Regular.ttf"));
		
	// Home icon and title are hidden so only the inflated custom view, which fills the whole bar,
	// is shown.
	ActionBar mActionBar = getActionBar();
    mActionBar.setDisplayShowHomeEnabled(false);
    mActionBar.setDisplayShowTitleEnabled(false);
    
    LayoutInflater mInflater = LayoutInflater.from(PodcastActivity.this);

    View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
    ActionBar.LayoutParams params=new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
    TextView action_titile = (TextView) mCustomView.findViewById(R.id.title);
	  // Themes the bar, footer text, pull hint and empty-screen background from SelectGame.color;
	  // any other value leaves the layout's defaults and sets no title.
	  if (SelectGame.color.equalsIgnoreCase("green")) {
		  mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		  action_titile.setText("INSIDERS PODCAST");
		  ltext_footer.setTextColor(Color.parseColor("#2a9006"));
		  pullto_refresh_text.setTextColor(Color.parseColor("#2a9006"));
		  layout_empty.setBackgroundResource(R.drawable.bg_football_loader);
	} else if (SelectGame.color.equalsIgnoreCase("red")) {
		mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
		 action_titile.setText("INSIDERS PODCAST");
		 ltext_footer.setTextColor(Color.parseColor("#9e0404"));
		 pullto_refresh_text.setTextColor(Color.parseColor("#9e0404"));
		 layout_empty.setBackgroundResource(R.drawable.bg_basketball_loader);
	}
	  
	  mActionBar.setDisplayShowCustomEnabled(true);
    mActionBar.setCustomView(mCustomView,params);
    

    
    btn_dropdown = (ImageView) mCustomView.findViewById(R.id.btn_tick_top_bar);
    
    btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);
    
    action_titile.setTypeface(TypeFaces.getTypeFace(context,"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
    
    btn_dropdown.setImageResource(R.drawable.drop_down);
    
    // Initial Stop button state follows whether the static WebView is set.
    if (text_readhtml!=null) {
		btn_skip.setVisibility(View.VISIBLE);
	}else{
		btn_skip.setVisibility(View.INVISIBLE);
	}
    
    btn_skip.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Destroys the shared WebView and clears the static reference, so a later onCreate
			// starts with the button hidden.
			text_readhtml.destroy();
			text_readhtml=null;
			
			btn_skip.setVisibility(View.INVISIBLE);
		}
	});;
	
	btn_skip.setText("Stop!");
    
    btn_dropdown.setOnClickListener(this);
    
    Fragment_DropDown frag1=new Fragment_DropDown("Pod");
 
	 fragmanager = getFragmentManager();
	 FragmentTransaction fragtran = fragmanager.beginTransaction();
	 // The dropdown fragment lives in layout_dropdown, and one that Android restored is kept.
	 // onClick shows and hides that container.
	 if (fragmanager.findFragmentByTag("tab1") == null) {
		fragtran.add(R.id.layout_dropdown, frag1, "tab1");
	 }
	 fragtran.commit();
		
		my_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once scrolling stops at the end of the list
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { 
					// Fires only when the last visible position equals the item count and no
					// request is pending. The footer spinner stays visible until the bottom
					// request's callback hides it.
					if (my_list.getLastVisiblePosition() == dClass.list_podcast.size() && canCall) {
						layout_footer.setVisibility(View.VISIBLE);
						if (done) {
							// Example: with 30 rows stored, page becomes 30/15+1 = 3.
							page=(dClass.list_podcast.size()/15)+1;
						}
						getpodcast(false, false,true);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	 
	 layout_dropdown=(LinearLayout) findViewById(R.id.layout_dropdown);
	 
	 layout_transparent=(LinearLayout) findViewById(R.id.layout_transparent);
	 layout_transparent.setOnClickListener(this);
	 
	 if (SelectGame.color.equalsIgnoreCase("green")) {
		  mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		  
	} else if (SelectGame.color.equalsIgnoreCase("red")) {
		mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
	}
    
    // The list lives in the Data_Class singleton, so it is emptied first to drop rows from an
    // earlier category before this one is loaded.
    dClass.list_podcast.clear();
    
    List<PodcastData> local_list= new RushSearch()
    		.whereEqual("cat", SelectGame.gametype).orderDesc("pod_dateandtime").find(PodcastData.class);
    // Stored rows are shown at once and refreshed from page 1 in the background; with none, the
    // empty screen and its texts stay up and the request shows a loading dialog.
    if (local_list.size()>0) {
    	layout_empty.setVisibility(View.INVISIBLE);
		layout_list.setVisibility(View.VISIBLE);
		dClass.list_podcast.addAll(local_list);
		getpodcast(false, false,false);
	}else{
		layout_empty.setVisibility(View.VISIBLE);
		layout_list.setVisibility(View.INVISIBLE);
		layout_fortexts.setVisibility(View.VISIBLE);
		
		getpodcast(true, false,false);
	}
    
    // getpodcast only starts the request above; its callbacks use adapter_podcast, set here, and
    // the adapter holds this same list object, so later clear and addAll calls reach it.
    adapter_podcast=new Podcast_Adapter(PodcastActivity.this,dClass.list_podcast);
    my_list.setAdapter(adapter_podcast);
}

/**
 * sholoadin shows the loading dialog, top marks a pull-to-refresh and bottom an end-of-list load;
 * top wins if both are set. Only bottom uses page, e.g. page 3 appends "3" to the category's base
 * URL, while the other cases append 1.
 */
void getpodcast(final boolean sholoadin,final boolean top,final boolean bottom){
	
	canCall=false;
	
	if(sholoadin){
	dClass.showLoading("Loading...", context);}
	
	String url = "";
	
	final String game_type=SelectGame.gametype;
	
	// Only the category names "baseketboll" and "footboll" build a URL; any other gametype leaves
	// url as the empty string.
	if (game_type.equalsIgnoreCase("baseketboll")) {
		if (top) {
			url=GlobalUsed.basketb_podcast+1;
		}else if (bottom) {
			url=GlobalUsed.basketb_podcast+page;
		}else{
			url=GlobalUsed.basketb_podcast+1;
		}
	}
	
	else if (game_type.equalsIgnoreCase("footboll")) {
		if (top) {
			url=GlobalUsed.footb_podcast+1;
		}else if (bottom) {
			url=GlobalUsed.footb_podcast+page;
		}else{
			url=GlobalUsed.footb_podcast+1;
		}
	}
	
	AsyncHttpClient client = new AsyncHttpClient();
	client.post(url, new AsyncHttpResponseHandler() {
		
		
		@Override
		public void onSuccess(String response) {
			// page advances on every success, page-1 refreshes included, before the body is
			// parsed.
			page=page+1;
			try {
				JSONObject jsonobj=new JSONObject(response);
				JSONArray array_posts=jsonobj.getJSONArray("posts");
				for (int i=0;i<array_posts.length();i++) {
					try {
						JSONObject objts_fromArray=array_posts.getJSONObject(i);
					
						String thumbnailimg="";
						String fullimg="";
						String tag="";
						String video="";
						// author.name, id, title, content, date and url are required. A post missing
						// one is skipped.
						JSONObject author_details=objts_fromArray.getJSONObject("author");
						String name=author_details.getString("name");
			            String pod_id=objts_fromArray.getString("id");
			            String title=objts_fromArray.getString("title");
			            String contents=objts_fromArray.getString("content");
			            String dateandtime=objts_fromArray.getString("date");
			            // This url is the post's own link, stored with it; it shadows the request
			            // URL of the enclosing method.
			            String url=objts_fromArray.getString("url");
		            
			       
			            // medium-thumb becomes fullimg and small-thumb thumbnailimg; with
			            // thumbnail_images present but either size missing, the JSONException
			            // skips the post. Without thumbnail_images both stay empty strings.
			            if (objts_fromArray.has("thumbnail_images")) {
			            	JSONObject thumbnail_images=objts_fromArray.getJSONObject("thumbnail_images");
			            	JSONObject ImgfullObj=thumbnail_images.getJSONObject("medium-thumb");
							fullimg=ImgfullObj.getString("url");
							JSONObject ImgthimbnailObj=thumbnail_images.getJSONObject("small-thumb");
							thumbnailimg=ImgthimbnailObj.getString("url");
						}
		            
			            // Slugs are joined with no separator, e.g. "news" and "featured" give
			            // "newsfeatured"; Podcast_Adapter only checks that the result contains
			            // "featured". A post with no tags array is skipped.
			            JSONArray tag_array=objts_fromArray.getJSONArray("tags");
			            for(int j=0;j<tag_array.length();j++){
			            	JSONObject tag_obj=tag_array.getJSONObject(j);
			            	tag=tag+tag_obj.getString("slug");
			            }
		            
		            
			          if (objts_fromArray.has("custom_fields")) {
			        	  JSONObject objCustom=objts_fromArray.getJSONObject("custom_fields");
			            
				            if (objCustom.has("mvp_video_embed")) {
				            	// Only the first entry of mvp_video_embed is kept.
				            	video=(String) objCustom.getJSONArray("mvp_video_embed").get(0);
							}
					}

			            // A post counts as stored when a row with the same pod_id and category
			            // exists; stored rows are never updated, only new ones saved.
			            PodcastData objeOLD=new RushSearch().whereEqual("pod_id", pod_id).and().whereEqual("cat", SelectGame.gametype).findSingle(PodcastData.class);
			            PodcastData objNew=new PodcastData();
					
						if(objeOLD==null){
							done=false;
							objNew.setPod_id(pod_id);
							objNew.setName(name);
							objNew.setCat(game_type);
							objNew.setFullimg(fullimg);
							objNew.setContents(contents);
							objNew.setPod_dateandtime(dateandtime);
							objNew.setTag(tag);
							objNew.setThumbnailimg(thumbnailimg);
							objNew.setTitle(title);
							objNew.setUrl(url);
							objNew.setVideo(video);
						
							objNew.save();
						}else{
							done=true;
						}
					} catch (JSONException e) {
						// A post missing a field is skipped; the rest are still read.
						e.printStackTrace();
					}
				}
				
				
				
				// The shown list is rebuilt from storage rather than from the response, so it
				// holds every stored post for the category, newest first by pod_dateandtime.
				List<PodcastData> local_list= new RushSearch()
			    		.whereEqual("cat", game_type).orderDesc("pod_dateandtime").find(PodcastData.class);
				
				dClass.list_podcast.clear();
				
				dClass.list_podcast.addAll(local_list);
				
				adapter_podcast.notifyDataSetChanged();
				
				if (top) {
					my_list.onRefreshComplete();
				}else if (bottom) {
					layout_footer.setVisibility(View.GONE);
				}else{
					my_list.onRefreshComplete();
				}
				
				// Only a load that showed the dialog hides it, calls SplashScreen.app_launched and
				// swaps the empty screen for the list once rows exist.
				if(sholoadin){
				dClass.hideLoading();
				my_list.onRefreshComplete();
				SplashScreen.app_launched(PodcastActivity.this);
				
				if(dClass.list_podcast.size()>0){
					layout_empty.setVisibility(View.INVISIBLE);
					layout_list.setVisibility(View.VISIBLE);
				}
				}
				
			} catch (Exception e) {
				// A body that is not JSON or lacks a posts array ends here; the spinners are
				// stopped and the list is left as it was.
				e.printStackTrace();
				
				if (sholoadin) {
					dClass.hideLoading();
					my_list.onRefreshComplete();
				}
				
				if (top) {
					my_list.onRefreshComplete();
				}else if (bottom) {
					layout_footer.setVisibility(View.GONE);
				}
			}
			// Reset after both the parsed and the failed-parse path so the next end-of-list scroll
			// can load.
			canCall=true;
			
		}
		
		@Override
		public void onFailure(Throwable e, String response) {
			
			canCall=true;
			
			if (sholoadin) {
				dClass.hideLoading();
				my_list.onRefreshComplete();
			}
			
			if (top) {
				my_list.onRefreshComplete();
			}else if (bottom) {
				layout_footer.setVisibility(View.GONE);
			}
			
			// The empty screen comes back only when nothing is listed; layout_fortexts is made
			// visible either way, and conn_error_text only when there is no connection.
			if (dClass.list_podcast.size()<1) {
				
				layout_empty.setVisibility(View.VISIBLE);
				layout_list.setVisibility(View.INVISIBLE);
				
				if(!Data_Class.isConnectingToInternet(context)){
					conn_error_text.setVisibility(View.VISIBLE);
					layout_fortexts.setVisibility(View.VISIBLE);
					dClass.hideLoading();
					}else{
						conn_error_text.setVisibility(View.GONE);
						layout_fortexts.setVisibility(View.VISIBLE);
					}
			}
		}
	});
}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// super is not called, so Activity's default key-down handling runs for no key.
		return false;
	}

	@Override
	public void onClick(View v) {
		// layout_transparent is only visible while the dropdown is open, so a tap on it closes the
		// dropdown. A dropdown that is INVISIBLE matches neither branch.
		if (v==btn_dropdown || v==layout_transparent) {
			if (layout_dropdown.getVisibility() == View.VISIBLE) {
		    			 
		    			 Animation slide = AnimationUtils.loadAnimation(PodcastActivity.this.getApplicationContext(), R.layout.slideup);
		    			 
		                 layout_dropdown.setVisibility(View.GONE);
		                 layout_dropdown.startAnimation(slide);
		                 layout_transparent.setVisibility(View.GONE);
		    		 }
		    		 else if (layout_dropdown.getVisibility()==View.GONE) {
		    	            layout_transparent.setVisibility(View.VISIBLE);
		    	            
		    	            Animation slide = AnimationUtils.loadAnimation(PodcastActivity.this.getApplicationContext(), R.layout.slidedown);
		    	            
		    	            layout_dropdown.setVisibility(View.VISIBLE);
		    	            
		    	            layout_dropdown.startAnimation(slide);
		                 }
		}else if (v==layout_empty) {
			// Tapping the empty screen retries with the loading dialog, hiding its texts until a
			// failure callback shows them again.
			layout_fortexts.setVisibility(View.INVISIBLE);
			getpodcast(true, false,false);
		}
		
		
	}
	
}
