/*
 * Binds the shared LatestPosts list to rows, each holding a small and a big layout, an ad slot and
 * a click area. Tapping a row opens Detail_Slider_activity_latest with the row position. Thumbnail
 * and medium images load through a Picasso instance from PicassoBigCache, with a game-specific
 * default drawable when a URL is empty. Views are looked up once per inflated row and kept in a
 * Holder tag.
 */
package com.sysalor.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import helper.Data_Class;
import helper.LatestPosts;
import helper.PicassoBigCache;
import helper.TypeFaces;

import java.util.ArrayList;

public class TheLatest_Adopter extends BaseAdapter {

	ArrayList<LatestPosts> arlist_posts;
	Activity context;
	LayoutInflater inflater;
	public Picasso picasso;
	Data_Class dClass = Data_Class.shared_DataClass();
	int pos = 10;

	public TheLatest_Adopter(Activity context,
			ArrayList<LatestPosts> arlist_posts) {
		this.arlist_posts = arlist_posts;
		this.picasso = PicassoBigCache.INSTANCE.getPicassoBigCache(context);
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return arlist_posts.size();
	}

	@Override
	public Object getItem(int position) {
		return arlist_posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only newly inflated rows build a holder and an ad view; recycled rows reuse both, so ads
		// are created per row view, not per position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_thelatest_adapter,
					parent, false);
			Holder holder = new Holder();
			holder.post_title_adopter = (TextView) convertView
					.findViewById(R.id.post_title_adopter);
			holder.post_title_adopter_big = (TextView) convertView
					.findViewById(R.id.post_title_adopter_big);
			holder.post_title_adopter.setTypeface(TypeFaces.getTypeFace(
					context, "fonts/Bitter-Regular.ttf"));
			holder.readmore_small = (TextView) convertView
					.findViewById(R.id.readmore_small);
			holder.readmore_small.setTypeface(TypeFaces.getTypeFace(context,
					"fonts/arial_regular.ttf"));
			holder.post_image = (ImageView) convertView
					.findViewById(R.id.post_image);
			holder.post_image_big = (ImageView) convertView
					.findViewById(R.id.post_image_big);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.progress_big = (ProgressBar) convertView
					.findViewById(R.id.progress_big);
			holder.lay_adds = (LinearLayout) convertView
					.findViewById(R.id.lay_adds);
			holder.lay_click = (LinearLayout) convertView
					.findViewById(R.id.lay_click);
			holder.lay_small = (LinearLayout) convertView
					.findViewById(R.id.lay_small);
			holder.lay_big = (LinearLayout) convertView
					.findViewById(R.id.lay_big);

			// The banner uses SelectGame.add_id_3 and is requested as soon as the row is created,
			// even if its slot stays hidden.
			PublisherAdView mPublisherAdView = new PublisherAdView(context);
			mPublisherAdView.setAdSizes(AdSize.BANNER);
			mPublisherAdView.setAdUnitId(SelectGame.add_id_3);
			holder.lay_adds.addView(mPublisherAdView);
			PublisherAdRequest adRequests = new PublisherAdRequest.Builder()
					.build();
			mPublisherAdView.loadAd(adRequests);

			convertView.setTag(holder);
		}
		final Holder holder = (Holder) convertView.getTag();
		// The position is stored on the view and read back in the listener, so a recycled row
		// opens the post it shows now.
		holder.lay_click.setTag(position);
		holder.lay_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				Intent intent = new Intent(context,
						Detail_Slider_activity_latest.class);
				intent.putExtra("position", pos);
				context.startActivity(intent);

			}
		});

		// The ad slot shows at positions 10, 20, 30 and so on; position 0 is excluded.
		if (position % 10 == 0 && position != 0) {
			holder.lay_adds.setVisibility(View.VISIBLE);
		} else {
			holder.lay_adds.setVisibility(View.GONE);
		}

		// The title is decoded twice, so doubly escaped text becomes plain. For example,
		// "&amp;#8217;" becomes "&#8217;" and then "’".
		holder.post_title_adopter.setText(Html.fromHtml(
				Html.fromHtml(arlist_posts.get(position).getPost_title())
						.toString()));
		holder.post_title_adopter_big.setText(Html.fromHtml(
				Html.fromHtml(arlist_posts.get(position).getPost_title())
						.toString()));

		// Matched with the same game-type strings TheLatest uses; any other value leaves the
		// images and progress bars as the recycled row had them.
		if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
			if (arlist_posts.get(position).getThumbnailimg().length() > 0) {
				holder.progress.setVisibility(View.VISIBLE);
				picasso.load(arlist_posts.get(position).getThumbnailimg())
						.into(holder.post_image, new Callback() {

							@Override
							public void onSuccess() {
								holder.progress.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.progress.setVisibility(View.GONE);
							}
						});
			} else {
				holder.progress.setVisibility(View.GONE);
				// Any pending load for a recycled row's previous post is cancelled so it cannot
				// replace the default image.
				picasso.cancelRequest(holder.post_image);
				holder.post_image.setImageResource(R.drawable.default_basketball);
			}

			if (arlist_posts.get(position).getFullimg().length() > 0) {
				holder.progress_big.setVisibility(View.VISIBLE);
				picasso.load(arlist_posts.get(position).getFullimg()).into(
						holder.post_image_big, new Callback() {

							@Override
							public void onSuccess() {
								holder.progress_big.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.progress_big.setVisibility(View.GONE);
							}
						});
			} else {
				holder.progress_big.setVisibility(View.GONE);
				picasso.cancelRequest(holder.post_image_big);
				holder.post_image_big
						.setImageResource(R.drawable.default_basketball);
			}

		} else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
			if (arlist_posts.get(position).getThumbnailimg().length() > 0) {
				holder.progress.setVisibility(View.VISIBLE);
				picasso.load(arlist_posts.get(position).getThumbnailimg())
						.into(holder.post_image, new Callback() {

							@Override
							public void onSuccess() {
								holder.progress.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.progress.setVisibility(View.GONE);
							}
						});
			} else {
				holder.progress.setVisibility(View.GONE);
				picasso.cancelRequest(holder.post_image);
				holder.post_image.setImageResource(R.drawable.default_football);
			}
			if (arlist_posts.get(position).getFullimg().length() > 0) {
				holder.progress_big.setVisibility(View.VISIBLE);
				picasso.load(arlist_posts.get(position).getFullimg()).into(
						holder.post_image_big, new Callback() {

							@Override
							public void onSuccess() {
								holder.progress_big.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.progress_big.setVisibility(View.GONE);
							}
						});
			} else {
				holder.progress_big.setVisibility(View.GONE);
				picasso.cancelRequest(holder.post_image_big);
				holder.post_image_big
						.setImageResource(R.drawable.default_football);
			}

		}
		// Any tag slug containing "featured" selects the big layout; otherwise the small one is
		// shown.
		if (arlist_posts.get(position).getPost_tag().contains("featured")) {
			holder.lay_big.setVisibility(View.VISIBLE);
			holder.lay_small.setVisibility(View.GONE);
		} else {
			holder.lay_big.setVisibility(View.GONE);
			holder.lay_small.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the views of one row so getView does not search the hierarchy again on reuse.
	 */
	private class Holder {
		TextView post_title_adopter, post_title_adopter_big,
				readmore_small;
		ImageView post_image, post_image_big;
		ProgressBar progress, progress_big;
		LinearLayout lay_adds, lay_click, lay_small, lay_big;
	}
}
