// Stand-in for the UpdateAppUtils library's update settings (not served).
package model

class UpdateConfig(
    var force: Boolean = false,
    var checkWifi: Boolean = false,
    var showNotification: Boolean = true,
    var notifyImgRes: Int = 0,
    var apkSaveName: String = "",
    var alwaysShowDownLoadDialog: Boolean = false
)
