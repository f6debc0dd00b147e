/*
 * Turns a received broadcast that carries a "com.parse.Data" string extra into a launch of
 * PushNParseData, passing that string as "data". Broadcasts without it do nothing.
 */
package com.sysalor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String jsonData1 = intent.getExtras().getString("com.parse.Data");
		
		if (jsonData1 != null) {
			Intent launch = new Intent(Intent.ACTION_MAIN);
			launch.setClass(context, PushNParseData.class);
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-activity
			// context.
			launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch.putExtra("data", jsonData1);
			context.startActivity(launch);
			
		}
	}

}
