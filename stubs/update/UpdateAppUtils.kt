// Stand-in for the UpdateAppUtils library (not served): shows the update dialog over the top
// activity (a custom layout when asked), hands its view to OnInitUiListener, and on confirm
// downloads the APK through OkHttp and hands it to the installer.
package update

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class UpdateAppUtils private constructor() {
    private var apkUrl = ""
    private var title = ""
    private var content = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()
    private var listener: OnInitUiListener? = null

    fun apkUrl(url: String) = apply { apkUrl = url }
    fun updateTitle(text: String) = apply { title = text }
    fun updateContent(text: String) = apply { content = text }
    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }
    fun uiConfig(config: UiConfig) = apply { uiConfig = config }
    fun setOnInitUiListener(l: OnInitUiListener) = apply { listener = l }

    fun update() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val custom = uiConfig.uiType == "CUSTOM" && uiConfig.customLayoutId != null
        val view: View = if (custom) {
            LayoutInflater.from(activity).inflate(uiConfig.customLayoutId!!, null)
        } else {
            LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(activity).apply {
                    // Carries the id that a merged library layout gives the title.
                    id = activity.resources.getIdentifier("tv_update_title", "id", activity.packageName)
                    text = title
                    uiConfig.titleTextColor?.let { setTextColor(it) }
                })
                addView(TextView(activity).apply { text = content })
            }
        }
        val builder = AlertDialog.Builder(activity).setView(view)
            .setPositiveButton(uiConfig.updateBtnText) { _, _ -> download() }
        if (!updateConfig.force) builder.setNegativeButton(uiConfig.cancelBtnText, null)
        builder.setCancelable(!updateConfig.force).show()
        listener?.onInitUpdateUi(view, updateConfig, uiConfig)
    }

    fun download() {
        val dir = ActivityUtils.getTopActivity()?.getExternalFilesDir(null) ?: return
        val name = updateConfig.apkSaveName.ifEmpty { "update" } + ".apk"
        // This stub downloads without reading checkWifi, showNotification or
        // alwaysShowDownLoadDialog; the library uses them to check for Wi-Fi and to show download
        // progress.
        OkHttpClient().newCall(Request.Builder().url(apkUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: okhttp3.Response) {
                val file = File(dir, name)
                response.body()?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
                AppUtils.installApp(file)
            }
        })
    }

    companion object {
        private val instance = UpdateAppUtils()
        @JvmStatic
        fun getInstance() = instance
    }
}
