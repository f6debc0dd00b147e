/*
 * Shows a pull-to-refresh, paged list of posts tagged with the user's selected teams for the
 * current game type, with the posts cached in a local store. onCreate joins the selected team
 * names into a tag URL, fills the shared dClass.list_post with cached posts for this category and
 * the "my" filter, then starts getLatestposts. Each response saves posts not yet stored, reloads
 * the whole cached set into dClass.list_post and refreshes the adapter, so the list always shows
 * the store rather than the raw response. The fields page, done and canCall link the scroll
 * listener to the request handlers: canCall blocks overlapping loads, and page and done decide
 * which page a bottom load asks for.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.zaltaza.core.RushSearch;

import com.androidsurya.customviews.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import helper.Data_Class;
import helper.LatestPosts;
import helper.Teams;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Teams_News extends FragmentActivity implements
		View.OnClickListener {

	ImageView btn_dropdown;
	LinearLayout layout_dropdown;
	LinearLayout layout_transparent;

	LinearLayout layout_list;
	LinearLayout layout_empty;
	LinearLayout layout_fortexts;
	
	private PullToRefreshListView my_list;
	private LinearLayout layout_footer;

	TheLatest_Adopter adapter_thelatest;
	private TextView ltext_footer,pullto_refresh_text;
	FragmentManager fragmanager;

	private String teams_url;

	/**
	 * Page number for the next bottom load. Every successful response increments it, including
	 * page-1 refreshes.
	 */
	int page = 1;
	/**
	 * Set once per parsed post, so after a response it reflects the last post that parsed fully:
	 * true if that post was already stored.
	 */
	boolean done = false;

	Context context = My_Teams_News.this;
	Data_Class dClass = Data_Class.shared_DataClass();

	/**
	 * False while a request is in flight. The scroll listener starts a bottom load only when it is
	 * true, and both response handlers set it back.
	 */
	private boolean canCall = true;

	TextView conn_error_text,nodata_text;
	String gameType= SelectGame.gametype;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so the Activity's own key-down
		// handling never runs.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_the_latest);

		ltext_footer = (TextView) findViewById(R.id.ltext_footer);

		my_list = (PullToRefreshListView) findViewById(R.id.my_list);

		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_empty.setOnClickListener(this);

		my_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A pull always refetches page 1 without the loading overlay.
						getLatestposts(false, true, false);
					}
				});

		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_fortexts = (LinearLayout) findViewById(R.id.layout_fortexts);
		layout_empty.setOnClickListener(this);
		layout_footer = (LinearLayout) findViewById(R.id.layout_footer);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		nodata_text.setTypeface(TypeFaces.getTypeFace(context, "fonts/OpenSans-Regular.ttf"));
		
		conn_error_text = (TextView) findViewById(R.id.conn_error_text);
		pullto_refresh_text = (TextView) findViewById(R.id.pullto_refresh_text);
		pullto_refresh_text.setTypeface(TypeFaces.getTypeFace(context, "fonts/OpenSans-Regular.ttf"));
		
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		TextView action_titile = (TextView) mCustomView.findViewById(R.id.title);

		// Only "green" and "red" restyle the bar, footer text, refresh text and empty-state
		// background. Any other value keeps the layout's defaults.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
			ltext_footer.setTextColor(Color.parseColor("#2a9006"));
			pullto_refresh_text.setTextColor(Color.parseColor("#2a9006"));
			layout_empty.setBackgroundResource(R.drawable.bg_football_loader);

		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			ltext_footer.setTextColor(Color.parseColor("#9e0404"));
			pullto_refresh_text.setTextColor(Color.parseColor("#9e0404"));
			layout_empty.setBackgroundResource(R.drawable.bg_basketball_loader);
		}

		action_titile.setText("MY TEAMS");
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);
		btn_dropdown = (ImageView) mCustomView.findViewById(R.id.btn_tick_top_bar);

		TextView btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);
		btn_skip.setText("Edit Teams");
		btn_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(My_Teams_News.this, Teams_List.class);
				System.gc();
				// CLEAR_TOP plus finish() drops this screen so Teams_List replaces it rather than
				// stacking on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		});
		
		action_titile.setTypeface(TypeFaces.getTypeFace(context,"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		btn_dropdown.setImageResource(R.drawable.drop_down);
		btn_dropdown.setOnClickListener(this);

		Fragment_DropDown frag1 = new Fragment_DropDown("myteams");
		fragmanager = getFragmentManager();
		FragmentTransaction fragtran = fragmanager.beginTransaction();
		// The tag lookup stops a second dropdown fragment being added when one with tag "tab1"
		// already exists. The transaction is committed either way, even when it is empty.
		if (fragmanager.findFragmentByTag("tab1") == null) {
			fragtran.add(R.id.layout_dropdown, frag1, "tab1");
		}
		fragtran.commit();
		
		// ///////////Scroll Listener//////////

		my_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// A bottom load starts only when scrolling stops with the last visible
					// position equal to the cached post count. For example, with 30 posts it fires
					// at position 30.
					if (my_list.getLastVisiblePosition() ==dClass.list_post.size()) {
						if (canCall) {
							layout_footer.setVisibility(View.VISIBLE);
							// Already stored posts were reached; continue after the cached pages
							if (done) {
								// Integer division maps the cached count to the page after the
								// stored ones. For example, 32 posts gives 32/15 = 2, so page 3.
								page = (dClass.list_post.size() / 15) + 1;
							}
							getLatestposts(false, false, true);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// Builds the tag path from teams marked selected in this category. Spaces become dashes
		// and names are joined with commas. For example, "New York" and "Bulls" give
		// "New-York,Bulls". The size - i == 1 test leaves the comma off the last name.
		List<Teams> myTeamsList = new RushSearch().whereEqual("selected", true)
				.and().whereEqual("category", gameType)
				.find(Teams.class);
		if (myTeamsList.size() > 0) {
			StringBuffer sb = new StringBuffer();
			int size = myTeamsList.size();
			for (int i = 0; i < myTeamsList.size(); i++) {
				String Teamname = myTeamsList.get(i).getName();
 				String withdash= Teamname.replace(" ", "-");
				if ((size - i) == 1) {
					sb.append(withdash);

				} else {
					sb.append(withdash + ",");
				}
			}
			// teams_url ends in "page=" so getLatestposts can append a page number. It is only
			// assigned when at least one team is selected and the game type matches one of these
			// two strings.
			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				teams_url = "http://www.hoops-site.example/tag/" + sb
						+ "/?json=1&count=15&page=";
			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				teams_url = "http://www.gridiron-site.example/tag/" + sb
						+ "/?json=1&count=15&page=";
			}
		}

		layout_dropdown = (LinearLayout) findViewById(R.id.layout_dropdown);
		layout_transparent = (LinearLayout) findViewById(R.id.layout_transparent);
		layout_transparent.setOnClickListener(this);

		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
		}

		// Cleared first so the shared list holds only this category's "my" posts, newest first by
		// post_dateandtime.
		dClass.list_post.clear();
		List<LatestPosts> local_list = new RushSearch()
				.whereEqual("cat",gameType)
				.and().whereEqual("filter", "my")
				.orderDesc("post_dateandtime").find(LatestPosts.class);
		// With cached posts, the list shows at once and page 1 refreshes quietly. Without them,
		// the empty layout and loading overlay stay until the first response.
		if (local_list.size() > 0) {
			layout_empty.setVisibility(View.INVISIBLE);
			layout_list.setVisibility(View.VISIBLE);
			dClass.list_post.addAll(local_list);
			getLatestposts(false, false, false);
		} else {
			layout_empty.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.INVISIBLE);
			layout_fortexts.setVisibility(View.VISIBLE);
			getLatestposts(true, false, false);
		}

		// The adapter is created after the request has started. The response callback, delivered
		// later, calls notifyDataSetChanged on adapter_thelatest.
		adapter_thelatest = new TheLatest_Adopter(My_Teams_News.this, dClass.list_post);
		my_list.setAdapter(adapter_thelatest);
	}
	/**
	 * Fetches one page and merges it into the store. sholoadin shows the overlay and, on success,
	 * swaps the empty layout for the list if anything is stored. top marks a pull refresh, and
	 * bottom marks a footer load that uses page. Neither set means a quiet page-1 refresh.
	 */
	void getLatestposts(boolean sholoadin, boolean top, boolean bottom) {

		canCall = false;

		if (sholoadin) {
			dClass.showLoading("Loading...", context);
		}

		String url;
		if (top) {
			// Pull refresh and the default both ask for page 1; only a bottom load uses page.
			url = teams_url + 1;
		} else if (bottom) {
			url = teams_url + page;
		} else {
			url = teams_url + 1;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// Incremented before parsing, so a response that later fails to parse still
				// advances the page. After the first page-1 load, page goes from 1 to 2, so the
				// first bottom load asks for page 2.
				page++;
				try {
					JSONObject jsonobj = new JSONObject(response);
					JSONArray array_posts = jsonobj.getJSONArray("posts");

					for (int i = 0; i < array_posts.length(); i++) {
						try {

							JSONObject objts_fromArray = array_posts
									.getJSONObject(i);

							String thumbnailimg = "";
							String fullimg = "";
							String tag_slug = "";

							JSONObject author_details = objts_fromArray
									.getJSONObject("author");
							String author_name = author_details.getString("name");

							String post_id = objts_fromArray.getString("id");
							String post_title = objts_fromArray.getString("title");
							String post_contents = objts_fromArray
									.getString("content");
							String post_dateandtime = objts_fromArray
									.getString("date");
							String url_thelatest = objts_fromArray
									.getString("url");

							// Without thumbnail_images, both image URLs stay empty strings.
							if (objts_fromArray.has("thumbnail_images")) {
								JSONObject thumbnail_images = objts_fromArray
										.getJSONObject("thumbnail_images");
								JSONObject ImgfullObj = thumbnail_images
										.getJSONObject("medium-thumb");
								fullimg = ImgfullObj.getString("url");
								JSONObject ImgthimbnailObj = thumbnail_images
										.getJSONObject("small-thumb");
								thumbnailimg = ImgthimbnailObj.getString("url");
							}

							JSONArray tag_array = objts_fromArray
									.getJSONArray("tags");
							for (int j = 0; j < tag_array.length(); j++) {
								JSONObject tag_obj = tag_array.getJSONObject(j);
								// Tag slugs are concatenated with no separator between them.
								tag_slug = tag_slug + tag_obj.getString("slug");
							}

							// A post counts as stored when its post_id, category and "my" filter
							// match a saved row.
							LatestPosts objeOLD = new RushSearch()
									.whereEqual("post_id", post_id).and()
									.whereEqual("cat", SelectGame.gametype).and()
									.whereEqual("filter", "my")
									.findSingle(LatestPosts.class);
							LatestPosts objNew = new LatestPosts();

							// Only unseen posts are saved. Posts already stored are not updated
							// with the new fields.
							if (objeOLD == null) {
								done = false;

								objNew.setPost_id(post_id);
								objNew.setAuthor_name(author_name);
								objNew.setCat(gameType);
								objNew.setFullimg(fullimg);
								objNew.setPost_contents(post_contents);
								objNew.setPost_dateandtime(post_dateandtime);
								objNew.setPost_tag(tag_slug);
								objNew.setPost_title(post_title);
								objNew.setThumbnailimg(thumbnailimg);
								objNew.setUrl_thelatest(url_thelatest);
								objNew.setFilter("my");
								objNew.save();

							} else {
								done = true;
							}

						} catch (JSONException e) {
							// A post missing a field is skipped; the rest are still read.
							e.printStackTrace();
						}
					}
					// The list is rebuilt from the store, not the response, so it holds every page
					// fetched so far in date order.
					List<LatestPosts> local_list = new RushSearch()
							.whereEqual("cat", gameType).and()
							.whereEqual("filter", "my")
							.orderDesc("post_dateandtime")
							.find(LatestPosts.class);

					// The shared list is replaced in place, so the adapter built on it sees the
					// new contents after notifyDataSetChanged.
					dClass.list_post.clear();
					dClass.list_post.addAll(local_list);
					adapter_thelatest.notifyDataSetChanged();

					// Ends the pull spinner for top and default loads, and hides the footer for
					// bottom loads.
					if (top) {
						my_list.onRefreshComplete();
					} else if (bottom) {
						layout_footer.setVisibility(View.GONE);
					}
					else{
						my_list.onRefreshComplete();
					}
					if (sholoadin) {
						dClass.hideLoading();
						my_list.onRefreshComplete();
						
						// The list is revealed only when the store returned posts. Otherwise the
						// empty layout stays visible.
						if(dClass.list_post.size()>0){
							layout_empty.setVisibility(View.INVISIBLE);
							layout_list.setVisibility(View.VISIBLE);
						}
						
					}
					

				} catch (Exception e) {
					// Reached when the body is not JSON or has no "posts" array. The UI is reset,
					// but the list is not refreshed.
					e.printStackTrace();
					if (sholoadin) {
						dClass.hideLoading();
						my_list.onRefreshComplete();
					}
					if (top) {
						my_list.onRefreshComplete();
					} else if (bottom) {
						layout_footer.setVisibility(View.GONE);
					}

				}
				// Set after both the success and parse-failure paths so later scroll loads can
				// run.
				canCall = true;

			}

			@Override
			public void onFailure(Throwable e, String response) {

				// Re-enabled first so a later scroll or retry can start a new request.
				canCall = true;

				if (sholoadin) {
					dClass.hideLoading();
					my_list.onRefreshComplete();
				}
				if (top) {
					my_list.onRefreshComplete();
				} else if (bottom) {
					layout_footer.setVisibility(View.GONE);
				}

				// The empty state shows only when nothing is cached. If the device is offline, the
				// connection error text appears; if it is online, only the text block shows.
				if (dClass.list_post.size() < 1) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_list.setVisibility(View.INVISIBLE);

					if (!Data_Class.isConnectingToInternet(context)) {
						conn_error_text.setVisibility(View.VISIBLE);
						layout_fortexts.setVisibility(View.VISIBLE);
						dClass.hideLoading();
					} else {
						conn_error_text.setVisibility(View.GONE);
						layout_fortexts.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The bar button and the transparent overlay both toggle the dropdown. The overlay is
		// shown with the panel and hidden when it closes, so a tap outside the panel closes it.
		if (v == btn_dropdown || v == layout_transparent) {
			if (layout_dropdown.getVisibility() == View.VISIBLE) {
				Animation slide = AnimationUtils.loadAnimation(
						getApplicationContext(), R.layout.slideup);
				layout_dropdown.setVisibility(View.GONE);
				layout_dropdown.startAnimation(slide);
				layout_transparent.setVisibility(View.GONE);

			} else if (layout_dropdown.getVisibility() == View.GONE) {
				layout_transparent.setVisibility(View.VISIBLE);
				Animation slide = AnimationUtils.loadAnimation(
						getApplicationContext(), R.layout.slidedown);
				layout_dropdown.setVisibility(View.VISIBLE);
				layout_dropdown.startAnimation(slide);
			}
		} else if (v == layout_empty) {
			// Tapping the empty layout hides the message text and retries page 1 with the overlay.
			layout_fortexts.setVisibility(View.INVISIBLE);
			getLatestposts(true, false, false);
		}

	}

}
