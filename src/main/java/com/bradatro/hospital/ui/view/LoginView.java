/*
 * Screen callbacks for login; LoginPresenter calls only loadSchoolSuccess, loadSchoolFailed,
 * loginSuccess and loginfail.
 */
package com.bradatro.hospital.ui.view;

import com.bradatro.hospital.bean.SchoolBean;

public interface LoginView {
    void loadSchoolSuccess();

    void loadSchoolFailed();

    void initSchoolList(SchoolBean data);

    void showProgress();

    void hideProgress();

    void stopProgress();

    void loginSuccess(String url);

    void loginfail();
}
