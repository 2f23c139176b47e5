/*
 * Tests the portal screen that MainWebActivity shows after login, using Robolectric's WebView and
 * dialog shadows. The WebView shadow only records loads, so tests fire the page client's callbacks
 * by hand and read the last loaded URL. Back handling is tested by calling onKeyDown directly, and
 * protected methods through ReflectionHelpers. Version tests set the installed versionName before
 * the screen is built and compare it with the 2.0.0 build the server offers.
 */
package com.bradatro.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.R;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.net.RequestPresenter;
import com.bradatro.hospital.ui.activity.ACA;
import com.bradatro.hospital.utils.LocalUtils;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.bradatro.hospital.view.MagnifierView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Main screen, back key and version check. */
public class MainScreenTest extends AppTest {

    private static String portal() {
        return server.base + "/u/1001/portal";
    }

    @Test
    public void portalLoadsAndLoadingImageShows() throws Exception {
        MainWebActivity main = mainScreen();
        WebView web = main.mWebView;
        assertEquals(portal(), shadowOf(web).getLastLoadedUrl());
        // The shadow WebView runs no page load, so onPageStarted is called by hand to reach the
        // loading-image code.
        shadowOf(web).getWebViewClient().onPageStarted(web, portal(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivLoading).getVisibility());
    }

    @Test
    public void emptyPageAnswerLoadsBaseUrl() throws Exception {
        MainWebActivity main = mainScreen();
        WebView web = main.mWebView;
        web.loadUrl(server.base + "/empty");
        // Starting the /empty page makes the screen load the portal instead; that happens
        // asynchronously, hence the wait.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.base + "/empty", null);
        await(() -> portal().equals(shadowOf(web).getLastLoadedUrl()));
    }

    private static boolean magnifierShown(MainWebActivity main) {
        // Only direct children of the decor view are checked, so a MagnifierView nested deeper
        // would not count.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MagnifierView) return true;
        }
        return false;
    }

    @Test
    public void floatingMenuAndMagnifierToggle() throws Exception {
        MainWebActivity main = mainScreen();
        View menu = main.findViewById(R.id.floatingActionButton);
        View fdj = main.findViewById(R.id.fab_fdj);
        // Menu clicks toggle the magnifier button: shown, hidden, shown. Clicking it adds a
        // MagnifierView and hides the button; the next menu and magnifier clicks remove the view.
        menu.performClick();
        assertEquals(View.VISIBLE, fdj.getVisibility());
        menu.performClick();
        assertEquals(View.GONE, fdj.getVisibility());
        menu.performClick();
        fdj.performClick();
        assertTrue(magnifierShown(main));
        assertEquals(View.GONE, fdj.getVisibility());
        menu.performClick();
        fdj.performClick();
        assertFalse(magnifierShown(main));
    }

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void exitModeToastsThenAsksToQuit() throws Exception {
        MainWebActivity main = mainScreen();
        Dialog before = ShadowDialog.getLatestDialog();
        // In the default exit mode the first back press returns false and only toasts "press back
        // again to exit"; the second opens a quit dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backGoesBackInWebHistoryOrLogsInAfterPushJump() throws Exception {
        MainWebActivity main = mainScreen();
        WebView web = main.mWebView;
        UserInfo.getInstance().setIsexitapp("false");
        shadowOf(web).setCanGoBack(true);
        // With isexitapp "false", back steps back through web history while there is any.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // onNewIntent is invoked reflectively with a url extra, as a push jump would bring, and
        // the screen loads that URL.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("url", server.base + "/u/1001/notice")));
        assertEquals(server.base + "/u/1001/notice", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(false);
        // With no history left after such a jump, back reloads the portal and sets isexitapp to
        // "true".
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        await(() -> portal().equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("true", UserInfo.getInstance().getIsexitapp());
    }

    private static Dialog versionDialog(String appVersion) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = appVersion;
        Dialog before = ShadowDialog.getLatestDialog();
        mainScreen();
        // The 3-second deadline lets the wait end when no dialog comes, and null is returned, e.g.
        // for 2.0.0, the served version.
        long end = System.currentTimeMillis() + 3000;
        await(() -> ShadowDialog.getLatestDialog() != before || System.currentTimeMillis() > end);
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static TextView find(View v, String prefix) {
        // Depth-first search for the first TextView whose text starts with prefix; buttons are
        // TextViews, so it finds them too.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void newerBuildShowsUpdateDialogThatOpensTheLink() throws Exception {
        Dialog dialog = versionDialog("1.0.0");
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("版本更新(2.0.0)", find(root, "版本更新").getText().toString());
        // With install permission granted, the update button opens the APK link directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ((Button) find(root, "立即更新")).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.base + "/files/hospital.apk", open.getDataString());
    }

    @Test
    public void sameBuildShowsNoDialog() throws Exception {
        assertNull(versionDialog("2.0.0"));
    }

    @Test
    public void withoutInstallPermissionUpdateAsksForUnknownSources() throws Exception {
        restartWithConsent();
        View root = versionDialog("1.0.0").getWindow().getDecorView();
        // Permission is turned off after the dialog appears, so the click reads it and shows an
        // alert whose positive button opens the unknown-sources settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        ((Button) find(root, "立即更新")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, open.getAction());
    }

    @Test
    public void updateAppUtilsDialogsAndApkDownload() throws Exception {
        MainWebActivity main = mainScreen();
        LocalUtils.Companion.showPop(server.base + "/files/hospital.apk", "title", "content");
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("title", ((TextView) pop.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("V2.0.0", ((TextView) pop.findViewById(R.id.tv_version_name)).getText().toString());

        ACA aca = Robolectric.buildActivity(ACA.class).setup().get();
        // Called reflectively with version code "2", name "2.0.0", notes, false and the APK URL;
        // its dialog must show the version name.
        ReflectionHelpers.callInstanceMethod(aca, "updateApp", ReflectionHelpers.ClassParameter.from(String.class, "2"),
                ReflectionHelpers.ClassParameter.from(String.class, "2.0.0"), ReflectionHelpers.ClassParameter.from(String.class, "notes"),
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, server.base + "/files/hospital.apk"));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2.0.0") != null);

        File apk = new File("/storage/emulated/0/Download/示例应用2.apk");
        // Deleted first so a file from an earlier run cannot satisfy the read below; its name ends
        // in the version code "2" passed to downloadApp.
        apk.delete();
        RequestPresenter.getInstance().downloadApp(main, server.base + "/files/hospital.apk", "2");
        // The install intent marks the end of the background download, after which the file must
        // hold the served body.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        apk.delete();
    }
}
