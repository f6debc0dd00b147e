/*
 * Builds one full-screen pager page per podcast entry from layout_fullscreen_image_podcast. It
 * fills in the title, author name, date and a sport label, and renders the entry's video markup
 * followed by its contents in a WebView. The full image is loaded through a shared Picasso
 * instance. Pages are attached in instantiateItem and detached in destroyItem. Links followed
 * inside the HTML open in UrlInWebV rather than in the page.
 */
package com.sysalor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import helper.PicassoBigCache;
import helper.PodcastData;
import helper.TypeFaces;

import java.util.ArrayList;

public class Detail_Slider_adapter_Podcast extends PagerAdapter {

	// Declare Variables

	ArrayList<PodcastData> data;
	Activity contex;
	private LayoutInflater inflater;
	Picasso pic;

	public Detail_Slider_adapter_Podcast(Activity context,
			ArrayList<PodcastData> arraylist) {
		// Stored by reference, so getCount and each page read the caller's list as it stands when
		// the pager asks.
		this.data = arraylist;
		this.contex = context;
		this.inflater = LayoutInflater.from(context);
		pic = PicassoBigCache.INSTANCE.getPicassoBigCache(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the inflated root view, so a reference comparison identifies it; the
		// cast needs that root to be a LinearLayout.
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Declare Variables

		View viewLayout = inflater.inflate(
				R.layout.layout_fullscreen_image_podcast, container, false);

		ImageView post_image = (ImageView) viewLayout
				.findViewById(R.id.post_image);
		final ProgressBar progress = (ProgressBar) viewLayout
				.findViewById(R.id.progress);
		RelativeLayout layout_image = (RelativeLayout) viewLayout
				.findViewById(R.id.layout_image);
		TextView post_icon = (TextView) viewLayout
				.findViewById(R.id.post_label);

		post_icon.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		// Mirrors the action bar's green and red themes; any other colour leaves the label as
		// inflated.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			post_icon.setBackgroundColor(Color.parseColor("#2a9006"));
			post_icon.setText("NFA");
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			post_icon.setBackgroundColor(Color.parseColor("#9e0404"));
			post_icon.setText("NBA");
		}

		TextView post_title = (TextView) viewLayout
				.findViewById(R.id.post_title);
		post_title.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/Bitter-Bold.ttf"));

		WebView text_readhtml = (WebView) viewLayout
				.findViewById(R.id.text_readhtml);
		WebSettings webSettings = text_readhtml.getSettings();

		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setJavaScriptEnabled(true);

		// Video markup goes ahead of the text contents in one HTML document, so an entry with both
		// shows the video part first.
		String html = data.get(position).getVideo()
				+ data.get(position).getContents();
		text_readhtml.setWebViewClient(new HelloWebViewClient());

		// Loaded with JavaScript enabled; any link navigation from this content is intercepted by
		// HelloWebViewClient.
		text_readhtml.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		TextView author_name = (TextView) viewLayout
				.findViewById(R.id.author_name);
		author_name.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/ARIALBI.TTF"));
		TextView byt = (TextView) viewLayout.findViewById(R.id.byt);
		TextView datetime = (TextView) viewLayout.findViewById(R.id.datetime);

		byt.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));
		datetime.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));

		author_name.setText(data.get(position).getName());
		datetime.setText(data.get(position).getPod_dateandtime());

		// Run through Html.fromHtml twice: once to unescape entities, once to render the resulting
		// markup. "&amp;lt;i&amp;gt;" becomes "&lt;i&gt;", then "<i>", then italic text.
		post_title.setText(Html.fromHtml(Html.fromHtml(
				data.get(position).getTitle()).toString()));

		// With no image URL the image block is hidden; with one, the progress bar is hidden once
		// Picasso succeeds or fails.
		if (data.get(position).getFullimg().length() > 0) {
			pic.load(data.get(position).getFullimg()).into(post_image, new Callback(){

				@Override
				public void onSuccess() {
					progress.setVisibility(View.GONE);
				}
				@Override
				public void onError() {
					progress.setVisibility(View.GONE);
				}
			});
		} else {
			layout_image.setVisibility(View.GONE);
		}

		// The view was inflated without attaching, so it is added here; destroyItem later removes
		// this exact view.
		container.addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(contex, UrlInWebV.class);
			intent.putExtra("s", url);
			contex.startActivity(intent);
			// True tells the WebView not to load the URL itself, which has already been passed to
			// UrlInWebV under the "s" extra.
			return true;
		}
	}
}
