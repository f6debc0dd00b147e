/*
 * Shows the full post behind a push notification. onCreate parses the JSON string in the "data"
 * extra into type and post_id, colours the bar and label by type, and passes post_id to call. call
 * fetches the post asynchronously from one of two servers chosen by the same type test, turns the
 * reply into a LatestPosts object and hands it to display, which fills the WebView, text fields
 * and image. The first flag, set in onCreate, makes the back key open SplashScreen when this
 * screen had nothing behind it in its task.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import helper.Data_Class;
import helper.LatestPosts;
import helper.PicassoBigCache;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNParseData extends Activity{
	
	/**
	 * Shared helper, used here only to show and hide the loading indicator around the network
	 * request.
	 */
	Data_Class dClass = Data_Class.shared_DataClass();	
	private Picasso pic;
	Context context = this;
	/**
	 * type picks both the colours and the server; post_id is the key sent in the request URL.
	 */
	private String type,post_id,alert,url;
	private TextView btn_skip,action_titile,post_label,post_title,author_name,datetime,byt;
	private ProgressBar progress;
	private ImageView post_image,btn_dropdown;
	private RelativeLayout layout_image;
	private WebView text_readhtml;
	JSONObject jsonObj;
	/**
	 * True only when onCreate finds this activity alone in its task; onKeyDown reads it.
	 */
	boolean first =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_nparse_data);
		// set title etc
				ActionBar mActionBar = getActionBar();
				mActionBar.setDisplayShowHomeEnabled(false);
				mActionBar.setDisplayShowTitleEnabled(false);
				LayoutInflater mInflater = LayoutInflater.from(this);
				View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);				
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				mActionBar.setDisplayShowCustomEnabled(true);
				mActionBar.setCustomView(mCustomView,params);	
				// Picasso instance from PicassoBigCache, kept for loading the post image in
				// display.
				pic=PicassoBigCache.INSTANCE.getPicassoBigCache(context);
				
				btn_skip = (TextView)mCustomView.findViewById(R.id.btn_skip);
				// The skip and tick controls of the shared bar layout have no role here, so both
				// are hidden but keep their space.
				btn_skip.setVisibility(View.INVISIBLE);
				
				action_titile= (TextView)mCustomView.findViewById(R.id.title);
				action_titile.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
				action_titile.setText("Notification Details");
				
				btn_dropdown = (ImageView)mCustomView.findViewById(R.id.btn_tick_top_bar);
				btn_dropdown.setVisibility(View.INVISIBLE);
				
				post_label = (TextView)findViewById(R.id.post_label);	
				post_label.setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Bold.ttf"));

				post_image = (ImageView)findViewById(R.id.post_image);
				progress=(ProgressBar)findViewById(R.id.progress);
				layout_image = (RelativeLayout)findViewById(R.id.layout_image);
				post_title = (TextView)findViewById(R.id.post_title);
				post_title.setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Bold.ttf"));
				
				text_readhtml = (WebView)findViewById(R.id.text_readhtml);
				WebSettings settings = text_readhtml.getSettings();
				// The page is laid out at the WebView's own width rather than a wide viewport, and
				// scripts inside the post HTML may run.
				settings.setUseWideViewPort(false);
				settings.setLoadWithOverviewMode(false);
				settings.setJavaScriptEnabled(true);
				
				author_name = (TextView)findViewById(R.id.author_name);
				author_name.setTypeface(TypeFaces.getTypeFace(context, "fonts/ARIALBI.TTF"));
				
				byt = (TextView)findViewById(R.id.byt);
				datetime = (TextView)findViewById(R.id.datetime);
				
				byt.setTypeface(TypeFaces.getTypeFace(context, "fonts/ARIALI.TTF"));
				datetime.setTypeface(TypeFaces.getTypeFace(context, "fonts/ARIALI.TTF"));
				
		Intent intent =getIntent();
		
		try {
			// Keys are read in the order type, post_id, alert, and getString throws on a missing
			// key, so fields read before the failing key keep their values; if the extra is not
			// valid JSON or "type" is absent, type stays null and the error toast below is shown
			// instead of a request.
			jsonObj = new JSONObject(intent.getStringExtra("data"));
			
			 type = jsonObj.getString("type");
			 post_id = jsonObj.getString("post_id");
			 alert = jsonObj.getString("alert");
			 
			
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
		ActivityManager mngr = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        
        // The first entry is the current task; one activity whose class is this one means the
        // screen was started with no other screen of the app under it.
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
        
        if(taskList.get(0).numActivities == 1 && 
          taskList.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
           // This is the only activity in the task
        	 
        	first=true;
        	 
        }
		
		// Comparison ignores case, so "football" gets green and "NFA"; any other non-null value,
		// such as "Basketball", gets red and "NBA".
		if(type!=null){
            if(type.equalsIgnoreCase("Football")){
            	
            	mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
            	
            	post_label.setBackgroundColor(Color.parseColor("#2a9006"));
            	post_label.setText("NFA");
            	
            }
            else{
            	
            	mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
            	post_label.setText("NBA");
            	post_label.setBackgroundColor(Color.parseColor("#9e0404"));
            	
            }
            
            call(post_id);
                       			
		}else{
			
			Toast.makeText(PushNParseData.this, "Error in loading data", Toast.LENGTH_SHORT).show();
			
		}	
	
	}
	
	/**
	 * post_id is escaped with Uri.encode before being appended, so characters like spaces or
	 * ampersands cannot break the query string; the request is sent as POST and the loading
	 * indicator stays up until one of the handler callbacks hides it.
	 */
	private void call(final String post_id){
		

		AsyncHttpClient client = new AsyncHttpClient();
		dClass.showLoading("Loading...", context);
		if(type.equalsIgnoreCase("Football")){			
			url="http://www.site-one.example/api/get_post/?post_id="+Uri.encode(post_id);				
		}else{
			url="http://www.site-two.example/api/get_post/?post_id="+Uri.encode(post_id);			
		}

		client.post(url, new AsyncHttpResponseHandler() {			

			@Override
			public void onSuccess(String content) {
				// Hidden before parsing so the indicator also closes when parsing throws; the
				// catch block hides it again.
				dClass.hideLoading();
				
				try {
					// The reply must hold a "post" object with author.name, id, title, content,
					// date, url and a tags array; any missing required key throws and ends in the
					// error toast.
					JSONObject obj_main = new JSONObject(content);
					
					JSONObject objts_fromArray = obj_main.getJSONObject("post");
					
					String thumbnailimg = "";
					String fullimg ="";
					String tag_slug="";
					String post_dateandtime ="";

					// Retrieve Authorname
					JSONObject author_details = objts_fromArray.getJSONObject("author");
					String author_name = author_details.getString("name");

					// Retrieve Post id
					String post_id =objts_fromArray.getString("id");

					// Retrieve Post title

					String post_title =objts_fromArray.getString("title");

					// Retrieve Post content
					String post_contents =objts_fromArray.getString("content");


					// Retrieve Post dateTimae
					post_dateandtime =objts_fromArray.getString("date");

					// Retrieve Post URL

					String 	url_thelatest =objts_fromArray.getString("url");

					// Retrieve Post Image
					if(objts_fromArray.has("thumbnail_images")){
						// Retrieve the individual elements
						JSONObject thumbnail_images = objts_fromArray.getJSONObject("thumbnail_images");
						// Retrieve full image
						JSONObject Imgfull = thumbnail_images.getJSONObject("medium-thumb");
						fullimg =Imgfull.getString("url");

						// Retrieve thumbnail image
						JSONObject Imgthimbnail = thumbnail_images.getJSONObject("small-thumb");
						thumbnailimg =Imgthimbnail.getString("url");

					}

					JSONArray tag_array = objts_fromArray.getJSONArray("tags");
					// Slugs are joined with no separator, so tags "nba" and "draft" give
					// "nbadraft".
					for (int j = 0; j < tag_array.length(); j++) {
						JSONObject tag_obj = tag_array.getJSONObject(j);
						tag_slug +=tag_obj.getString("slug");
					}			

					LatestPosts objNew = new LatestPosts();

					objNew.setPost_id(post_id);
					objNew.setAuthor_name(author_name);
					objNew.setFullimg(fullimg);
					objNew.setPost_contents(post_contents);
					objNew.setPost_dateandtime(post_dateandtime);
					objNew.setPost_tag(tag_slug);
					objNew.setPost_title(post_title);
					objNew.setThumbnailimg(thumbnailimg);				
					objNew.setUrl_thelatest(url_thelatest);	
					
					display(objNew);

				}catch(Exception e) {
					dClass.hideLoading();
					e.printStackTrace();
					Toast.makeText(PushNParseData.this, "Error in loading data", Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {

				dClass.hideLoading();

				// Same message as a parse failure, so the user cannot tell network errors from bad
				// data.
				Toast.makeText(PushNParseData.this, "Error in loading data", Toast.LENGTH_SHORT).show();

				
			}			


		});

	}
	
	/**
	 * Fills every view from one parsed post; called only from the success callback in call.
	 */
	void display(LatestPosts obj_data){
		
		String html= obj_data.getPost_contents();			
		// Set before loading so that any link tapped in the post is routed through
		// HelloWebViewClient.
		text_readhtml.setWebViewClient(new HelloWebViewClient());
		text_readhtml.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		author_name.setText(obj_data.getAuthor_name());
		datetime.setText(obj_data.getPost_dateandtime());
		// Decoded twice because the title can be entity-encoded twice: "A &amp;#8217; B" becomes
		// "A &#8217; B" after the first pass and "A ’ B" after the second.
		post_title.setText(Html.fromHtml(Html.fromHtml(obj_data.getPost_title()).toString()));
		
		// An empty full-image URL hides the whole image block; otherwise the progress bar is
		// hidden whether the load succeeds or fails.
		if(obj_data.getFullimg().length()>0){
			
			pic.load(obj_data.getFullimg()).into(post_image,new com.squareup.picasso.Callback() {

				@Override
				public void onSuccess() {
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onError() 
				{
					progress.setVisibility(View.GONE);
				}
			});

			
		}else {			
			layout_image.setVisibility(View.GONE);			
		}
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back is consumed in both branches; when the screen had nothing behind it, SplashScreen
		// is started so the app keeps running instead of closing. Other keys go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK))   {
	    	
			
			if(first){
	    		
	    		finish();
	    		
			    Intent mainIntent = new Intent(PushNParseData.this,SplashScreen.class);
			    
			    
			    PushNParseData.this.startActivity(mainIntent);
			    
	    	}else {
	    		
	            finish();
			}
	        return true;
	    } 

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Every link navigation inside the post is sent to UrlInWebV with the URL in the "s" extra;
	 * returning true keeps the WebView on the post.
	 */
	private class HelloWebViewClient extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 Intent mainIntent = new Intent(context,UrlInWebV.class);
			
			 mainIntent.putExtra("s", url);
			
			 context.startActivity(mainIntent);

		    return true;
		  }
	}

}
