package com.bradatro.hospital;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mshield.x0.EngineImpl;
import com.bradatro.hospital.bdpush.MyReceiver;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.lml.Functionlmpl;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.bradatro.hospital.utils.AutoPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import kotlin.LazyKt;
import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server (started once, or the one that hospital.server
 * names), the app's server setting pointed at it, and the app started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String EXTERNAL = System.getProperty("hospital.server");
    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
        }
        System.setProperty("hospital.server", EXTERNAL != null ? EXTERNAL : server.base);
        EventBus.getDefault().removeAllStickyEvents();
        MyReceiver.sShowedInitSuccess = false;
    }

    /**
     * UserInfo is a process-wide singleton whose preferences are bound on first use; each test
     * has a new application, so they are unbound for the next one, whose APP.onCreate binds them.
     */
    @After
    public void unbindUserPreferences() throws Exception {
        for (Field f : UserInfo.class.getDeclaredFields()) {
            if (AutoPreference.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                Field sp = AutoPreference.class.getDeclaredField("sp$delegate");
                sp.setAccessible(true);
                sp.set(f.get(UserInfo.getInstance()), LazyKt.lazy(() -> APP.context.getSharedPreferences("user", Context.MODE_PRIVATE)));
            }
        }
    }

    /** The app started again as a new process after consent: no push engine yet, then APP.onCreate. */
    protected static void restartWithConsent() {
        storeUser();
        EngineImpl.mContext = null;
        MyReceiver.sShowedInitSuccess = false;
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The launcher activity of the manifest, started as the launcher starts it. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The main screen as the login screen opens it, after a login to unit 1001. */
    protected static MainWebActivity mainScreen() {
        storeUser();
        UserInfo.getInstance().setNomalUrl(server.base + "/u/1001/portal");
        UserInfo.getInstance().setIsexitapp("true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("flag", "true");
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    /** The bridge that the page calls as "Android". */
    protected static Functionlmpl bridge(MainWebActivity main) {
        return (Functionlmpl) shadowOf(main.mWebView).getJavascriptInterface("Android");
    }

    /** What the page was last given, by loadUrl or evaluateJavascript. */
    protected static String lastScript(MainWebActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        String eval = shadowOf(main.mWebView).getLastEvaluatedJavascript();
        String url = shadowOf(main.mWebView).getLastLoadedUrl();
        return eval != null && (url == null || !url.startsWith("javascript:")) ? eval : url;
    }

    /** The text of the latest toast, the system's or utilcode's (a toast with its own view). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || t == null ? text : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A user who logged in to unit 1001 of the stand-in server. */
    protected static void storeUser() {
        UserInfo u = UserInfo.getInstance();
        u.setFirstopen("no");
        u.setAuthcode("HOSP01");
        u.setDwbh("1001");
        u.setDomain(server.base + "/u/1001");
        u.setUserName("zhangsan");
        u.setPwd("123456");
        u.setUserId("u1001");
        u.setPushtoken("p-u1001");
    }
}
