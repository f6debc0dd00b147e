/*
 * The videos screen. stored lists the stored Video rows for the current game type, sorted
 * descending by uploaded. fetch picks the football or basketball feed URL by SelectGame.gametype
 * and reads data.items. It saves each video not yet stored for this sport, matched on video_id and
 * cat, then calls loaded to show the rows again from the store. An HTTP failure calls failed
 * instead. Tapping a row opens UrlInWebV with the extras "s" (player URL) and "title".
 */
package com.sysalor.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.zaltaza.core.RushSearch;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import helper.GlobalUsed;
import helper.PicassoBigCache;
import helper.TypeFaces;
import helper.Video;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sport channel's uploads, newest first. Each video not yet stored for the sport is kept as a
 * Video row; tapping one opens its player page in UrlInWebV.
 */
public class News_VideosActivity extends FeedListActivity<Video> {

	@Override
	String barTitle() {
		return "VIDEOS";
	}

	@Override
	String menuName() {
		return "videos";
	}

	@Override
	List<Video> stored() {
		// uploaded is a TEXT column, so the sort compares the strings as text.
		return new RushSearch().whereEqual("cat", SelectGame.gametype).orderDesc("uploaded").find(Video.class);
	}

	@Override
	void fetch(final boolean sholoadin) {
		// Any game type other than "footboll", ignoring case, gets the basketball URL.
		String url = SelectGame.gametype.equalsIgnoreCase("footboll") ? GlobalUsed.footb_videos : GlobalUsed.basketb_videos;
		new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					// Expects a body shaped as {"data":{"items":[...]}}.
					JSONArray items = new JSONObject(response).getJSONObject("data").getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						// One lookup per item. Each save runs under its own que and transaction.
						Video objeOLD = new RushSearch().whereEqual("video_id", item.getString("id")).and()
								.whereEqual("cat", SelectGame.gametype).findSingle(Video.class);
						// Videos already stored are skipped, so a refresh adds only new ones.
						if (objeOLD == null) {
							Video objNew = new Video();
							objNew.setVideo_id(item.getString("id"));
							objNew.setTitle(item.getString("title"));
							objNew.setUploaded(item.getString("uploaded"));
							objNew.setThumbnail(item.getJSONObject("thumbnail").getString("hqDefault"));
							objNew.setPlayer_url(item.getJSONObject("player").getString("default"));
							objNew.setCat(SelectGame.gametype);
							objNew.save();
						}
					}
				} catch (Exception e) {
					// A parse error stops at that item. Videos saved before it stay stored, and
					// loaded still runs below.
					e.printStackTrace();
				}
				// Called even after a parse error, so the list and the loading dialog are always
				// settled.
				loaded(sholoadin);
			}

			@Override
			public void onFailure(Throwable e, String response) {
				// The screen's empty view and connection text are handled in failed.
				failed(sholoadin);
			}
		});
	}

	@Override
	View row(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The typeface is set only when a view is made; recycled views keep it.
			convertView = getLayoutInflater().inflate(R.layout.videos_adapter, parent, false);
			((TextView) convertView.findViewById(R.id.video_title)).setTypeface(TypeFaces.getTypeFace(this, "fonts/Bitter-Regular.ttf"));
		}
		final Video video = list.get(position);
		((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
		// The placeholder shows until the thumbnail has loaded.
		PicassoBigCache.INSTANCE.getPicassoBigCache(this).load(video.getThumbnail())
				.placeholder(R.drawable.default_img).into((ImageView) convertView.findViewById(R.id.video_thumbnail));
		// The listener is set on every bind, so a recycled view opens the video it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(News_VideosActivity.this, UrlInWebV.class);
				intent.putExtra("s", video.getPlayer_url());
				intent.putExtra("title", video.getTitle());
				startActivity(intent);
			}
		});
		return convertView;
	}
}
