/*
 * Supplies the pages of a swipeable headline view. Each page is inflated from
 * layout_fullscreen_image_heading, labelled and coloured according to SelectGame.color, and filled
 * from the HeadlinesData at its position. makeLinkClickable swaps each link in the article body
 * for a span that opens UrlInWebV with the link's address, instead of the text view's default link
 * handling. The inflated page view is itself the pager key, and isViewFromObject and destroyItem
 * rely on that.
 */
package com.sysalor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import helper.HeadlinesData;
import helper.PicassoBigCache;
import helper.TypeFaces;

import java.util.ArrayList;

public class Detail_Slider_heading_adapter extends PagerAdapter {
	ArrayList<HeadlinesData> data;
	Activity contex;
	private LayoutInflater inflater;
	Picasso pic;

	public Detail_Slider_heading_adapter(Activity context,
			ArrayList<HeadlinesData> data) {
		this.data = data;
		contex = context;
		inflater = LayoutInflater.from(context);
		pic = PicassoBigCache.INSTANCE.getPicassoBigCache(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((LinearLayout) object);
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		View viewLayout = inflater.inflate(
				R.layout.layout_fullscreen_image_heading, container, false);

		TextView post_label = (TextView) viewLayout
				.findViewById(R.id.post_label);
		// Only "green" and "red" are handled; any other value leaves the label as the layout
		// defines it.
		if (SelectGame.color.equalsIgnoreCase("green")) {
			post_label.setBackgroundColor(Color.parseColor("#2a9006"));
			post_label.setText("NFA");
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			post_label.setBackgroundColor(Color.parseColor("#9e0404"));
			post_label.setText("NBA");
		}

		TextView post_title = (TextView) viewLayout
				.findViewById(R.id.post_title);
		post_title.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/Bitter-Bold.ttf"));
		TextView text_readhtml = (TextView) viewLayout
				.findViewById(R.id.text_readhtml);
		text_readhtml.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/SOURCESANSPRO-REGULAR.ttf"));
		TextView author_name = (TextView) viewLayout
				.findViewById(R.id.author_name);
		author_name.setTypeface(TypeFaces.getTypeFace(contex,
				"fonts/ARIALBI.TTF"));

		TextView byt = (TextView) viewLayout.findViewById(R.id.byt);
		TextView datetime = (TextView) viewLayout.findViewById(R.id.datetime);
		byt.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));
		datetime.setTypeface(TypeFaces.getTypeFace(contex, "fonts/ARIALI.TTF"));

		datetime.setText(data.get(position).getHeadline_datetime());
		author_name.setText(data.get(position).getHeadline_authorname());
		// Converting the title's HTML to a plain string decodes tags and entities but drops any
		// styling.
		post_title
				.setText(Html.fromHtml(data.get(position).getHeadline_title())
						.toString());
		// Required so the ClickableSpans set below receive taps.
		text_readhtml.setMovementMethod(LinkMovementMethod.getInstance());
		// Empty content skips the span work and leaves the body text as inflated.
		if (data.get(position).getHeadline_content().length() > 0) {
			{
				CharSequence sequence = Html.fromHtml(data.get(position)
						.getHeadline_content());
				SpannableStringBuilder strBuilder = new SpannableStringBuilder(
						sequence);
				URLSpan[] urls = strBuilder.getSpans(0, sequence.length(),
						URLSpan.class);
				for (URLSpan span : urls) {
					makeLinkClickable(strBuilder, span, text_readhtml);
				}
				text_readhtml.setText(strBuilder);
			}
		}

		container.addView(viewLayout);

		return viewLayout;
	}

	/**
	 * Start, end and flags are read before the old span is removed, because a removed span has no
	 * position; the replacement keeps the same range and flags. The tag on v is overwritten for
	 * each link, so it ends up holding the last URL processed.
	 */
	private void makeLinkClickable(SpannableStringBuilder strBuilder,
			final URLSpan span, View v) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		final String s = span.getURL();
		v.setTag(s);
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick(View view) {
				Intent intent = new Intent(contex, UrlInWebV.class); 
				String uri = s;
				intent.putExtra("s", uri); 
				contex.startActivity(intent);
			}
		};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast assumes the root of the inflated layout is a LinearLayout; isViewFromObject
		// makes the same cast.
		container.removeView((LinearLayout) object);
	}
}
