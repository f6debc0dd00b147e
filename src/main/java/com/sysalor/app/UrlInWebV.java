package com.sysalor.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import helper.TypeFaces;

/**
 * Shows the page at extra "s" in a WebView under the themed bar, titled by extra "title" when one
 * is given. Links load in the same view; Back finishes.
 */
public class UrlInWebV extends Activity {
	private WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_url_in_web_v);

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_withskip, null);
		if (SelectGame.color.equalsIgnoreCase("green")) {
			mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
		}
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		TextView action_titile = (TextView) mCustomView.findViewById(R.id.title);
		action_titile.setTypeface(TypeFaces.getTypeFace(this, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
		String title = getIntent().getStringExtra("title");
		action_titile.setText(title == null ? "" : title);
		mCustomView.findViewById(R.id.btn_tick_top_bar).setVisibility(View.INVISIBLE);

		TextView btn_skip = (TextView) mCustomView.findViewById(R.id.btn_skip);
		btn_skip.setText("Back");
		btn_skip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
		btn_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("s"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview.destroy();
	}
}
