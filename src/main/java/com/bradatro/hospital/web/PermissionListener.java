/*
 * Callback contract for a permission request: full grant, denial with the refused permissions, or
 * partial grant.
 */
package com.bradatro.hospital.web;

import java.util.List;

public interface PermissionListener {
    //当授权请求允许的时候回调这个接口
    void onGranted();

    //当授权请求拒绝的时候回调这个接口
    void onDenied(List<String> deniedPermission);

    //当个别权限授权的时候回调这个这个
    void onGranted(List<String> grantedPermission);
}
