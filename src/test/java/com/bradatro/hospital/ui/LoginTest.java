/*
 * Drives the login screen from the launcher's first start through the privacy panel, the unit-code
 * step and the account step. Each helper builds on the one before it, so accountPage runs a real
 * unit lookup against the test server before filling in the account. Results are read back from
 * the UserInfo singleton, from view visibility and from the intents the screen starts, after
 * waiting for the asynchronous server answers.
 */
package com.bradatro.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.R;
import com.bradatro.hospital.bdpush.MyReceiver;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.ui.activity.LoginAty;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.bradatro.hospital.ui.activity.WebViewAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent, unit code and login, all on the login screen the launcher opens. */
public class LoginTest extends AppTest {

    private static LoginAty loginScreen() throws Exception {
        // Robolectric records started activities instead of opening them, so the intent the
        // launcher fired is taken from its shadow and LoginAty is built from it, with the extras a
        // real start would carry.
        Intent next = shadowOf(launch().get()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginAty.class, next).setup().get();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName() + "";
    }

    @Test
    public void acceptStoresConsentAndStartsPush() throws Exception {
        LoginAty login = loginScreen();
        // The right-hand panel button accepts: it records consent as firstopen "no", swaps the
        // panel for the unit-code view and begins push setup, whose success flag the last line
        // waits for.
        login.findViewById(R.id.rl_right).performClick();
        assertEquals("no", UserInfo.getInstance().getFirstopen());
        assertEquals(View.GONE, login.findViewById(R.id.privacy).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLoginView).getVisibility());
        await(() -> MyReceiver.sShowedInitSuccess);
    }

    @Test
    public void declineClosesTheScreen() throws Exception {
        LoginAty login = loginScreen();
        login.findViewById(R.id.rl_left).performClick();
        // Declining finishes the activity without recording consent, so firstopen stays empty.
        assertTrue(login.isFinishing());
        assertEquals("", UserInfo.getInstance().getFirstopen());
    }

    @Test
    public void titlesAndLinksOpenAgreementAndPolicy() throws Exception {
        LoginAty login = loginScreen();
        TextView content = login.findViewById(R.id.tvContent);
        // tvContent must hold exactly two clickable spans. The loop clicks them first and then the
        // two title views, and all four must open WebViewAty with a url extra, e.g. i = 1 clicks
        // spans[1] and expects "yszc"; the null sources are never read.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] expected = {"yhxy", "yszc", "yhxy", "yszc"};
        View[] sources = {null, null, login.findViewById(R.id.yhxy), login.findViewById(R.id.yszc)};
        for (int i = 0; i < 4; i++) {
            if (i < 2) spans[i].onClick(content);
            else sources[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own click's intent.
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewAty.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i], intent.getStringExtra("url"));
        }
    }

    private static LoginAty unitPage(String code, boolean tick) throws Exception {
        // Marks consent as given, as the accept click does, so the screen opens on the unit-code
        // view.
        UserInfo.getInstance().setFirstopen("no");
        LoginAty login = loginScreen();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(tick);
        ((EditText) login.findViewById(R.id.et_school)).setText(code);
        return login;
    }

    @Test
    public void knownCodeStoresUnitAndShowsAccountPage() throws Exception {
        LoginAty login = unitPage("HOSP01", true);
        // performClick returns true only when a listener is set. The lookup answers
        // asynchronously, so the test waits for the account panel before reading the unit number,
        // name, domain, bar colour and the code as typed.
        assertTrue(login.findViewById(R.id.btn_next).performClick());
        await(() -> login.findViewById(R.id.layout_acount).getVisibility() == View.VISIBLE);
        UserInfo u = UserInfo.getInstance();
        assertEquals("1001", u.getDwbh());
        assertEquals("市第一人民医院", u.getDwmc());
        assertEquals(server.base + "/u/1001", u.getDomain());
        assertEquals("#1296EB", u.getStatusBar());
        assertEquals("HOSP01", u.getAuthcode());
        assertEquals(View.GONE, login.findViewById(R.id.mLoginView).getVisibility());
    }

    @Test
    public void unknownCodeShowsRedError() throws Exception {
        LoginAty login = unitPage("NOPE", true);
        login.findViewById(R.id.btn_next).performClick();
        await(() -> login.findViewById(R.id.tv_DW_WrongTips).getVisibility() == View.VISIBLE);
        assertEquals("", UserInfo.getInstance().getDwbh());
    }

    @Test
    public void nextStaysDisabledOnEmptyCodeOrUntickedBox() throws Exception {
        // Next needs both a ticked box and a non-empty code; one character is enough.
        assertFalse(unitPage("HOSP01", false).findViewById(R.id.btn_next).isEnabled());
        LoginAty login = unitPage("", true);
        assertFalse(login.findViewById(R.id.btn_next).isEnabled());
        ((EditText) login.findViewById(R.id.et_school)).setText("H");
        assertTrue(login.findViewById(R.id.btn_next).isEnabled());
    }

    private static LoginAty accountPage(String pwd) throws Exception {
        // Every account test starts from the domain that this real HOSP01 lookup stores.
        LoginAty login = unitPage("HOSP01", true);
        login.findViewById(R.id.btn_next).performClick();
        await(() -> login.findViewById(R.id.layout_acount).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        return login;
    }

    @Test
    public void rightPasswordStoresUserAndOpensPortal() throws Exception {
        LoginAty login = accountPage("123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // A right password finishes the screen and starts MainWebActivity with flag "true"; the
        // portal URL stored is the unit domain plus /portal.
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("true", main.getStringExtra("flag"));
        UserInfo u = UserInfo.getInstance();
        assertEquals(server.base + "/u/1001/portal", u.getNomalUrl());
        assertEquals("u1001", u.getUserId());
        assertEquals("zhangsan", u.getUserName());
        assertEquals("p-u1001", u.getPushtoken());
        assertEquals("123456", u.getPwd());
        Robolectric.buildActivity(MainWebActivity.class, main).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The count runs over every dialog shown in the test, so a second MaterialDialog would
        // fail it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog).count());
    }

    @Test
    public void wrongPasswordMarksFieldsRed() throws Exception {
        LoginAty login = accountPage("000000");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> login.findViewById(R.id.tv_Account_WrongTips).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", UserInfo.getInstance().getUserId());
    }

    @Test
    public void failedRequestHidesLoader() throws Exception {
        LoginAty login = accountPage("123456");
        // Set after accountPage because the unit lookup writes the domain; port 1 on loopback
        // makes the request fail.
        UserInfo.getInstance().setDomain("http://127.0.0.1:1");
        login.findViewById(R.id.btn_login).performClick();
        // The loader shows at once on click and is hidden only when the request fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backChangeUnitClearAndEyeIcons() throws Exception {
        LoginAty login = accountPage("123456");
        for (int id : new int[]{R.id.imgBack, R.id.tvBack, R.id.tvChangeDW}) {
            // Each round forces the account view back on, so all three controls start from the
            // same state.
            login.findViewById(R.id.mLoginView).setVisibility(View.GONE);
            login.findViewById(R.id.layout_acount).setVisibility(View.VISIBLE);
            login.findViewById(id).performClick();
            assertEquals(View.VISIBLE, login.findViewById(R.id.mLoginView).getVisibility());
            assertEquals(View.GONE, login.findViewById(R.id.layout_acount).getVisibility());
        }
        EditText pwd = login.findViewById(R.id.et_pwd);
        ((CheckBox) login.findViewById(R.id.imgPwdEyes)).setChecked(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        login.findViewById(R.id.imgPwdCut).performClick();
        login.findViewById(R.id.imgAccountCut).performClick();
        assertEquals("", pwd.getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        // With both fields cleared by their cut buttons, login is disabled again.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }
}
