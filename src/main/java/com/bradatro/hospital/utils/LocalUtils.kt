/*
 * Wraps one-shot Android actions for an activity: permission requests, image picking, QR scanning,
 * file picking, opening a URI, downloading into the public Downloads folder, and two ways of
 * showing an app-update prompt. The pickers are started for a result, so the calling activity
 * receives each outcome in its own result callback under a request code that is either fixed here
 * (1, 6, 1000) or passed in by the caller. The companion object builds one instance eagerly. The
 * two update prompts are companion functions that need no instance, and no call keeps state for a
 * later one.
 */
package com.bradatro.hospital.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mshield.x0.EngineImpl
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.bradatro.hospital.R
import com.bradatro.hospital.lml.Functionlmpl
import com.leon.lfilepickerlibrary.LFilePicker
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.vellano.scanner.all.QrScanActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

/**
 * The instance methods read no fields, so the shared instance and a freshly built one behave the
 * same.
 */
class LocalUtils {

    //鸿蒙系统的判断
    fun isHarmonyOs(): Boolean {
        return try {
            // This looks the class up by reflection. If it is absent, ClassNotFoundException lands
            // in the catch below and the result is false.
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx) as String?, true)
        } catch (e: Exception) {
            false
        }
    }

    fun getPermission(activity: Activity, permissions: Array<String>) {
        // Results come back to the activity's onRequestPermissionsResult with request code 1.
        // Permissions that are already granted are not filtered out here.
        ActivityCompat.requestPermissions(activity, permissions, 1)
    }

    //相册选图，结果回到requestCode
    fun openCarmera(activity: Activity, requestCode: Int, max: Int) {
        // The max argument caps how many images can be picked. The caller's requestCode should
        // differ from 6 and 1000, which scanQrcode and filePickerByActivity already use with the
        // same onActivityResult.
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(max).forResult(requestCode)
    }

    //扫码，结果回到6
    fun scanQrcode(activity: Activity) {
        activity.startActivityForResult(Intent(activity, QrScanActivity::class.java), 6)
    }

    //打开QQ小程序
    fun launchMiniApp(activity: Activity) {
        // If no installed app handles this URI scheme, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(QQ_MINI_APP)))
    }

    //选择文件，结果回到1000
    fun filePickerByActivity(activity: Activity) {
        LFilePicker().withActivity(activity).withRequestCode(1000).start()
    }

    //下载文件到下载目录，再把路径和文件名交给页面
    fun downFile(url: String, activity: AppCompatActivity, webView: WebView) {
        val name = Uri.parse(url).lastPathSegment ?: "download"
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        // The request runs asynchronously, so downFile returns before the file exists.
        // FileCallback writes the file as dir/name.
        OkGo.get<File>(url).execute(object : FileCallback(dir, name) {
            override fun onSuccess(response: Response<File>) {
                // A new Functionlmpl is built for each finished download and receives the saved
                // file's path together with the bare name.
                Functionlmpl(activity, webView).downloadCallback(response.body().path, name)
            }
        })
    }

    companion object{
        const val QQ_MINI_APP = "mqqapi://miniapp/open?_ext=&appid=0&_version=1"
        private val instance = LocalUtils()

        @JvmStatic
        fun getInstance() = instance

        /**
         * The update dialog puts the version code in its title, for example "版本更新(12)". Because of
         * cancelOnTouchOutside(false), it closes only through its buttons.
         */
        fun showDialog(mActivity:Activity,code:String,description:String,downloadUrl:String) {
            val codestr = "版本更新($code)"
            MaterialDialog(mActivity).show {
                this.title(R.string.updatetips, codestr)
                this.message(R.string.updatecontent, description, null)
                this.positiveButton(R.string.updateapp) {
                    // The update dialog is dismissed before either branch runs, so neither the
                    // browser nor the permission prompt opens over it.
                    it.dismiss()
                    // canRequestPackageInstalls() reports whether the user has let this app
                    // install packages. If not, the user is asked to open the "install unknown
                    // apps" settings first.
                    if (mActivity.packageManager.canRequestPackageInstalls()) { //判断是否打开
                        // This clears everything in CacheDiskStaticUtils's disk cache before
                        // control leaves the app.
                        CacheDiskStaticUtils.clear()
                        val uri =
                            Uri.parse(downloadUrl)
                        // ACTION_VIEW on an https URI hands the download to whatever app handles
                        // web links, usually a browser.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                        mActivity.startActivity(intent)
                    } else {
                        // A plain AlertDialog explains the missing permission, and only its
                        // confirm button leads to settings.
                        AlertDialog.Builder(mActivity)
                            .setMessage("您当前未开启允许安装应用权限，请先打开相应权限")
                            .setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                // The "package:" URI opens the unknown-sources settings page for
                                // that one package instead of the whole list.
                                val uri =
                                    Uri.parse("package:" + EngineImpl.mContext.packageName)
                                // The package name here comes from EngineImpl.mContext, not from
                                // mActivity.
                                mActivity.startActivity(
                                    Intent(
                                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                        uri
                                    )
                                )
                            }
                            .setNegativeButton(
                                "取消"
                            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                            .show()
                    }
                }
                    .negativeButton(R.string.no) {
                        it.dismiss()
                    }
                cancelOnTouchOutside(false)

            }
        }

        /**
         * This shows the UpdateAppUtils dialog with a custom layout. alwaysShowDownLoadDialog is
         * set, and the listener fills in the layout's title and version views once the UI is
         * built.
         */
        fun showPop(apkUrl:String,updateTitle:String,updateContent:String){
                // Each setter must run before update(), which shows the dialog with whatever has
                // been configured up to then.
                UpdateAppUtils.getInstance()
                    .apkUrl(
                        apkUrl
                    )
                    .updateTitle(updateTitle)
                    .updateContent(updateContent)
                    .updateConfig(UpdateConfig(alwaysShowDownLoadDialog = true))
                    .uiConfig(UiConfig(uiType = "CUSTOM", customLayoutId = R.layout.view_update_dialog_custom))
                    .setOnInitUiListener(object : OnInitUiListener {
                        // The view may be null, and either id may be missing from the custom
                        // layout. The safe calls then skip that text, and no exception is raised.
                        override fun onInitUpdateUi(
                            view: View?,
                            updateConfig: UpdateConfig,
                            uiConfig: UiConfig
                        ) {
                            //在这里更新ui
                            val tvUpdateTitle:TextView? = view?.findViewById(R.id.tv_update_title)
                            tvUpdateTitle?.setText(updateTitle)
                            val tvVersionName = view?.findViewById<TextView>(R.id.tv_version_name)
                            // The version label is this fixed text. It does not depend on apkUrl
                            // or on any other argument of showPop.
                            tvVersionName?.text = "V2.0.0"
                        }
                    })
                    .update()
        }
    }
}
