package com.sysalor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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

		String title = getIntent().getStringExtra("title");
		View mCustomView = FeedListActivity.themedBar(this, title == null ? "" : title);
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
