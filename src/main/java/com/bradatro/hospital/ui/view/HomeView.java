/*
 * Callback that HomePresenter uses to ask the screen to refresh.
 */
package com.bradatro.hospital.ui.view;

public interface HomeView {
    void updateView();
}
