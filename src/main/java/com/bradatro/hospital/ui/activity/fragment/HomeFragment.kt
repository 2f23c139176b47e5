/*
 * Fragment that plugs into BaseFragment's view and presenter setup by supplying a HomePresenter
 * and the fragment_home layout. Once the view is initialized, it asks the presenter to update
 * data.
 */
package com.bradatro.hospital.ui.activity.fragment

import android.view.View
import com.bradatro.hospital.R
import com.bradatro.hospital.base.BaseFragment
import com.bradatro.hospital.ui.presenter.HomePresenter
import com.bradatro.hospital.ui.view.HomeView

class HomeFragment : BaseFragment<HomeView, HomePresenter>(), HomeView {


    override fun createPresenter(): HomePresenter {
        return HomePresenter()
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
        return R.layout.fragment_home
    }

}
