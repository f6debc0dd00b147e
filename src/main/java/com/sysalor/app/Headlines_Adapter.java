/*
 * Binds the shared headline list into rows showing a title and HTML content, with alternating
 * backgrounds and a banner ad slot shown on every tenth row after the first. Tapping a row opens
 * Detail_Slider_activity_heading with that row's position.
 */
package com.sysalor.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import helper.Data_Class;
import helper.HeadlinesData;
import helper.TypeFaces;

import java.util.ArrayList;

public class Headlines_Adapter extends BaseAdapter {

	/**
	 * The same list object that Headlines fills. It is read live, so changes to it need
	 * notifyDataSetChanged.
	 */
	ArrayList<HeadlinesData> arlist_headlines;
	Data_Class dClass = Data_Class.shared_DataClass();
	LayoutInflater inflater;
	Activity context;

	public Headlines_Adapter(Activity context, ArrayList<HeadlinesData> arlist_headlines) {
		this.arlist_headlines = arlist_headlines;
		this.context = context;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arlist_headlines.size();
	}

	@Override
	public Object getItem(int position) {
		return arlist_headlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views, fonts and the ad are set up only when a row is inflated. A reused row keeps its
		// ad view, and only the ad's visibility changes.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_headlines_adapter, parent, false);
			Holder holder = new Holder();

			holder.headline_title = (TextView) convertView.findViewById(R.id.headline_title);
			holder.headline_title.setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));

			holder.headline_content = (TextView) convertView.findViewById(R.id.headline_content);
			holder.headline_content.setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));

			holder.lay_adds = (LinearLayout) convertView.findViewById(R.id.lay_adds);
			holder.lay_click = (LinearLayout) convertView.findViewById(R.id.lay_click);

			// Each inflated row gets its own banner, created and loaded here whether or not its
			// slot is later shown.
			PublisherAdView mPublisherAdView = new PublisherAdView(context);
			mPublisherAdView.setAdSizes(AdSize.BANNER);

			mPublisherAdView.setAdUnitId(SelectGame.add_id_3);

			holder.lay_adds.addView(mPublisherAdView);

			PublisherAdRequest adRequests = new PublisherAdRequest.Builder().build();
			mPublisherAdView.loadAd(adRequests);

			convertView.setTag(holder);
		}
		
		Holder holder = (Holder) convertView.getTag();

		// The position goes in the tag because a recycled row is rebound to a new position. The
		// listener reads it at click time.
		holder.lay_click.setTag(position);

		holder.lay_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();

				Intent intent = new Intent(context, Detail_Slider_activity_heading.class);
				intent.putExtra("position", pos);
				context.startActivity(intent);

			}
		});

		// an ad row is shown on every tenth item, except the first
		if (position % 10 == 0 && position != 0) {
			holder.lay_adds.setVisibility(View.VISIBLE);
		} else {
			holder.lay_adds.setVisibility(View.GONE);
		}

		// Empty content shows no content text.
		if (arlist_headlines.get(position).getHeadline_content().length() > 0) {
			// Content keeps its HTML styling as spans.
			holder.headline_content.setText(Html.fromHtml(arlist_headlines.get(position).getHeadline_content()));
		} else {
			holder.headline_content.setText("");
		}

		// The title is converted to plain text, which drops any HTML styling.
		holder.headline_title.setText(Html.fromHtml(arlist_headlines.get(position).getHeadline_title()).toString());

		// Even positions use bg_color and odd ones bg_color_dark; the ad slot matches its row.
		if (position % 2 == 0) {
			holder.lay_click.setBackgroundResource(R.drawable.bg_color);
			holder.lay_adds.setBackgroundResource(R.drawable.bg_color);
		} else {
			holder.lay_click.setBackgroundResource(R.drawable.bg_color_dark);
			holder.lay_adds.setBackgroundResource(R.drawable.bg_color_dark);
		}

		return convertView;
	}

	private class Holder {
		TextView headline_title;
		TextView headline_content;
		LinearLayout lay_click;
		LinearLayout lay_adds;
	}

}
