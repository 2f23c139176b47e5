/*
 * assistActivity attaches a global-layout listener to the first child of the content frame, so it
 * must run after setContentView. On each layout pass the listener measures the visible window
 * height and, when that changed, resizes the child to it. The listener keeps the instance alive,
 * so the returned object need not be stored.
 */
package com.bradatro.hospital.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard by fitting its height to the visible frame.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    /**
     * Starts at 0, so the first positive measurement is always applied.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // For example, top 72 and bottom 2340 give 2268; with the keyboard up and bottom at 1400
        // the child shrinks to 1328.
        int usableHeightNow = r.bottom - r.top;
        // requestLayout triggers another global layout; the unchanged-height check stops that from
        // looping, and zero heights are ignored.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
