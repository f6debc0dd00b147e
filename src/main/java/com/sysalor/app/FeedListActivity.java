package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidsurya.customviews.PullToRefreshListView;

import helper.Data_Class;
import helper.TypeFaces;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screen of a feed (Social, Videos): the activity_the_latest layout under the themed bar
 * with the drop-down menu. The sport's stored rows show at once and the feed is loaded, with the
 * loading dialog when nothing is stored; pull to refresh loads it again; a failed load with
 * nothing to show brings the empty view back, with the connection text when offline, and tapping
 * it retries.
 */
public abstract class FeedListActivity<T> extends Activity implements View.OnClickListener {
	Data_Class dClass = Data_Class.shared_DataClass();
	ArrayList<T> list = new ArrayList<T>();
	PullToRefreshListView my_list;
	LinearLayout layout_list, layout_empty, layout_fortexts, layout_dropdown, layout_transparent;
	TextView conn_error_text;
	ImageView btn_dropdown;
	BaseAdapter adapter;

	/** The bar's title. */
	abstract String barTitle();

	/** The screen's name in Fragment_DropDown. */
	abstract String menuName();

	/** The sport's stored rows, in the order shown. */
	abstract List<T> stored();

	/** Loads the feed and stores what is new, then calls loaded or failed. */
	abstract void fetch(boolean sholoadin);

	void load(boolean sholoadin) {
		if (sholoadin) {
			dClass.showLoading("Loading...", this);
		}
		fetch(sholoadin);
	}

	abstract View row(int position, View convertView, ViewGroup parent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_latest);
		my_list = (PullToRefreshListView) findViewById(R.id.my_list);
		my_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				load(false);
			}
		});
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_fortexts = (LinearLayout) findViewById(R.id.layout_fortexts);
		layout_empty.setOnClickListener(this);
		conn_error_text = (TextView) findViewById(R.id.conn_error_text);
		TextView pullto_refresh_text = (TextView) findViewById(R.id.pullto_refresh_text);
		pullto_refresh_text.setTypeface(TypeFaces.getTypeFace(this, "fonts/OpenSans-Regular.ttf"));
		((TextView) findViewById(R.id.nodata_text)).setTypeface(TypeFaces.getTypeFace(this, "fonts/OpenSans-Regular.ttf"));

		View mCustomView = themedBar(this, barTitle());
		if (SelectGame.color.equalsIgnoreCase("green")) {
			pullto_refresh_text.setTextColor(Color.parseColor("#2a9006"));
			layout_empty.setBackgroundResource(R.drawable.bg_football_loader);
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			pullto_refresh_text.setTextColor(Color.parseColor("#9e0404"));
			layout_empty.setBackgroundResource(R.drawable.bg_basketball_loader);
		}
		btn_dropdown = dropDown(this, mCustomView, menuName());
		btn_dropdown.setOnClickListener(this);
		layout_dropdown = (LinearLayout) findViewById(R.id.layout_dropdown);
		layout_transparent = (LinearLayout) findViewById(R.id.layout_transparent);
		layout_transparent.setOnClickListener(this);

		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return row(position, convertView, parent);
			}
		};
		my_list.setAdapter(adapter);

		list.addAll(stored());
		if (list.size() > 0) {
			layout_empty.setVisibility(View.INVISIBLE);
			layout_list.setVisibility(View.VISIBLE);
			load(false);
		} else {
			layout_empty.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.INVISIBLE);
			layout_fortexts.setVisibility(View.VISIBLE);
			load(true);
		}
	}

	/** Shows the stored rows again after a load. */
	void loaded(boolean sholoadin) {
		list.clear();
		list.addAll(stored());
		adapter.notifyDataSetChanged();
		my_list.onRefreshComplete();
		if (sholoadin) {
			dClass.hideLoading();
		}
		if (list.size() > 0) {
			layout_empty.setVisibility(View.INVISIBLE);
			layout_list.setVisibility(View.VISIBLE);
		}
	}

	void failed(boolean sholoadin) {
		my_list.onRefreshComplete();
		if (sholoadin) {
			dClass.hideLoading();
		}
		if (list.size() < 1) {
			layout_empty.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.INVISIBLE);
			layout_fortexts.setVisibility(View.VISIBLE);
			conn_error_text.setVisibility(Data_Class.isConnectingToInternet(this) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Like the other list screens, keys are left unhandled here.
		return false;
	}

	/**
	 * Puts the actionbar_withskip bar on the activity, titled and in the sport's colour, and returns
	 * it.
	 */
	static View themedBar(Activity activity, String title) {
		ActionBar mActionBar = activity.getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(activity).inflate(R.layout.actionbar_withskip, null);
		TextView action_titile = (TextView) mCustomView.findViewById(R.id.title);
		action_titile.setText(title);
		action_titile.setTypeface(TypeFaces.getTypeFace(activity, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
		}
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		return mCustomView;
	}

	/**
	 * Hides the bar's left control, makes its right one the drop-down button and puts the menu,
	 * named as in Fragment_DropDown, in layout_dropdown unless one was restored there; returns the
	 * button.
	 */
	static ImageView dropDown(Activity activity, View mCustomView, String menuName) {
		mCustomView.findViewById(R.id.btn_skip).setVisibility(View.INVISIBLE);
		ImageView btn_dropdown = (ImageView) mCustomView.findViewById(R.id.btn_tick_top_bar);
		btn_dropdown.setImageResource(R.drawable.drop_down);
		if (activity.getFragmentManager().findFragmentByTag("tab1") == null) {
			activity.getFragmentManager().beginTransaction()
					.add(R.id.layout_dropdown, new Fragment_DropDown(menuName), "tab1").commit();
		}
		return btn_dropdown;
	}

	/** Opens or closes the drop-down menu, as the list screens do. */
	static void toggleDropDown(Activity activity, View layout_dropdown, View layout_transparent) {
		if (layout_dropdown.getVisibility() == View.VISIBLE) {
			layout_dropdown.setVisibility(View.GONE);
			layout_dropdown.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.layout.slideup));
			layout_transparent.setVisibility(View.GONE);
		} else {
			layout_transparent.setVisibility(View.VISIBLE);
			layout_dropdown.setVisibility(View.VISIBLE);
			layout_dropdown.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.layout.slidedown));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_dropdown || v == layout_transparent) {
			toggleDropDown(this, layout_dropdown, layout_transparent);
		} else if (v == layout_empty) {
			layout_fortexts.setVisibility(View.INVISIBLE);
			load(true);
		}
	}
}
