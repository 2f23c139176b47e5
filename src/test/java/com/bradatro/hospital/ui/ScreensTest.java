/*
 * Builds three smaller screens directly: ACA's content view, LogggggAty's unit and account panels,
 * and the deep-link activity, which is found from the link intent rather than named.
 */
package com.bradatro.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.R;
import com.bradatro.hospital.ui.activity.ACA;
import com.bradatro.hospital.ui.activity.LogggggAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens ACA, LogggggAty and DeeplinkActivity. */
public class ScreensTest extends AppTest {

    @Test
    public void acaShowsItsLayout() {
        Activity aca = Robolectric.buildActivity(ACA.class).setup().get();
        ViewGroup content = aca.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // getClass equality, so the single child must be a FrameLayout itself, not a subclass.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }

    @Test
    public void backAndNextTogglePanels() {
        LogggggAty aty = Robolectric.buildActivity(LogggggAty.class).setup().get();
        View unit = aty.findViewById(R.id.mLoginView);
        View account = aty.findViewById(R.id.layout_acount);
        View next = aty.findViewById(R.id.btn_next);
        // Next is enabled once a code is typed, with no checkbox step; it swaps the unit panel for
        // the account panel, and imgBack swaps them back.
        assertFalse(next.isEnabled());
        ((EditText) aty.findViewById(R.id.et_school)).setText("HOSP01");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(View.GONE, unit.getVisibility());
        assertEquals(View.VISIBLE, account.getVisibility());
        aty.findViewById(R.id.imgBack).performClick();
        assertEquals(View.VISIBLE, unit.getVisibility());
        assertEquals(View.GONE, account.getVisibility());
    }

    @Test
    public void deeplinkToastsNameAndAgeAndBearsMissingParts() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hospital://push?name=Li&age=30"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String cls = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), link).setup();
        assertEquals("name Li,age 30", ShadowToast.getTextOfLatestToast());
        // An intent without data must only not crash; a non-numeric age shows as -1.
        Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), new Intent()).setup();
        link.setData(Uri.parse("hospital://push?name=Li&age=thirty"));
        Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), link).setup();
        assertEquals("name Li,age -1", ShadowToast.getTextOfLatestToast());
    }
}
