/*
 * Toggles the menu of a FloatingDraftButton. When opening, each child button is shown and slides
 * up into place; when closing, the buttons are simply hidden.
 */
package com.bradatro.hospital.utils;

import android.content.Context;
import android.view.View;

import com.bradatro.hospital.view.FloatingDraftButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Slides the floating button's menu open, or shut when it is open.
 */
public class AnimationUtil2 {

    public static void slideButtons(Context context, FloatingDraftButton button) {
        // isDraftable true means the menu is closed and should open now.
        boolean open = button.isDraftable();
        // 56 dp in pixels; at density 3 this is 168 px.
        float step = context.getResources().getDisplayMetrics().density * 56;
        int count = button.getButtons().size();
        for (int i = 0; i < count; i++) {
            FloatingActionButton fab = button.getButtons().get(i);
            fab.setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                // Buttons nearer the start begin further down: with three buttons, index 0 starts
                // 3 steps low and index 2 one step, then all animate to 0.
                fab.setTranslationY(step * (count - i));
                fab.animate().translationY(0);
            }
        }
        button.setDraftable(!open);
    }
}
