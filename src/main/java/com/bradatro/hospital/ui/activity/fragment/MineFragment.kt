/*
 * Fragment that plugs into BaseFragment's view and presenter setup by supplying a MinePresenter
 * and the fragment_mine layout. Once the view is initialized, it asks the presenter to update
 * data.
 */
package com.bradatro.hospital.ui.activity.fragment

import android.view.View
import com.bradatro.hospital.R
import com.bradatro.hospital.base.BaseFragment
import com.bradatro.hospital.ui.presenter.MinePresenter
import com.bradatro.hospital.ui.view.MineView

class MineFragment : BaseFragment<MineView, MinePresenter>(), MineView {

    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // Called after super.initView, so the base class's initialization has already run when the
        // presenter is asked for data.
        mPresenter.updateData()
    }

    override fun updateView() {
        TODO("Not yet implemented")
    }

    override fun provideContentViewId(): Int {
        return R.layout.fragment_mine
    }

}
