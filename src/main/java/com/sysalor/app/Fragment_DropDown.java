/*
 * Builds a navigation menu fragment whose rows each open one screen of the app, tinted for the
 * game chosen in SelectGame. The one-argument constructor stores the host screen's name under
 * "current". onCreateView reads it back, colours the dividers and picks an accent colour from
 * SelectGame.color, then highlights the matching row with an icon variant chosen by
 * SelectGame.gametype. onClick matches the tapped view against the stored row layouts and, unless
 * that row is the current screen, starts the target activity with no transition and finishes the
 * host. The My Teams row first queries the selected teams to choose between two screens.
 */
package com.sysalor.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.uk.zaltaza.core.RushSearch;

import helper.Teams;

import java.util.List;

/**
 * The lint check is suppressed for the constructor that takes the current screen's name. It keeps
 * the name in the arguments, so a menu that Android restores gets it back.
 */
@SuppressLint("ValidFragment")
public class Fragment_DropDown extends Fragment implements View.OnClickListener {

	/**
	 * Each row is clickable as a whole. onClick identifies the tapped row by reference against
	 * these fields, so they must be assigned in onCreateView before any click arrives.
	 */
	RelativeLayout layout_headlines, layout_mainmenu, layout_myteams,
			layout_pod, layout_social, layout_thelatest, layout_videos,
			layout_settings, layout_sallery;
	TextView title_headlines, title_mainmenu, title_myteams, title_pod,
			title_social, title_settings, txtDivider_sallery, title_thelatest,
			txtDivider_headlines, txtDivider_thelatest, txtDivider_mainmanu,
			txtDivider_myteams, txtDivider_social, txtDivider_videos,
			title_videos, txtDivider_pod, txtDivider_settings, title_sallery;
	ImageView img_headlines, img_mainmenu, img_myteams, img_thelatest, img_pod,
			img_social, img_videos, img_settings, img_sallery;
	/**
	 * Accent colour string set in onCreateView from SelectGame.color and reused for the
	 * highlighted title. It stays null when the colour is neither "green" nor "red".
	 */
	String color;
	/**
	 * Name of the screen hosting this menu. It is compared case-insensitively against "Thelatest",
	 * "Pod", "Social", "headlines", "videos", "myteams" and "settings", both to highlight a row
	 * and to ignore taps on it.
	 */
	String current;
	int image;
	/**
	 * Wraps the sallery row; it is hidden for the "green" theme and shown for "red".
	 */
	LinearLayout main_lay_sallery;

	/**
	 * Keeping current in the arguments as well as in the field lets onCreateView read it from one
	 * place, whether the fragment is new or restored by Android.
	 */
	public Fragment_DropDown(String current) {
		this.current = current;
		Bundle args = new Bundle();
		args.putString("current", current);
		setArguments(args);
	}

	/** Used by Android when it restores the menu. */
	public Fragment_DropDown() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments exist only when the String constructor was used or Android restored them from
		// it, so a fragment built otherwise has nothing to read here.
		current = getArguments().getString("current");
		View view = inflater.inflate(R.layout.fragment_dropdown, container,
				false);
		txtDivider_headlines = (TextView) view
				.findViewById(R.id.txtDivider_headlines);
		txtDivider_thelatest = (TextView) view
				.findViewById(R.id.txtDivider_thelatest);
		txtDivider_pod = (TextView) view.findViewById(R.id.txtDivider_pod);
		txtDivider_mainmanu = (TextView) view
				.findViewById(R.id.txtDivider_mainmanu);
		txtDivider_myteams = (TextView) view
				.findViewById(R.id.txtDivider_myteams);
		txtDivider_social = (TextView) view
				.findViewById(R.id.txtDivider_social);
		txtDivider_videos = (TextView) view
				.findViewById(R.id.txtDivider_videos);
		txtDivider_sallery=(TextView)view.findViewById(R.id.txtDivider_sallery);
		txtDivider_settings = (TextView) view
				.findViewById(R.id.txtDivider_settings);
		// Fixed order of the nine dividers; the theme loops below walk this array by index.
		TextView array_dividers[] = new TextView[]{txtDivider_mainmanu,txtDivider_thelatest,txtDivider_headlines,
				txtDivider_myteams,txtDivider_social,txtDivider_pod,txtDivider_videos,txtDivider_sallery,txtDivider_settings};

		// set click listener
		layout_headlines = (RelativeLayout) view
				.findViewById(R.id.layout_headlines);
		layout_mainmenu = (RelativeLayout) view
				.findViewById(R.id.layout_mainmenu);
		layout_myteams = (RelativeLayout) view
				.findViewById(R.id.layout_myteams);
		layout_settings = (RelativeLayout) view
				.findViewById(R.id.layout_settings);
		layout_thelatest = (RelativeLayout) view
				.findViewById(R.id.layout_thelatest);
		layout_social = (RelativeLayout) view.findViewById(R.id.layout_social);
		layout_videos = (RelativeLayout) view.findViewById(R.id.layout_videos);
		layout_sallery=(RelativeLayout)view.findViewById(R.id.layout_sallery);
		layout_pod = (RelativeLayout) view.findViewById(R.id.layout_pod);
		main_lay_sallery = (LinearLayout) view
				.findViewById(R.id.main_lay_sallery);
		// Registering this fragment as the listener routes taps on all nine rows into onClick.
		layout_headlines.setOnClickListener(this);
		layout_mainmenu.setOnClickListener(this);
		layout_myteams.setOnClickListener(this);
		layout_pod.setOnClickListener(this);
		layout_social.setOnClickListener(this);
		layout_videos.setOnClickListener(this);
		layout_thelatest.setOnClickListener(this);
		layout_sallery.setOnClickListener(this);
		layout_settings.setOnClickListener(this);

		title_headlines = (TextView) view.findViewById(R.id.title_headlines);
		title_mainmenu = (TextView) view.findViewById(R.id.title_mainmenu);
		title_myteams = (TextView) view.findViewById(R.id.title_myteams);
		title_settings = (TextView) view.findViewById(R.id.title_settings);
		title_social = (TextView) view.findViewById(R.id.title_social);
		title_thelatest = (TextView) view.findViewById(R.id.title_thelatest);
		title_pod = (TextView) view.findViewById(R.id.title_pod);
		title_videos = (TextView) view.findViewById(R.id.title_videos);
		title_sallery=(TextView)view.findViewById(R.id.title_sallery);

		img_headlines = (ImageView) view.findViewById(R.id.img_headlines);
		img_mainmenu = (ImageView) view.findViewById(R.id.img_mainmenu);
		img_myteams = (ImageView) view.findViewById(R.id.img_myteams);
		img_videos = (ImageView) view.findViewById(R.id.img_videos);
		img_thelatest = (ImageView) view.findViewById(R.id.img_thelatest);
		img_pod = (ImageView) view.findViewById(R.id.img_pod);
		img_social = (ImageView) view.findViewById(R.id.img_social);
		img_settings = (ImageView) view.findViewById(R.id.img_settings);
		img_sallery=(ImageView)view.findViewById(R.id.img_sallery);
		// The theme must be applied before the highlight step, because that step parses color. For
		// example, "red" gives dividers #eccdcd, accent #9e0404 and a visible sallery row.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			for(int i=0;i<8;i++){
				array_dividers[i].setBackgroundColor(Color
						.parseColor("#d4e9cd"));
			}
			color = "#2a9006";
			main_lay_sallery.setVisibility(View.GONE);
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			for(int i=0;i<8;i++){
				array_dividers[i].setBackgroundColor(Color
						.parseColor("#eccdcd"));
			}
			
			main_lay_sallery.setVisibility(View.VISIBLE);
			color = "#9e0404";
		}

		// This check stands apart from the else-if chain below, but the names are distinct, so at
		// most one row is highlighted. Each highlight uses the red icon for "baseketboll" or the
		// green one for "footboll" and colours the title with the accent; any other game type
		// leaves the row unchanged.
		if (current.equalsIgnoreCase("Thelatest")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_thelatest.setImageResource(R.drawable.icon_latest_red);
				title_thelatest.setTextColor(Color.parseColor(color));
			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_thelatest.setImageResource(R.drawable.icon_latest_green);
				title_thelatest.setTextColor(Color.parseColor(color));
			}

		}

		if (current.equalsIgnoreCase("Pod")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_pod.setImageResource(R.drawable.icon_podcast_red);
				title_pod.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_pod.setImageResource(R.drawable.icon_podcast_green);
				title_pod.setTextColor(Color.parseColor(color));

			}

		} else if (current.equalsIgnoreCase("Social")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_social.setImageResource(R.drawable.icon_social_red);
				title_social.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_social.setImageResource(R.drawable.icon_social_green);
				title_social.setTextColor(Color.parseColor(color));
			}
		} else if (current.equalsIgnoreCase("headlines")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_headlines.setImageResource(R.drawable.icon_headlines_red);
				title_headlines.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_headlines.setImageResource(R.drawable.icon_headlines_green);
				title_headlines.setTextColor(Color.parseColor(color));
			}
		} else if (current.equalsIgnoreCase("videos")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_videos.setImageResource(R.drawable.icon_video_red);
				title_videos.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_videos.setImageResource(R.drawable.icon_video_green);
				title_videos.setTextColor(Color.parseColor(color));
			}
		} else if (current.equalsIgnoreCase("myteams")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
				img_myteams.setImageResource(R.drawable.icon_my_teams_red);
				title_myteams.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
				img_myteams.setImageResource(R.drawable.icon_my_teams_green);
				title_myteams.setTextColor(Color.parseColor(color));
			}

		} else if (current.equalsIgnoreCase("settings")) {

			if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {

				img_settings.setImageResource(R.drawable.icon_settnigs_red);
				title_settings.setTextColor(Color.parseColor(color));

			} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {

				img_settings.setImageResource(R.drawable.icon_settnigs_green);

				title_settings.setTextColor(Color.parseColor(color));

			}
		}
		return view;
	}

	/**
	 * Dispatches by identity, so only the nine row layouts registered in onCreateView trigger
	 * anything; any other view falls through every branch.
	 */
	@Override
	public void onClick(View v) {
		// The main menu row has no current-screen guard: a tap on it always restarts SelectGame
		// and closes the host.
		if (v == layout_mainmenu) {
			Intent intent = new Intent(getActivity(), SelectGame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			System.gc();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
			// overridePendingTransition(0, 0) right after startActivity suppresses the switch
			// animation, and finish() removes the host so successive menu screens do not stack up
			// behind it.
			getActivity().overridePendingTransition(0, 0);
			getActivity().finish();
		} else if (v == layout_myteams) {


			if (!current.equalsIgnoreCase("myteams")) {
				// Looks for Teams rows with selected set to true and category equal to
				// SelectGame.gametype. Any match opens My_Teams_News; if there is none, Teams_List
				// opens instead.
				List<Teams> alldata = new RushSearch()
				.whereEqual("selected", true).and()
				.whereEqual("category", SelectGame.gametype).find(Teams.class);
		if (alldata.size() > 0) {
			Intent intent = new Intent(getActivity(), My_Teams_News.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			System.gc();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(0, 0);
			getActivity().finish();
		} else {
			Intent intent = new Intent(getActivity(), Teams_List.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			System.gc();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(0, 0);
			getActivity().finish();
		}
			}

	

		} else if (v == layout_social) {

			// The remaining guarded rows follow the same pattern: tapping the row that names the
			// current screen does nothing, otherwise the target activity replaces the host.
			if (!current.equalsIgnoreCase("Social")) {
				Intent intent = new Intent(getActivity(), Social.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		} else if (v == layout_videos) {

			if (!current.equalsIgnoreCase("videos")) {
				Intent intent = new Intent(getActivity(),
						News_VideosActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		} else if (v == layout_headlines) {

			if (!current.equalsIgnoreCase("headlines")) {
				Intent intent = new Intent(getActivity(), Headlines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		} else if (v == layout_thelatest) {

			if (!current.equalsIgnoreCase("Thelatest")) {
				Intent intent = new Intent(getActivity(), TheLatest.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		} else if (v == layout_pod) {

			if (!current.equalsIgnoreCase("Pod")) {
				Intent intent = new Intent(getActivity(), PodcastActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		} else if (v == layout_settings) {

			if (!current.equalsIgnoreCase("settings")) {
				Intent intent = new Intent(getActivity(), Settings.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				System.gc();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
				getActivity().finish();
			}
		}
		else if(v==layout_sallery)
		{
			// The sallery row has no current-screen guard and does not finish the host, so leaving
			// UrlInWebV returns to the screen that showed the menu. The address travels under the
			// extra "s", as the article links do, together with a "title" extra.
			Intent intent = new Intent(getActivity(), UrlInWebV.class);
			String uri ="http://www.sports-site.example/nba-team-salaries-at-a-glance/";
			intent.putExtra("s", uri);
			intent.putExtra("title", "NBA SALARIES");
			getActivity().startActivity(intent);
			
		}
	}
}
