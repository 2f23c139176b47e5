/*
 * Starts the launcher with and without a stored user and checks where it leads. With none it goes
 * to the login screen with its privacy panel; with a valid user it loads the portal; with a
 * refused password it returns to login. The first test also prints every visible text of the login
 * screen.
 */
package com.bradatro.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.R;
import com.bradatro.hospital.ui.activity.LoginAty;
import com.bradatro.hospital.ui.activity.MainWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher with and without a stored user. */
public class StartTest extends AppTest {

    /** Also the README's start command: prints the texts that the first screen shows. */
    @Test
    public void firstStartShowsLoginWithPrivacyPanel() throws Exception {
        Activity main = launch().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginAty.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.privacy).getVisibility());
        System.out.println("First screen (" + login.getClass().getSimpleName() + "):");
        print(login.getWindow().getDecorView());
    }

    private static void print(View v) {
        // Any view that is not VISIBLE ends the walk for its subtree, so hidden panels' texts are
        // left out; non-empty texts print two spaces in, in tree order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void storedUserLogsInAndLoadsPortal() throws Exception {
        storeUser();
        // With a stored user the launcher activity must be MainWebActivity itself, or this cast
        // fails.
        MainWebActivity main = (MainWebActivity) launch().get();
        WebView web = main.mWebView;
        await(() -> (server.base + "/u/1001/portal").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void refusedAutoLoginEndsOnLoginScreen() throws Exception {
        storeUser();
        com.bradatro.hospital.bean.UserInfo.getInstance().setPwd("wrong");
        Activity main = launch().get();
        // The refused automatic login finishes the launcher and starts LoginAty.
        await(() -> main.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
