/*
 * Runs the app's opening screen: it sets the heading fonts, schedules the move to SelectGame three
 * seconds later, and meanwhile deletes older rows from the local Rush store. There are six content
 * groups, and each one is trimmed for both sport categories. Each trim method queries its table
 * once per category key, sorted newest first, and gathers every row from index 50 on. It deletes
 * them in one call and swallows any exception, so one failed trim does not stop the others. The
 * static rating helpers work apart from that flow: app_launched keeps a launch count and
 * first-launch time in the "apprater" preferences and, once a day has passed, hands its editor to
 * showRateDialog, whose "no" button writes the opt-out flag through that same editor.
 */
package com.sysalor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.uk.zaltaza.core.RushCore;
import co.uk.zaltaza.core.RushSearch;

import com.crashlytics.android.Crashlytics;
import com.parse.ParseAnalytics;

import helper.HeadlinesData;
import helper.LatestPosts;
import helper.PodcastData;
import helper.Tweets;
import helper.TypeFaces;
import helper.Video;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends Activity {
    Context context = this;
    /**
     * Category keys stored in each content row's "cat" column; every trim query runs once with
     * each, and the same strings are what Teams_List compares game_type against.
     */
    private String BASKETBALL = "baseketboll";
    private String FOOTBALL = "footboll";

    /**
     * Package id appended to the store details address when the user chooses to rate now.
     */
    private static final String APP_PNAME = "com.SysaLor.App";
    /**
     * Days after the first recorded launch before the rating dialog can appear; app_launched
     * multiplies it out as 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final int DAYS_UNTIL_PROMPT = 1;

    /**
     * Records this launch and decides whether to prompt for a rating. Once "dontshowagain" is true
     * it returns before touching the preferences, so the count and date stop changing. Otherwise
     * every call after the first day shows the dialog again, because "later" and "rate now" write
     * nothing.
     */
    public static void app_launched(Context mContext) {

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }


        SharedPreferences.Editor editor = prefs.edit();


        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);


        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch yet, so the current time becomes the anchor and is
        // queued in the same editor; later calls reuse it, so a first launch at time T makes the
        // prompt due from T + 86,400,000 ms.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }


        // Wait at least n days before opening
        if (System.currentTimeMillis() >= date_firstLaunch +
                (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
            // The dialog is shown before the commit below, so the counter and date are written
            // while it is still open; the editor handed over is the one the "no" button later
            // commits again with the opt-out flag.
            showRateDialog(mContext, editor);
        }
        editor.commit();

    }

    /**
     * Builds a title-less dialog from custom_alert_rate with three text buttons. editor may be
     * null, in which case "no" only dismisses and the opt-out is not saved.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog1 = new Dialog(mContext);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.custom_alert_rate);

        TextView btn_rate_now = (TextView) dialog1.findViewById(R.id.btn_rate_now);
        TextView btn_rate_later = (TextView) dialog1.findViewById(R.id.btn_rate_later);
        TextView btn_rate_no = (TextView) dialog1.findViewById(R.id.btn_rate_no);

        btn_rate_now.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the store page for APP_PNAME through an ACTION_VIEW intent, so mContext
                // must be able to start activities.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
                dialog1.dismiss();
            }
        });
        btn_rate_later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        btn_rate_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();

                }
                dialog1.dismiss();
            }
        });


        dialog1.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);//crash
        setContentView(R.layout.activity_splash_screen);
        ParseAnalytics.trackAppOpenedInBackground(getIntent());//analytics

        ((TextView) findViewById(R.id.textheading1)).setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));
        ((TextView) findViewById(R.id.textheading2)).setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));
        ((TextView) findViewById(R.id.text_main)).setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));

        // handler
        Handler handler = new Handler();
        // The Handler is bound to the main thread's looper, so this runnable cannot run until
        // onCreate returns; the six trims below therefore finish on the main thread before
        // SelectGame starts, and slow trims push the switch past 3 s.
        handler.postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                Intent nextscreen = new Intent(SplashScreen.this, SelectGame.class);
                startActivity(nextscreen);
                // finish removes the splash from the back stack, so pressing back in SelectGame
                // does not return here.
                finish();
            }
        }, 3000); // wait time is 3 sec
        deleteMoreHeadlines();
        deleteMoreMYNEW();
        deleteMoreVIDEOS();
        deleteMorePODCAST();
        deleteMoreSOCial();
        deleteMoreNEWS();
    }

    /**
     * Trims headlines per category, newest first by headline_datetime. The guard is size > 51 but
     * copying starts at index 50: 51 rows are left as they are, while 52 rows lose indexes 50 and
     * 51, leaving 50. Extras from both categories go into one list and are deleted together, so a
     * failure in either query or in the delete leaves both categories untouched.
     */
    private void deleteMoreHeadlines() {
        try {
            List<HeadlinesData> list_headlineB = new RushSearch().whereEqual("cat", BASKETBALL).orderDesc("headline_datetime").find(HeadlinesData.class);
            List<HeadlinesData> list_headlineF = new RushSearch().whereEqual("cat", FOOTBALL).orderDesc("headline_datetime").find(HeadlinesData.class);
            ArrayList<HeadlinesData> local = new ArrayList<HeadlinesData>();
            if (list_headlineB.size() > 51) {
                for (int i = 50; i < list_headlineB.size(); i++) {
                    local.add(list_headlineB.get(i));
                }
            }
            if (list_headlineF.size() > 51) {
                for (int i = 50; i < list_headlineF.size(); i++) {
                    local.add(list_headlineF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

    /**
     * Same trim for LatestPosts rows whose filter is "my", ordered by post_dateandtime; rows with
     * filter "all" are trimmed separately by deleteMoreNEWS, so each filter keeps its own newest
     * rows per category.
     */
    private void deleteMoreMYNEW() {
        try {
            List<LatestPosts> list_MyNewsB = new RushSearch().whereEqual("cat", BASKETBALL).and().whereEqual("filter", "my").orderDesc("post_dateandtime").find(LatestPosts.class);
            List<LatestPosts> list_MyNewsF = new RushSearch().whereEqual("cat", FOOTBALL).and().whereEqual("filter", "my").orderDesc("post_dateandtime").find(LatestPosts.class);
            ArrayList<LatestPosts> local = new ArrayList<LatestPosts>();
            if (list_MyNewsB.size() > 51) {
                for (int i = 50; i < list_MyNewsB.size(); i++) {
                    local.add(list_MyNewsB.get(i));
                }
            }
            if (list_MyNewsF.size() > 51) {
                for (int i = 50; i < list_MyNewsF.size(); i++) {
                    local.add(list_MyNewsF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

    /**
     * Videos are ranked by their "uploaded" column, so that column's sort order alone decides
     * which rows count as newest.
     */
    private void deleteMoreVIDEOS() {
        try {
            List<Video> list_videoB = new RushSearch().whereEqual("cat", BASKETBALL).orderDesc("uploaded").find(Video.class);
            List<Video> list_videoF = new RushSearch().whereEqual("cat", FOOTBALL).orderDesc("uploaded").find(Video.class);
            ArrayList<Video> local = new ArrayList<Video>();
            if (list_videoB.size() > 51) {
                for (int i = 50; i < list_videoB.size(); i++) {
                    local.add(list_videoB.get(i));
                }
            }
            if (list_videoF.size() > 51) {
                for (int i = 50; i < list_videoF.size(); i++) {
                    local.add(list_videoF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

    /**
     * Podcasts are ranked by pod_dateandtime under the same index-50 cut.
     */
    private void deleteMorePODCAST() {
        try {
            List<PodcastData> list_podcastB = new RushSearch().whereEqual("cat", BASKETBALL).orderDesc("pod_dateandtime").find(PodcastData.class);
            List<PodcastData> list_podcastF = new RushSearch().whereEqual("cat", FOOTBALL).orderDesc("pod_dateandtime").find(PodcastData.class);
            ArrayList<PodcastData> local = new ArrayList<PodcastData>();
            if (list_podcastB.size() > 51) {
                for (int i = 50; i < list_podcastB.size(); i++) {
                    local.add(list_podcastB.get(i));
                }
            }
            if (list_podcastF.size() > 51) {
                for (int i = 50; i < list_podcastF.size(); i++) {
                    local.add(list_podcastF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

    /**
     * Tweets are ranked by t_id descending rather than by a date column, so the rows with the
     * highest ids survive the trim.
     */
    private void deleteMoreSOCial() {
        try {
            List<Tweets> list_TweetB = new RushSearch().whereEqual("cat", BASKETBALL).orderDesc("t_id").find(Tweets.class);
            List<Tweets> list_TweetF = new RushSearch().whereEqual("cat", FOOTBALL).orderDesc("t_id").find(Tweets.class);
            ArrayList<Tweets> local = new ArrayList<Tweets>();
            if (list_TweetB.size() > 51) {
                for (int i = 50; i < list_TweetB.size(); i++) {
                    local.add(list_TweetB.get(i));
                }
            }
            if (list_TweetF.size() > 51) {
                for (int i = 50; i < list_TweetF.size(); i++) {
                    local.add(list_TweetF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

    /**
     * Trims LatestPosts with filter "all", ranked by post_dateandtime; any exception, including
     * one from the query, is ignored and the rows stay in place.
     */
    private void deleteMoreNEWS() {
        try {
            List<LatestPosts> list_NewsB = new RushSearch().whereEqual("cat", BASKETBALL).and().whereEqual("filter", "all").orderDesc("post_dateandtime").find(LatestPosts.class);
            List<LatestPosts> list_NewsF = new RushSearch().whereEqual("cat", FOOTBALL).and().whereEqual("filter", "all").orderDesc("post_dateandtime").find(LatestPosts.class);
            ArrayList<LatestPosts> local = new ArrayList<LatestPosts>();
            if (list_NewsB.size() > 51) {
                for (int i = 50; i < list_NewsB.size(); i++) {
                    local.add(list_NewsB.get(i));
                }
            }
            if (list_NewsF.size() > 51) {
                for (int i = 50; i < list_NewsF.size(); i++) {
                    local.add(list_NewsF.get(i));
                }
            }
            RushCore.getInstance().delete(local);
        } catch (Exception e) {

        }
    }

}
