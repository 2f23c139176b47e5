/*
 * Adds two things to a FloatingActionButton: a list of other buttons, kept in the order they were
 * registered, and a boolean flag. This class only stores them. getButtons returns the live list,
 * so changes the caller makes reach this button, and a button registered twice appears twice.
 */
package com.bradatro.hospital.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating button that opens the menu of the buttons registered with it.
 */
public class FloatingDraftButton extends FloatingActionButton {
    private final List<FloatingActionButton> mButtons = new ArrayList<>();
    //菜单收起时为true
    private boolean mDraftable = true;

    public FloatingDraftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerButton(FloatingActionButton button) {
        mButtons.add(button);
    }

    public List<FloatingActionButton> getButtons() {
        return mButtons;
    }

    public boolean isDraftable() {
        return mDraftable;
    }

    public void setDraftable(boolean draftable) {
        mDraftable = draftable;
    }
}
