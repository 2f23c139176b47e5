/*
 * Calls the bridge object registered as "Android" directly, as the page would. The results are
 * read back from the page's last script, toasts, UserInfo, the disk cache, started intents and the
 * test server's record of deletions. Each test gets a fresh main screen from mainScreen, logged in
 * to unit 1001.
 */
package com.bradatro.hospital.lml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.ui.activity.LoginAty;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Sign-out, user data and version, files and native dialogs, called as the page calls the bridge. */
public class BridgeTest extends AppTest {

    /**
     * Removes and returns the oldest activity start not yet read from the application's queue, or
     * null when the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void signOutKeepsUnitCodeAndPermissionFlags(boolean forced) throws Exception {
        MainWebActivity main = mainScreen();
        CacheDiskStaticUtils.put("per_position", "1");
        CacheDiskStaticUtils.put("per_camera", "1");
        bridge(main).saveData("draft", "x");
        // The deletion count is taken before signing out, so the wait below detects only the
        // request made by this sign-out.
        int deletions = server.deletions.size();
        if (forced) bridge(main).enforceSignOut("账号已在别处登录");
        else bridge(main).signOut();
        assertTrue(lastScript(main).startsWith("javascript:responseSignOut('"));
        assertTrue(lastScript(main).contains("\"code\":200"));
        UserInfo u = UserInfo.getInstance();
        assertEquals("", u.getUserId());
        assertEquals("", u.getPwd());
        assertEquals("HOSP01", u.getAuthcode());
        assertEquals("1", CacheDiskStaticUtils.getString("per_position"));
        assertEquals("1", CacheDiskStaticUtils.getString("per_camera"));
        assertNull(CacheDiskStaticUtils.getString("draft"));
        Intent next;
        // Other activities may have been started first, so starts are skipped until the login
        // screen's start is found.
        do next = nextStarted(); while (!LoginAty.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(main.isFinishing());
        // The deletion request arrives from another thread, so await idles the looper until it
        // lands. The header it records is the Bearer form of the stored push token.
        await(() -> server.deletions.size() > deletions);
        assertEquals("Bearer p-u1001", server.deletions.get(server.deletions.size() - 1));
        if (forced) assertEquals("账号已在别处登录", toast());
    }

    @Test
    public void signOut() throws Exception {
        signOutKeepsUnitCodeAndPermissionFlags(false);
    }

    @Test
    public void enforceSignOutAlsoShowsMessage() throws Exception {
        signOutKeepsUnitCodeAndPermissionFlags(true);
    }

    @Test
    public void userIdExitModeAndVersion() throws Exception {
        MainWebActivity main = mainScreen();
        Functionlmpl page = bridge(main);
        page.getUserId();
        // The page receives JSON inside single quotes. Once the user id is cleared, the same call
        // answers with code 500.
        assertEquals("javascript:setUserId('{\"msg\":\"请求成功\",\"code\":200,\"data\":\"u1001\"}')", lastScript(main));
        UserInfo.getInstance().setUserId("");
        page.getUserId();
        assertTrue(lastScript(main).contains("\"code\":500"));
        page.getVersionCode();
        assertEquals("javascript:getVersionResponse('1.0.0')", lastScript(main));
        page.isExitApp(false);
        assertEquals("false", UserInfo.getInstance().getIsexitapp());
        page.isExitApp(true);
        assertEquals("true", UserInfo.getInstance().getIsexitapp());
        page.alertMessage("已保存");
        assertEquals("已保存", toast());
    }

    @Test
    public void savedDataComesBackAndUnknownKeyIsEmpty() throws Exception {
        MainWebActivity main = mainScreen();
        // saveData answers at once with "success". getData answers through setData with
        // double-quoted arguments, and an unknown key gives an empty string.
        assertEquals("success", bridge(main).saveData("deptId", "D-7"));
        bridge(main).getData("deptId");
        assertEquals("javascript:setData(\"deptId\",\"D-7\")", lastScript(main));
        bridge(main).getData("nothing");
        assertEquals("javascript:setData(\"nothing\",\"\")", lastScript(main));
    }

    @Test
    public void downloadLandsAndCallsBack() throws Exception {
        MainWebActivity main = mainScreen();
        // The file must land in the public Downloads directory, named after the URL's last
        // segment. Its size must equal the UTF-8 byte length of the text asserted below.
        bridge(main).downloadData("{\"url\":\"" + server.base + "/files/report.txt\"}");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
        await(() -> lastScript(main).startsWith("javascript:downloadCallback("));
        assertEquals("javascript:downloadCallback('{\"path\":\"" + file.getPath() + "\",\"name\":\"report.txt\"}')", lastScript(main));
        assertEquals("门诊日报 2026-12-17".getBytes("UTF-8").length, file.length());

        // An empty url produces only a toast.
        bridge(main).downloadData("{\"url\":\"\"}");
        assertEquals("未发现下载文件", toast());

        bridge(main).openFile();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        assertEquals(LFilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
    }

    @Test
    public void nativeDialogsLoadCloseAndConfirm() throws Exception {
        MainWebActivity main = mainScreen();
        // Both load calls share one dialog held by APP. Close dismisses it and clears that
        // reference.
        bridge(main).callSweetalert("{\"m\":\"load\",\"msg\":\"加载中\"}");
        SweetAlertDialog load = APP.getSweetAlertDialog();
        assertTrue(load.isShowing());
        bridge(main).callSweetalert("{\"m\":\"load\",\"msg\":\"again\"}");
        assertSame(load, APP.getSweetAlertDialog());
        bridge(main).callSweetalert("{\"m\":\"close\"}");
        assertFalse(load.isShowing());
        assertNull(APP.getSweetAlertDialog());

        // Each confirm dialog runs the page's callback text as a javascript: URL. getButton(true)
        // gives the confirm callback and getButton(false) the cancel callback.
        bridge(main).callSweetalert("{\"m\":\"confirm\",\"msg\":\"提交?\",\"mcbconfirm\":\"onOk()\",\"mcbcancel\":\"onNo()\"}");
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交?", confirm.getContentText());
        confirm.getButton(true).performClick();
        assertEquals("javascript:onOk()", lastScript(main));
        bridge(main).callSweetalert("{\"m\":\"confirm\",\"msg\":\"提交?\",\"mcbconfirm\":\"onOk()\",\"mcbcancel\":\"onNo()\"}");
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(false).performClick();
        assertEquals("javascript:onNo()", lastScript(main));
    }
}
