/*
 * Shows the latest posts for the current game type, cached in a local RushSearch store and
 * refreshed from a server. onCreate fills the shared dClass.list_post from the cache, binds it to
 * the adapter and then calls getLatestposts. getLatestposts posts a page request, saves only posts
 * not yet stored, then reloads the whole cache into the same list. Three flags choose its mode:
 * first load with a loading dialog, pull-to-refresh at the top, or paging at the bottom. The
 * fields page, done and canCall carry state between these calls and the scroll listener.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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
import helper.GlobalUsed;
import helper.LatestPosts;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheLatest extends FragmentActivity implements View.OnClickListener {
	private PullToRefreshListView my_list;
	TheLatest_Adopter adapter_thelatest;
	/**
	 * Set false when a request starts and true again in both callbacks; only the scroll listener
	 * reads it, so pull-to-refresh and empty-view taps are not gated by it.
	 */
	private boolean canCall = true;
	LinearLayout layout_fortexts, layout_footer, layout_list, layout_empty,
			layout_dropdown, layout_transparent;
	FragmentManager fragmanager;
	ImageView btn_dropdown;
	/**
	 * Page number used only by bottom loads; every successful response adds one, whatever the
	 * mode.
	 */
	int page = 1;
	/**
	 * Rewritten for each parsed post (true if that post was already stored), so after a response
	 * it reflects the last post parsed.
	 */
	boolean done = false;
	Context context = TheLatest.this;
	/**
	 * Shared singleton; its list_post is the same list instance the adapter reads.
	 */
	Data_Class dClass = Data_Class.shared_DataClass();
	private TextView ltext_footer;
	TextView nodata_text, conn_error_text, pullto_refresh_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_latest);
		ltext_footer = (TextView) findViewById(R.id.ltext_footer);
		my_list = (PullToRefreshListView) findViewById(R.id.my_list);
		// Pull-to-refresh always asks for page 1, with no loading dialog.
		my_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getLatestposts(false, true, false);
			}
		});
		layout_footer = (LinearLayout) findViewById(R.id.layout_footer);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_fortexts = (LinearLayout) findViewById(R.id.layout_fortexts);
		layout_empty.setOnClickListener(this);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		nodata_text.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/OpenSans-Regular.ttf"));
		conn_error_text = (TextView) findViewById(R.id.conn_error_text);
		pullto_refresh_text = (TextView) findViewById(R.id.pullto_refresh_text);
		pullto_refresh_text.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/OpenSans-Regular.ttf"));
		final ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
		TextView action_titile = (TextView) mCustomView
				.findViewById(R.id.title);
		// Title, accent colours and empty-view background follow SelectGame.color; any value other
		// than these two leaves the layout defaults.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
			action_titile.setText("THE LATEST FOOTBALL NEWS");
			ltext_footer.setTextColor(Color.parseColor("#2a9006"));
			pullto_refresh_text.setTextColor(Color.parseColor("#2a9006"));
			layout_empty.setBackgroundResource(R.drawable.bg_football_loader);
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			action_titile.setText("THE LATEST BASKETBALL NEWS");
			ltext_footer.setTextColor(Color.parseColor("#9e0404"));
			pullto_refresh_text.setTextColor(Color.parseColor("#9e0404"));
			layout_empty.setBackgroundResource(R.drawable.bg_basketball_loader);
		}

		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);
		btn_dropdown = (ImageView) mCustomView
				.findViewById(R.id.btn_tick_top_bar);
		TextView btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);
		action_titile.setTypeface(TypeFaces.getTypeFace(context,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		btn_dropdown.setImageResource(R.drawable.drop_down);
		btn_skip.setVisibility(View.INVISIBLE);
		btn_dropdown.setOnClickListener(this);
		// The "tab1" check keeps a second dropdown fragment from being added when the activity is
		// recreated and the fragment manager already holds one.
		Fragment_DropDown frag1 = new Fragment_DropDown("Thelatest");
		fragmanager = getFragmentManager();
		FragmentTransaction fragtran = fragmanager.beginTransaction();
		if (fragmanager.findFragmentByTag("tab1") == null) {
			fragtran.add(R.id.layout_dropdown, frag1, "tab1");
		}
		fragtran.commit();

		// Load the next page once the list comes to rest at its end.
		my_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Paging is checked only once scrolling stops.
				if (scrollState == SCROLL_STATE_IDLE) {
					// Passes only when the last visible position index equals the post count, e.g.
					// 15 posts and position 15.
					if (my_list.getLastVisiblePosition() == dClass.list_post
							.size()) {
						if (canCall) {
							layout_footer.setVisibility(View.VISIBLE);
							if (done) {
								// When the last response ended on an already stored post, the page
								// is rebuilt from the cached count in steps of 15: 30 posts gives
								// 30/15+1 = page 3.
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

		layout_dropdown = (LinearLayout) findViewById(R.id.layout_dropdown);
		layout_transparent = (LinearLayout) findViewById(R.id.layout_transparent);
		layout_transparent.setOnClickListener(this);
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
		}

		// The list is shared, so it is emptied before the cached posts for this game type are
		// added.
		dClass.list_post.clear();
		List<LatestPosts> local_list = new RushSearch().whereEqual("cat",
				SelectGame.gametype).and().whereEqual("filter", "all")
				.orderDesc("post_dateandtime").find(LatestPosts.class);
		// With cached posts the list shows at once and refreshes quietly; with none, the empty
		// view and a loading dialog are shown instead.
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
		// The adapter gets the shared list itself, so clear/addAll on dClass.list_post plus
		// notifyDataSetChanged keep it current.
		adapter_thelatest = new TheLatest_Adopter(TheLatest.this,
				dClass.list_post);
		my_list.setAdapter(adapter_thelatest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down is reported as unhandled, and Activity's own onKeyDown is not invoked.
		return false;
	}

	/**
	 * sholoadin shows the dialog and handles the first-load view swap, top refreshes page 1,
	 * bottom loads the current page; with none set, page 1 is fetched silently. Top wins over
	 * bottom if both are set.
	 */
	void getLatestposts(final boolean sholoadin, final boolean top,
			final boolean bottom) {
		canCall = false;
		if (sholoadin) {
			dClass.showLoading("Loading...", context);
		}
		String url = "";
		final String game_type = SelectGame.gametype;
		// The URL is the base for the game type with the page number appended, e.g. page 3 gives
		// base + "3"; url is set only for these two strings.
		if (game_type.equalsIgnoreCase("baseketboll")) {
			if (top) {
				url = GlobalUsed.basketb_thelatest + 1;
			} else if (bottom) {
				url = GlobalUsed.basketb_thelatest + page;
			} else {
				url = GlobalUsed.basketb_thelatest + 1;
			}
		} else if (game_type.equalsIgnoreCase("footboll")) {
			if (top) {
				url = GlobalUsed.footb_thelatest + 1;
			} else if (bottom) {
				url = GlobalUsed.footb_thelatest + page;
			} else {
				url = GlobalUsed.footb_thelatest + 1;
			}
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				// Advanced before parsing, so a response that fails to parse still moves the page
				// on.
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
							// Without thumbnail_images, both image URLs stay empty and the adapter
							// shows a default drawable. If either size key is missing, the post is
							// skipped.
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

							// Slugs are joined with no separator, e.g. "news" and "featured" give
							// "newsfeatured"; the adapter tests this string with contains.
							JSONArray tag_array = objts_fromArray
									.getJSONArray("tags");
							for (int j = 0; j < tag_array.length(); j++) {
								JSONObject tag_obj = tag_array.getJSONObject(j);
								tag_slug = tag_slug + tag_obj.getString("slug");
							}

							// Lookup by post id, category and filter; stored posts are left
							// unchanged, so edits on the server are not picked up.
							LatestPosts objeOLD = new RushSearch()
									.whereEqual("post_id", post_id).and()
									.whereEqual("cat", SelectGame.gametype).and()
									.whereEqual("filter", "all")
									.findSingle(LatestPosts.class);
							LatestPosts objNew = new LatestPosts();
							if (objeOLD == null) {
								done = false;
								objNew.setPost_id(post_id);
								objNew.setAuthor_name(author_name);
								objNew.setCat(game_type);
								objNew.setFullimg(fullimg);
								objNew.setPost_contents(post_contents);
								objNew.setPost_dateandtime(post_dateandtime);
								objNew.setPost_tag(tag_slug);
								objNew.setPost_title(post_title);
								objNew.setThumbnailimg(thumbnailimg);
								objNew.setUrl_thelatest(url_thelatest);
								objNew.setFilter("all");
								objNew.save();
							} else {
								done = true;
							}
						} catch (JSONException e) {
							// A post missing a field is skipped; the rest are still read.
							e.printStackTrace();
						}
					}

					// The whole cache is reloaded rather than appended, so all pages stay in one
					// date-descending order with no duplicates.
					List<LatestPosts> local_list = new RushSearch()
							.whereEqual("cat", game_type).and()
							.whereEqual("filter", "all")
							.orderDesc("post_dateandtime")
							.find(LatestPosts.class);
					dClass.list_post.clear();
					dClass.list_post.addAll(local_list);
					adapter_thelatest.notifyDataSetChanged();
					// Each mode closes its own indicator: the refresh header for top or silent
					// loads, the footer for bottom loads.
					if (top) {
						my_list.onRefreshComplete();

					} else if (bottom) {
						layout_footer.setVisibility(View.GONE);
					} else {
						my_list.onRefreshComplete();
					}
					// First load also calls SplashScreen.app_launched and swaps the empty view for
					// the list once any post is cached.
					if (sholoadin) {
						dClass.hideLoading();
						my_list.onRefreshComplete();
						SplashScreen.app_launched(TheLatest.this);
						if (dClass.list_post.size() > 0) {
							layout_empty.setVisibility(View.INVISIBLE);
							layout_list.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// Reached for invalid JSON or a missing "posts" array; indicators are closed
					// but the empty view is left as is.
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
				canCall = true;

			}

			@Override
			public void onFailure(Throwable e, String response) {
				// Reset first so scrolling can page again after a failed request.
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
				// Only with nothing cached is the empty view shown, with the connection text when
				// the device is offline.
				if (dClass.list_post.size() < 1) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_list.setVisibility(View.INVISIBLE);
					if (Data_Class.isConnectingToInternet(context) == false) {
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
		// The arrow and the transparent overlay both toggle the dropdown; the overlay is shown
		// only while the dropdown is open.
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
			layout_fortexts.setVisibility(View.INVISIBLE);
			// Tapping the empty view hides its texts and retries with the loading dialog.
			getLatestposts(true, false, false);
		}
	}

}
