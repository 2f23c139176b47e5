/*
 * Receives the parsed version check; MainWebPresenter calls it only when data is present.
 */
package com.bradatro.hospital.ui.view;

import com.bradatro.hospital.bean.CheckVersion;

public interface MainWebView {
    void updateVersion(CheckVersion data);
}
