/*
 * Shows an HTML string from the launching intent's "data" extra in a WebView with JavaScript on
 * and wide-viewport and overview scaling off. The WebView is kept in a field so the lifecycle
 * callbacks can pause it when the activity pauses and destroy it when the activity is destroyed.
 */
package com.sysalor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AadsSampleActivity extends Activity {
@SuppressLint("SetJavaScriptEnabled") @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_aads_sample);
        text_readhtml=(WebView) findViewById(R.id.text_readhtml);
		WebSettings set = text_readhtml.getSettings();

		set.setUseWideViewPort(false);
		set.setLoadWithOverviewMode(false);
		set.setJavaScriptEnabled(true);
		
		String html = getIntent().getStringExtra("data");
		 
		text_readhtml.loadDataWithBaseURL("",html,"text/html", "UTF-8", "");
		 
     }

@Override
protected void onPause() {
	super.onPause();
	text_readhtml.onPause();
}
@Override
protected void onDestroy() {
	super.onDestroy();
	text_readhtml.destroyDrawingCache();
	text_readhtml.destroy();
}
private WebView text_readhtml;
     
 }
