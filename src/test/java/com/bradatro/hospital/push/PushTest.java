/*
 * Covers push: the token each phone maker sends to the test server after login, notification
 * clicks from two push paths that either open a URL or start the main screen, EventBus-driven page
 * loads, and push set-up from the manifest keys. Build.MANUFACTURER is changed through reflection
 * within a test and put back after each one.
 */
package com.bradatro.hospital.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.bradatro.hospital.APP;
import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.bdpush.BDUtils;
import com.bradatro.hospital.bdpush.MyReceiver;
import com.bradatro.hospital.bdpush.ReflectUtil;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.even.PushEvent;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.huawei.hms.push.HmsMessaging;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Push tokens per vendor, opening a notification and Baidu push set-up. */
public class PushTest extends AppTest {
    /**
     * Read once when the class loads, so restoreMaker can put back the real maker.
     */
    private static final String MAKER = Build.MANUFACTURER;

    @After
    public void restoreMaker() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", MAKER);
    }

    /** Logs in on a phone of the given maker; returns the token record the push server got. */
    private static String tokenAfterLogin(String maker, String brand) throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        // Only records added after this index are searched, which ignores tokens from earlier
        // calls in the same test.
        int before = server.tokens.size();
        mainScreen();
        // A record is "|"-separated. The first field must equal UserInfo's regId, the brand code
        // sits between bars, and the record ends with the Bearer header made from the push token.
        await(() -> server.tokens.stream().skip(before).anyMatch(t -> t.contains("|" + brand + "|")));
        String record = server.tokens.stream().skip(before).filter(t -> t.contains("|" + brand + "|")).findFirst().get();
        assertTrue(record, record.endsWith("|Bearer p-u1001"));
        assertEquals(record.split("\\|")[0], UserInfo.getInstance().getRegId());
        return record;
    }

    @Test
    public void xiaomiHuaweiAndHonorTokensReachPushServer() throws Exception {
        // Each maker gives a brand code and a token prefix. For code 2 the messaging topics must
        // also include unit 1001, and a maker not listed falls back to code 1 with the mi- prefix.
        assertTrue(tokenAfterLogin("Xiaomi", "1").startsWith("mi-"));
        assertTrue(tokenAfterLogin("HUAWEI", "2").startsWith("mix-"));
        assertTrue(HmsMessaging.getInstance(null).topics.contains("1001"));
        assertTrue(tokenAfterLogin("HONOR", "5").startsWith("honor-"));
        assertTrue(tokenAfterLogin("Google", "1").startsWith("mi-"));
    }

    private static String openedUrl(Intent intent) throws Exception {
        storeUser();
        MainWebActivity main = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        String url = intent.getStringExtra("url");
        // Waits until the WebView has loaded the intent's "url" extra.
        await(() -> url.equals(shadowOf(main.mWebView).getLastLoadedUrl()));
        return url;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void baiduNotificationOpensItsLinkAndCountsBadge() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // APP.num is a static counter, so the checks are made relative to its starting value.
        // Event 4 raises it by one, and each event 5 lowers it by one and starts an activity.
        int badge = APP.num;
        app.sendBroadcast(new Intent("com.baidu.techain.push.action.PUSH_EVENT").setPackage(app.getPackageName()).putExtra("event_type", 4));
        await(() -> APP.num == badge + 1);
        app.sendBroadcast(new Intent("com.baidu.techain.push.action.PUSH_EVENT").setPackage(app.getPackageName())
                .putExtra("event_type", 5).putExtra("extra", "{\"msgId\":\"m-7\"}"));
        await(() -> APP.num == badge);
        // A plain extra arrives as a bundle under "bundle"; a link-typed extra starts an intent
        // whose url the main screen loads.
        assertEquals("m-7", started().getBundleExtra("bundle").getString("msgId"));
        String link = server.base + "/u/1001/notice?id=7";
        app.sendBroadcast(new Intent("com.baidu.techain.push.action.PUSH_EVENT").setPackage(app.getPackageName())
                .putExtra("event_type", 5).putExtra("extra", "{\"pushType\":\"link\",\"url\":\"" + link + "\"}"));
        await(() -> APP.num == badge - 1);
        assertEquals(link, openedUrl(started()));
    }

    @Test
    public void mixPushClickOpensUrlOrLaunchesApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String link = server.base + "/u/1001/notice?id=8";
        MixPushClient.getInstance().notificationClicked(app, new MixPushMessage("{\"url\":\"" + link + "\"}"));
        assertEquals(link, openedUrl(started()));
        // A message with no payload starts the main screen itself.
        MixPushClient.getInstance().notificationClicked(app, new MixPushMessage(null));
        assertEquals(MainWebActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void pushEventLoadsUrl() throws Exception {
        MainWebActivity main = mainScreen();
        PushEvent event = new PushEvent();
        event.setUrl(server.base + "/u/1001/notice?id=9");
        EventBus.getDefault().post(event);
        assertEquals(event.getUrl(), shadowOf(main.mWebView).getLastLoadedUrl());
    }

    @Test
    public void startAfterConsentSetsUpBaiduPushWithManifestKeys() throws Exception {
        // Restarting clears the push engine's context and runs APP.onCreate again. MyReceiver's
        // static flag signals that set-up succeeded, and the keys come from the manifest
        // meta-data.
        restartWithConsent();
        await(() -> MyReceiver.sShowedInitSuccess);
        assertArrayEquals(new String[]{"hospital-push-appkey", "hospital-push-seckey"}, ReflectUtil.getPushKey(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void honorServiceOfItsActionLogsTokens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.hihonor.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The service class comes from resolving the messaging action against the manifest rather
        // than from a fixed name.
        String cls = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        HonorMessageService service = (HonorMessageService) Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), event).create().get();
        service.onNewToken("honor-token-1");
        service.onMessageReceived(new HonorPushDataMsg("hello"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("honor----------honor-token-1")));
    }

    @Test
    public void baiduPushNotStartedWithoutKeys() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        BDUtils.getInstance().initBDPush(app);
        // A condition that is always true makes await idle the main looper once, so posted work
        // runs before the checks.
        await(() -> true);
        assertFalse(MyReceiver.sShowedInitSuccess);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("appKey，secKey配置不正确") && l.type == Log.ERROR));
    }
}
