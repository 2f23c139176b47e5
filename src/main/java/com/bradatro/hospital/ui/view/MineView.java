/*
 * Callback that MinePresenter uses to ask the screen to refresh.
 */
package com.bradatro.hospital.ui.view;

public interface MineView {
    void updateView();
}
