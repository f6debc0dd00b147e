/*
 * Holds one process-wide instance, created on the first shared_DataClass call. Its public lists
 * are filled by the list screens and read by their detail pagers, and it holds at most one
 * ProgressDialog. showLoading always dismisses any current dialog before making a new one, and
 * hideLoading clears the reference. isConnectingToInternet stands apart and needs only a context.
 */
package helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * The lists the screens and their pagers share, the modal loading dialog, and the connection
 * check.
 */
public class Data_Class {
    private static Data_Class dataClass;

    public ArrayList<LatestPosts> list_post = new ArrayList<LatestPosts>();
    public ArrayList<HeadlinesData> list_headline = new ArrayList<HeadlinesData>();
    public ArrayList<PodcastData> list_podcast = new ArrayList<PodcastData>();

    private ProgressDialog loading;

    public static synchronized Data_Class shared_DataClass() {
        if (dataClass == null) {
            dataClass = new Data_Class();
        }
        return dataClass;
    }

    public void showLoading(String message, Context context) {
        // Without this, a second showLoading would drop its reference to a dialog still on screen,
        // and nothing could dismiss that dialog afterwards.
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(message);
        loading.setCancelable(false);
        loading.show();
    }

    /**
     * Safe to call when no dialog shows.
     */
    public void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Both a missing ConnectivityManager and no active network count as offline.
        return info != null && info.isConnected();
    }
}
