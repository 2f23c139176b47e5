/*
 * Keeps the logged-in user's session, push and location values as string properties, each read and
 * written through an AutoPreference delegate with a fixed key and an empty default. One shared
 * instance is reached through the companion object.
 */
package com.bradatro.hospital.bean

import android.content.Context
import com.bradatro.hospital.APP
import com.bradatro.hospital.utils.AutoPreference

class UserInfo {

    /**
     * Numbers such as the status bar height and coordinates are also kept as strings.
     */
    var token: String by AutoPreference("token", "")//令牌
    var roleId: String by AutoPreference("roleid", "")//角色id
    var userId: String by AutoPreference("userid", "")//用户id
    var userName: String by AutoPreference("username", "")//用户名称
    var dwbh: String by AutoPreference("dwbh", "")//单位编号
    var dwmc: String by AutoPreference("dwmc", "")//单位名称
    var domain: String by AutoPreference("domain", "")//服务域名
    /**
     * The key differs from the property name, so renaming the property leaves the key unchanged.
     */
    var nomalUrl: String by AutoPreference("namalurl", "")//服务域名
    var pwd: String by AutoPreference("pwd", "")//当前登录人密码
    var statusBar: String by AutoPreference("statusbar", "")//状态栏高度
    var authcode: String by AutoPreference("authcode", "")//校验码
    var firstopen: String by AutoPreference("first", "")//首次安装
    var isexitapp: String by AutoPreference("isexitapp", "")//是否退出应用
    var regId: String by AutoPreference("regid", "")//推送注册id
    var pushtoken: String by AutoPreference("pushtoken", "")//推送token
    var badgenum: String by AutoPreference("badgenum", "")//桌面消息

    var ImgBase: String by AutoPreference("imgbase", "")//图片base
    var photoAlbum: String by AutoPreference("photoAlbum", "")//相册路径
    var latitude: String by AutoPreference("latitude", "")//经纬度
    var longitude: String by AutoPreference("longitude", "")
    var province: String by AutoPreference("province", "")
    var addr: String by AutoPreference("addr", "")
    var locationdescribe: String by AutoPreference("locationdescribe", "")//位置描述
    var poiName: String by AutoPreference("poiName", "")
    var poiName2: String by AutoPreference("poiName2", "")
    var poiName3: String by AutoPreference("poiName3", "")

    /**
     * Returns the name of a new AutoPreference built from key and value.
     */
    fun setUserData(key: String, value: String): String {
        return AutoPreference(key, value).name
    }

    fun clear() {
        // Empties the "user" preferences file with an asynchronous apply, and throws if
        // APP.context is null.
        APP.context!!.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply()
    }

    companion object {
        val instance: UserInfo = UserInfo()
            @JvmStatic
            get
    }

}
