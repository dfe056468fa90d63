/*
 * Feeds the touches the RecyclerView offers into a GestureDetector and reports which row was under
 * them. A completed tap reaches showFeedback from onInterceptTouchEvent, and a long press reaches
 * hideFeedback from the detector's own callback.
 */
package com.lab.hduser.VARFMSAndroid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a list's rows into the callback: a tap calls showFeedback and a long press
 * hideFeedback, each with the row and its adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final LoginActivity.FeedbackCallback callback;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
                                 final LoginActivity.FeedbackCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report a tap's finger-up as handled, which is
                // what lets onInterceptTouchEvent act on it.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looks up the row again at the press point; a press on empty space reports
                // nothing. The finger-up after a long press is not reported as a tap.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.hideFeedback(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION while adapter changes are not yet laid
            // out.
            callback.showFeedback(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never takes the gesture from the list, so scrolling still works and
        // onTouchEvent below is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
