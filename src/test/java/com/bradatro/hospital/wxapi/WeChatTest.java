/*
 * Calls the page's bridge methods on MainWebActivity and WeChat's callback on WXEntryActivity as
 * the page and WeChat would. With no WeChat app on the Robolectric device, the invoice tests check
 * what happens around the handoff. They check the access token and ticket fetched from the server
 * and kept in SPUtils, and, after a card choice, the invoice JSON posted as a sticky MessageEvent.
 * The hospital.server system property redirects requests.
 */
package com.bradatro.hospital.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.even.MessageEvent;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.bradatro.hospital.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** WeChat invoice, WeChat and QQ mini programs, called as the page and WeChat call them. */
public class WeChatTest extends AppTest {
    /**
     * The toast text shown when WeChat is not installed.
     */
    private static final String NO_WECHAT = "当前手机未安装微信";

    @Test
    public void invoiceTokenIsStoredAndMissingWeChatIsToasted() throws Exception {
        MainWebActivity main = mainScreen();
        bridge(main).getWxfp();
        await(() -> NO_WECHAT.equals(toast()));
        String token = SPUtils.getInstance(main).getString("accToken");
        // The stored ticket must be the one the test server paired with the stored token.
        assertEquals(server.wxTokens.get(token), SPUtils.getInstance(main).getString("ticket"));
    }

    @Test
    public void refusedTokenRequestToastsServerMessage() throws Exception {
        // A second server on a free port answers every path with flg fail; its result text is what
        // must be toasted.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] b = "{\"flg\":\"fail\",\"result\":\"单位未开通电子发票\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        refusing.start();
        try {
            MainWebActivity main = mainScreen();
            // Set after mainScreen is built, so the invoice request is the one that reads it.
            System.setProperty("hospital.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
            bridge(main).getWxfp();
            await(() -> "单位未开通电子发票".equals(toast()));
        } finally {
            refusing.stop(0);
        }
    }

    private static WXEntryActivity chosen(String cards) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        // cardItemList is the JSON array of chosen cards that WeChat hands back.
        resp.cardItemList = cards;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void firstChosenInvoiceIsPostedSticky() throws Exception {
        MainWebActivity main = mainScreen();
        // Clearing the token makes getWxfp fetch a new one; the wait ensures it is stored before
        // the card choice arrives.
        SPUtils.getInstance(main).putString("accToken", "");
        bridge(main).getWxfp();
        await(() -> !SPUtils.getInstance(main).getString("accToken").isEmpty());
        WXEntryActivity entry = chosen("[{\"card_id\":\"pBfq_invoice_01\",\"encrypt_code\":\"e1\"},{\"card_id\":\"other\",\"encrypt_code\":\"e2\"}]");
        await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        String invoice = EventBus.getDefault().getStickyEvent(MessageEvent.class).getUrl();
        // The posted JSON must hold the first card and a fee of 12800; the event is sticky, so a
        // later subscriber still gets it.
        assertTrue(invoice, invoice.startsWith("[{") && invoice.contains("\"card_id\":\"pBfq_invoice_01\"") && invoice.contains("\"fee\":12800"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emptyChoiceOrFailedInvoiceRequestOnlyCloses() throws Exception {
        WXEntryActivity entry = chosen("[]");
        assertTrue(entry.isFinishing());
        // A value that is not a URL makes the invoice request fail; the entry still finishes and
        // posts nothing.
        System.setProperty("hospital.server", "no-server");
        entry = chosen("[{\"card_id\":\"pBfq_invoice_01\",\"encrypt_code\":\"e1\"}]");
        await(() -> true);
        assertTrue(entry.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void miniProgramsOpenOrToast() throws Exception {
        MainWebActivity main = mainScreen();
        bridge(main).vxApplet("{\"userName\":\"gh_0001\",\"path\":\"pages/index\",\"miniProgramType\":\"0\"}");
        assertEquals(NO_WECHAT, toast());
        bridge(main).qqApplet();
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(qq.getAction())) qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqapi://miniapp/open?"));
    }
}
