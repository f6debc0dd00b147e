/*
 * Lets the user pick one of two sites before entering the app. A tap on either layout records the
 * choice as strings in the public static gametype and color fields, then opens TheLatest and
 * finishes this screen. Key presses are swallowed, so choosing a site is the only way out.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.TypeFaces;

public class SelectGame extends Activity implements View.OnClickListener {
	/**
	 * Both start empty and are set only in onClick, to exactly "baseketboll"/"red" or
	 * "footboll"/"green"; any comparison against them must use these spellings.
	 */
	public static String gametype="";
	public static String color="";
	private RelativeLayout footb_layout;
	private RelativeLayout basketb_layout;
	
	public static String add_id_1 ="/NETWORK_CODE/MobileBottomPage";
	public static String add_id_2 ="/NETWORK_CODE/MobileBottomPage";
	public static String add_id_3 ="/NETWORK_CODE/HomepageMobile";
	
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_game);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
	
		View mCustomView = mInflater.inflate(R.layout.actionbar_withskip, null);
	
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		
		// Fixed dark grey here, unlike the per-site colours used on the notification screen.
		mCustomView.setBackgroundColor(Color.parseColor("#2a2a2a"));
		
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(mCustomView, params);
		
		TextView action_titile = (TextView)findViewById(R.id.title);
		TextView btn_skip = (TextView)mCustomView.findViewById(R.id.btn_skip);				
		ImageView btn_tick_top_bar = (ImageView)mCustomView.findViewById(R.id.btn_tick_top_bar);
		TextView link=(TextView) findViewById(R.id.link);
		
		link.setTypeface(TypeFaces.getTypeFace(context, "fonts/ROBOTO-REGULAR.TTF"));
		action_titile.setText("CHOOSE YOUR SITE");
		
		action_titile.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));	
		btn_tick_top_bar.setVisibility(View.GONE);
		btn_skip.setVisibility(View.GONE);
		
		footb_layout=(RelativeLayout)findViewById(R.id.footb_layout);
		basketb_layout=(RelativeLayout)findViewById(R.id.basketb_layout);
		footb_layout.setOnClickListener(this);
		basketb_layout.setOnClickListener(this);
		
	}

	/**
	 * Skipping super is what disables the default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key presses, including back, are ignored on this screen
		return false;
		
	}
	@Override
	public void onClick(View v) {
	
		// Matched by view identity against the two stored layouts; clicks from any other view do
		// nothing.
		if(v==basketb_layout)
		{
			gametype="baseketboll";
			color="red";
			
			Intent mainIntent = new Intent(this,TheLatest.class);
			System.gc();
			// Clears any copies of the target above it in the stack, starts it with no animation,
			// and finishes this screen so back cannot return here.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
			finish();
			
		}else if (v==footb_layout) {
			gametype="footboll";
			color="green";
			
			Intent mainIntent = new Intent(this,TheLatest.class);
			System.gc();
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
			finish();
			
		}

	}

}
