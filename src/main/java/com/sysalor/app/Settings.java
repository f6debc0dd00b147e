/*
 * Shows the about text for the chosen sport. It picks the URL by SelectGame.color, shows the
 * shared modal dialog, fetches the text asynchronously, then either puts it into text_about or
 * shows a toast. Both callbacks hide the dialog before touching the views. The dropdown button and
 * the transparent overlay send their clicks to onClick, which toggles the menu through
 * FeedListActivity.
 */
package com.sysalor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import helper.Data_Class;
import helper.GlobalUsed;
import helper.TypeFaces;

/**
 * The sport's about and contact text, loaded from the site's text file, under the themed bar
 * with the drop-down menu.
 */
public class Settings extends Activity implements View.OnClickListener {
	Data_Class dClass = Data_Class.shared_DataClass();
	LinearLayout layout_dropdown, layout_transparent;
	ImageView btn_dropdown;
	TextView text_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		text_about = (TextView) findViewById(R.id.text_about);
		text_about.setTypeface(TypeFaces.getTypeFace(this, "fonts/OpenSans-Regular.ttf"));

		View mCustomView = FeedListActivity.themedBar(this, "SETTINGS");
		// A color other than green or red leaves this empty, and the request below is then made
		// with it.
		String url = "";
		if (SelectGame.color.equalsIgnoreCase("green")) {
			url = GlobalUsed.footb_aboutus;
		} else if (SelectGame.color.equalsIgnoreCase("red")) {
			url = GlobalUsed.basketb_aboutus;
		}
		btn_dropdown = FeedListActivity.dropDown(this, mCustomView, "settings");
		btn_dropdown.setOnClickListener(this);
		layout_dropdown = (LinearLayout) findViewById(R.id.layout_dropdown);
		layout_transparent = (LinearLayout) findViewById(R.id.layout_transparent);
		layout_transparent.setOnClickListener(this);

		// The dialog can't be cancelled by the user, so each of the two callbacks has to hide it.
		// It lives in the shared Data_Class, so a showLoading from another screen replaces it.
		dClass.showLoading("Loading...", this);
		new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				dClass.hideLoading();
				text_about.setText(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				dClass.hideLoading();
				Toast.makeText(Settings.this, "Error in loading data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Like the other menu screens, keys are left unhandled here.
		return false;
	}

	/**
	 * Both the dropdown button and the transparent overlay land here, so tapping outside the open
	 * menu toggles it too.
	 */
	@Override
	public void onClick(View v) {
		FeedListActivity.toggleDropDown(this, layout_dropdown, layout_transparent);
	}
}
