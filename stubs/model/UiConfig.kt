// Stand-in for the UpdateAppUtils library's dialog settings (not served).
package model

class UiConfig(
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null,
    var updateBtnText: String = "立即更新",
    var cancelBtnText: String = "暂不更新",
    var titleTextColor: Int? = null
)
