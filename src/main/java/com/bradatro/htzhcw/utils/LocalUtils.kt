package com.bradatro.htzhcw.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mshield.x0.EngineImpl
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.bradatro.hospital.R
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

class LocalUtils {
    companion object{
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
                    it.dismiss()
                    // canRequestPackageInstalls() reports whether the user has let this app
                    // install packages. If not, the user is asked to open the "install unknown
                    // apps" settings first.
                    if (mActivity.packageManager.canRequestPackageInstalls()) { //判断是否打开
                        CacheDiskStaticUtils.clear()
                        val uri =
                            Uri.parse("https://download.example/app")
                        // ACTION_VIEW on an https URI hands the download to whatever app handles
                        // web links, usually a browser.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                        mActivity.startActivity(intent)
                    } else {
                        AlertDialog.Builder(mActivity)
                            .setMessage("您当前未开启允许安装应用权限，请先打开相应权限")
                            .setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                // The "package:" URI opens the unknown-sources settings page for
                                // that one package instead of the whole list.
                                val uri =
                                    Uri.parse("package:" + EngineImpl.mContext.packageName)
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
                UpdateAppUtils.getInstance()
                    .apkUrl(
                        apkUrl
                    )
                    .updateTitle(updateTitle)
                    .updateContent(updateContent)
                    .updateConfig(UpdateConfig(alwaysShowDownLoadDialog = true))
                    .uiConfig(UiConfig(uiType = "CUSTOM", customLayoutId = R.layout.view_update_dialog_custom))
                    .setOnInitUiListener(object : OnInitUiListener {
                        override fun onInitUpdateUi(
                            view: View?,
                            updateConfig: UpdateConfig,
                            uiConfig: UiConfig
                        ) {
                            //在这里更新ui
                            val tvUpdateTitle:TextView? = view?.findViewById(R.id.tv_update_title)
                            tvUpdateTitle?.setText("版本更新啦")
                            val tvVersionName = view?.findViewById<TextView>(R.id.tv_version_name)
                            tvVersionName?.text = "V2.0.0"
                        }
                    })
                    .update()
        }
    }
}
