/*
 * Shows a list of headlines for the game type chosen in SelectGame, backed by a local RushSearch
 * store and a paged remote feed. onCreate themes the action bar and loads stored rows into the
 * list held by Data_Class. It then calls getHeadLines, which posts to a page URL, saves the posts
 * not yet stored, rereads the whole category from the store and refreshes the adapter.
 * Pull-to-refresh fetches page 1, scrolling to the end fetches the next page, and tapping the
 * empty view retries with a loading dialog. The fields page, done and canCall carry paging state
 * between these calls.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import helper.HeadlinesData;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Headlines extends FragmentActivity implements View.OnClickListener {

	Activity context = this;
	TextView conn_error_text;
	Data_Class dClass = Data_Class.shared_DataClass();
	Headlines_Adapter adopter_headlines;
	/**
	 * Next page for bottom loads. It starts at 1, goes up after each successful response of any
	 * kind, and is recomputed from the list size when done is set.
	 */
	int page = 1;
	FragmentManager fragmanager;
	LinearLayout layout_dropdown;
	LinearLayout layout_transparent;
	ImageView btn_dropdown;

	/**
	 * Set from the last post in the latest response: true if that post was already stored, false
	 * if it was new.
	 */
	boolean done = false;

	/**
	 * Cleared when a request starts and set again when it ends, so the scroll listener starts at
	 * most one request at a time. Pull-to-refresh and the retry tap do not check it.
	 */
	private boolean canCall = true;

	LinearLayout layout_list;
	LinearLayout layout_empty;
	private LinearLayout layout_footer;

	LinearLayout layout_fortexts;
	TextView nodata_text;
	private PullToRefreshListView my_list;
	private TextView ltext_footer;
	TextView pullto_refresh_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_latest);

		ltext_footer = (TextView) findViewById(R.id.ltext_footer);

		my_list = (PullToRefreshListView) findViewById(R.id.my_list);
		// Pull-to-refresh always reloads page 1 without the loading dialog. With top set to true,
		// the response ends the refresh indicator.
		my_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getHeadLines(false, true, false);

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

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView action_titile = (TextView) mCustomView.findViewById(R.id.title);

		// Only "green" and "red" set the title, the bar and text colours and the loader
		// background; any other value leaves the layout's defaults.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
			action_titile.setText("HEADLINES");
			ltext_footer.setTextColor(Color.parseColor("#2a9006"));
			pullto_refresh_text.setTextColor(Color.parseColor("#2a9006"));
			layout_empty.setBackgroundResource(R.drawable.bg_football_loader);
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
			action_titile.setText("HEADLINES");
			ltext_footer.setTextColor(Color.parseColor("#9e0404"));
			pullto_refresh_text.setTextColor(Color.parseColor("#9e0404"));
			layout_empty.setBackgroundResource(R.drawable.bg_basketball_loader);
		}

		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);
		btn_dropdown = (ImageView) mCustomView.findViewById(R.id.btn_tick_top_bar);
		TextView btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);
		action_titile.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));

		btn_dropdown.setImageResource(R.drawable.drop_down);
		btn_skip.setVisibility(View.INVISIBLE);
		btn_dropdown.setOnClickListener(this);

		Fragment_DropDown frag1 = new Fragment_DropDown("headlines");
		fragmanager = getFragmentManager();
		FragmentTransaction fragtran = fragmanager.beginTransaction();
		// The dropdown fragment is added only when no fragment tagged "tab1" exists, so a
		// recreated activity does not add a second copy. The commit runs either way.
		if (fragmanager.findFragmentByTag("tab1") == null) {
			fragtran.add(R.id.layout_dropdown, frag1, "tab1");
		}
		fragtran.commit();

		my_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// This loads only once scrolling stops with the last visible position equal to
					// the item count.
					if (my_list.getLastVisiblePosition() == dClass.list_headline.size()) {
						if (canCall) {
							// The footer stays visible until the bottom branch of the response or
							// failure handler hides it.
							layout_footer.setVisibility(View.VISIBLE);
							// When done is set, the last response overlapped stored posts, so page
							// is recomputed. For example, 32 items gives 32 / 15 + 1 = 3.
							if (done) {
								// continue with the page after the items already stored (15 per page)
								page = (dClass.list_headline.size() / 15) + 1;
							}
							getHeadLines(false, false, true);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		layout_dropdown = (LinearLayout) findViewById(R.id.layout_dropdown);
		layout_transparent = (LinearLayout) findViewById(R.id.layout_transparent);
		layout_transparent.setOnClickListener(this);

		// The list lives in Data_Class and is shared with the adapter, so it is emptied before
		// this category's stored rows are loaded.
		dClass.list_headline.clear();
		// Stored rows for the current game type, ordered by headline_datetime descending.
		List<HeadlinesData> local_list = new RushSearch().whereEqual("cat", SelectGame.gametype).orderDesc("headline_datetime").find(HeadlinesData.class);
		// With stored rows the list shows at once and is refreshed quietly. With none, the empty
		// view shows and the fetch runs with the loading dialog.
		if (local_list.size() > 0) {
			layout_empty.setVisibility(View.INVISIBLE);
			layout_list.setVisibility(View.VISIBLE);
			dClass.list_headline.addAll(local_list);
			getHeadLines(false, false, false);
		} else {
			layout_empty.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.INVISIBLE);
			layout_fortexts.setVisibility(View.VISIBLE);
			getHeadLines(true, false, false);
		}
		// The adapter wraps the same list object that getHeadLines clears and refills, so
		// notifyDataSetChanged there is enough to show new rows.
		adopter_headlines = new Headlines_Adapter(context, dClass.list_headline);
		my_list.setAdapter(adopter_headlines);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * sholoadin shows the loading dialog and, on success, reveals the list once it has rows. top
	 * reloads page 1 and ends the pull-to-refresh; bottom loads the current page and hides the
	 * footer. Every finish path sets canCall back to true.
	 */
	void getHeadLines(final boolean sholoadin, final boolean top, final boolean bottom) {
		canCall = false;
		if (sholoadin) {
			dClass.showLoading("Loading...", context);
		}

		String url = "";
		final String game_type = SelectGame.gametype;

		// Top loads and default loads both request page 1; only bottom loads use the page field,
		// appended to the base URL for the game type.
		if (game_type.equalsIgnoreCase("baseketboll")) {
			if (top) {
				url = GlobalUsed.basketb_headlines + 1;
			} else if (bottom) {
				url = GlobalUsed.basketb_headlines + page;
			} else {
				url = GlobalUsed.basketb_headlines + 1;
			}
		} else if (game_type.equalsIgnoreCase("footboll")) {
			if (top) {
				url = GlobalUsed.footb_headlines + 1;
			} else if (bottom) {
				url = GlobalUsed.footb_headlines + page;
			} else {
				url = GlobalUsed.footb_headlines + 1;
			}
		}

		AsyncHttpClient client = new AsyncHttpClient();

		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				// Incremented before parsing, so it also advances for top and default loads and
				// when the body fails to parse. After the first default load, page is 2, so the
				// first bottom load requests page 2.
				page++;

				try {
					JSONObject jsonobj = new JSONObject(response);
					JSONArray array_headlines = jsonobj.getJSONArray("posts");

					for (int i = 0; i < array_headlines.length(); i++) {
						try {
							JSONObject json_headlines = array_headlines.getJSONObject(i);
							JSONObject json_author = json_headlines.getJSONObject("author");

							String headline_authorname = json_author.getString("name");
							String url_headlines = json_headlines.getString("url");
							String headline_datetime = json_headlines.getString("date");
							String headline_content = json_headlines.getString("content");
							String headline_id = json_headlines.getString("id");
							String headline_title = json_headlines.getString("title");

							// A post counts as stored when a row with the same headline_id and cat
							// exists. Such posts are not saved again or updated.
							HeadlinesData objeOLD = new RushSearch().whereEqual("headline_id", headline_id).and().whereEqual("cat", game_type).findSingle(HeadlinesData.class);

							if (objeOLD == null) {
								done = false;
								HeadlinesData objNew = new HeadlinesData();
								objNew.setHeadline_id(headline_id);
								objNew.setHeadline_authorname(headline_authorname);
								objNew.setCat(game_type);
								objNew.setHeadline_content(headline_content);
								objNew.setHeadline_datetime(headline_datetime);
								objNew.setHeadline_title(headline_title);
								objNew.setUrl_headlines(url_headlines);
								objNew.save();
							} else {
								done = true;
							}
						} catch (JSONException e) {
							// A post missing a field is skipped; the rest are still read.
							e.printStackTrace();
						}
					}

					// The whole category is reread from the store rather than merged from the
					// response. The list therefore follows the stored headline_datetime order and
					// includes posts saved by earlier pages.
					List<HeadlinesData> local_list = new RushSearch().whereEqual("cat", game_type).orderDesc("headline_datetime").find(HeadlinesData.class);
					// Cleared and refilled in place, not replaced, because the adapter holds this
					// same list.
					dClass.list_headline.clear();
					dClass.list_headline.addAll(local_list);
					adopter_headlines.notifyDataSetChanged();

					if (top) {
						my_list.onRefreshComplete();
					} else if (bottom) {
						layout_footer.setVisibility(View.GONE);
					} else {
						my_list.onRefreshComplete();
					}

					// Only the dialog path switches from the empty view to the list, and only when
					// rows exist.
					if (sholoadin) {
						dClass.hideLoading();
						my_list.onRefreshComplete();
						if (dClass.list_headline.size() > 0) {
							layout_empty.setVisibility(View.INVISIBLE);
							layout_list.setVisibility(View.VISIBLE);
						}
					}

				} catch (Exception e) {
					// Bad JSON stops the parse. Items saved before that point stay stored.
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
				// Reached after both the parsed path and the failed-parse path, which reopens
				// scroll loads.
				canCall = true;
			}

			@Override
			public void onFailure(Throwable e, String response) {
				// Reset first, so a failed request does not block later scroll loads.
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

				// With no rows to show, the empty view returns. The connection-error text appears
				// only when Data_Class reports no connectivity, and that branch also hides the
				// loading dialog.
				if (dClass.list_headline.size() < 1) {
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
		// The arrow and the transparent overlay both toggle the dropdown. A visible dropdown
		// slides up and both are hidden; a gone dropdown shows the overlay and slides down. An
		// INVISIBLE dropdown matches neither branch.
		if (v == btn_dropdown || v == layout_transparent) {
			if (layout_dropdown.getVisibility() == View.VISIBLE) {
				Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.layout.slideup);
				layout_dropdown.setVisibility(View.GONE);
				layout_dropdown.startAnimation(slide);
				layout_transparent.setVisibility(View.GONE);
			} else if (layout_dropdown.getVisibility() == View.GONE) {
				layout_transparent.setVisibility(View.VISIBLE);
				Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.layout.slidedown);
				layout_dropdown.setVisibility(View.VISIBLE);
				layout_dropdown.startAnimation(slide);
			}
		} else if (v == layout_empty) {
			// Tapping the empty view hides its texts and retries with the loading dialog.
			layout_fortexts.setVisibility(View.INVISIBLE);
			getHeadLines(true, false, false);
		}
	}
}
