/*
 * Lists the current sport's stored tweets and refreshes them from Twitter in two chained requests.
 * The first is a client-credentials POST for a bearer token, and the second is a GET of the
 * sport's timeline with that token. save writes only unseen tweets to the store. The
 * FeedListActivity base is then told through loaded or failed, and reads rows back through stored.
 * row binds one stored Tweets to a possibly recycled row view.
 */
package com.sysalor.app;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.zaltaza.core.RushSearch;

import com.example.TwitterTutorial.Tweet;
import com.example.TwitterTutorial.Twitter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import helper.GlobalUsed;
import helper.PicassoBigCache;
import helper.Tweets;
import helper.TypeFaces;

import java.util.List;

import org.json.JSONObject;

/**
 * The sport account's tweets, newest first. The timeline comes from the Twitter REST API with an
 * app-only bearer token; each tweet not yet stored for the sport is kept as a Tweets row.
 */
public class Social extends FeedListActivity<Tweets> {

	@Override
	String barTitle() {
		return "SOCIAL";
	}

	@Override
	String menuName() {
		return "Social";
	}

	@Override
	List<Tweets> stored() {
		// Filtering by the current gametype keeps each sport's tweets apart, even when two sports
		// stored the same tweet id.
		return new RushSearch().whereEqual("cat", SelectGame.gametype).orderDesc("t_id").find(Tweets.class);
	}

	@Override
	void fetch(final boolean sholoadin) {
		// Any gametype other than footboll gets the basketball timeline.
		final String timeline = SelectGame.gametype.equalsIgnoreCase("footboll") ? GlobalUsed.footb_twitter
				: GlobalUsed.basketb_twitter;
		final AsyncHttpClient client = new AsyncHttpClient();
		// The key and the secret are each percent-encoded and joined with a colon, then
		// Base64-encoded without line breaks. This is the Basic credential form used by Twitter's
		// app-only token endpoint.
		String credentials = Uri.encode(getString(R.string.twitter_consumer_key)) + ":"
				+ Uri.encode(getString(R.string.twitter_consumer_secret));
		client.addHeader("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
		RequestParams params = new RequestParams();
		params.put("grant_type", "client_credentials");
		client.post(GlobalUsed.twitter_token, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					// The same client carries the Bearer header into the timeline GET below. A
					// response with no access_token is treated as a failure, and the chain stops
					// before the timeline is requested.
					client.addHeader("Authorization", "Bearer " + new JSONObject(response).getString("access_token"));
				} catch (Exception e) {
					failed(sholoadin);
					return;
				}
				client.get(timeline, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						try {
							// The account name comes from the screen_name query parameter of the
							// timeline URL and becomes each new row's tag_name. A parse error is
							// only printed, and loaded still runs, so whatever is already stored
							// is shown.
							save(new Gson().fromJson(response, Twitter.class), Uri.parse(timeline).getQueryParameter("screen_name"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						loaded(sholoadin);
					}

					@Override
					public void onFailure(Throwable e, String response) {
						failed(sholoadin);
					}
				});
			}

			@Override
			public void onFailure(Throwable e, String response) {
				failed(sholoadin);
			}
		});
	}

	private void save(Twitter tweets, String account) {
		// Each tweet is looked up by id together with sport. One already stored for this sport is
		// skipped, while the same id under another sport gets a row of its own. For example,
		// serving four known tweets plus one new id leaves five rows.
		for (Tweet tweet : tweets) {
			Tweets objeOLD = new RushSearch().whereEqual("t_id", tweet.getId_str()).and()
					.whereEqual("cat", SelectGame.gametype).findSingle(Tweets.class);
			if (objeOLD == null) {
				Tweets objNew = new Tweets();
				objNew.setT_id(tweet.getId_str());
				objNew.setUser_name(tweet.getUser().getName());
				objNew.setUser_tweets(tweet.getText());
				objNew.setUser_image_url(tweet.getUser().getProfile_image_url());
				objNew.setDatetime(tweet.getCreated_at());
				objNew.setTag_name(account);
				objNew.setCat(SelectGame.gametype);
				objNew.save();
			}
		}
	}

	@Override
	View row(int position, View convertView, ViewGroup parent) {
		// The typeface is set only when a view is inflated, because a recycled view keeps the one
		// it already has.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.social_adapter, parent, false);
			((TextView) convertView.findViewById(R.id.user_tweets)).setTypeface(TypeFaces.getTypeFace(this, "fonts/Bitter-Regular.ttf"));
		}
		Tweets tweet = list.get(position);
		((TextView) convertView.findViewById(R.id.user_name)).setText(tweet.getUser_name());
		((TextView) convertView.findViewById(R.id.user_tweets)).setText(tweet.getUser_tweets());
		((TextView) convertView.findViewById(R.id.datetime)).setText(tweet.getDatetime());
		PicassoBigCache.INSTANCE.getPicassoBigCache(this).load(tweet.getUser_image_url())
				.placeholder(R.drawable.default_img).into((ImageView) convertView.findViewById(R.id.user_image));
		return convertView;
	}
}
