package com.androidsurya.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh list view, which no registry serves: a ListView with one header
 * row for the pull indicator. Pulled down past its top, it calls onRefresh() and shows "Loading..."
 * until onRefreshComplete() resets it.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final int pullDistance;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        addHeaderView(header, null, false);
        resetHeader();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        resetHeader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing) {
                    int pulled = (int) (event.getY() - downY);
                    header.setPadding(0, Math.max(0, pulled / 2), 0, 0);
                    header.setText(pulled > pullDistance ? "Release to refresh" : "Pull to refresh");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && !refreshing && event.getY() - downY > pullDistance) {
                    refreshing = true;
                    header.setPadding(0, 0, 0, 0);
                    header.setText("Loading...");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (!refreshing) {
                    resetHeader();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (!refreshing) {
                    resetHeader();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void resetHeader() {
        header.setPadding(0, 0, 0, 0);
        header.setText("Pull to refresh");
    }
}
