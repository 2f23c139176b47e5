/*
 * Forwards updateData straight to the attached view; it must only be called while a view is
 * attached.
 */
package com.bradatro.hospital.ui.presenter;

import com.bradatro.hospital.base.BasePresenter;
import com.bradatro.hospital.ui.view.MineView;

public class MinePresenter extends BasePresenter<MineView> {

    public void updateData() {
        mView.updateView();
    }
}
