/*
 * Tests bridge methods that use device features by playing the screens the main screen starts for
 * a result. answer builds the started activity from its intent, the test acts on it, and handBack
 * returns its result code and intent to the main screen as Android would. pageGot then waits for
 * the named page callback and parses its JSON argument. Image answers are checked only by their
 * first two bytes after Base64 decoding.
 */
package com.bradatro.hospital.lml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.AppTest;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.huawei.system.BuildEx;
import com.vellano.scanner.all.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Photos and crop, QR code and location, called as the page calls the bridge. */
public class DeviceBridgeTest extends AppTest {

    @After
    public void plainAndroid() {
        // The brand is a static value, so a test that changes it would otherwise carry that brand
        // into later tests.
        BuildEx.brand = "android";
    }

    /**
     * Writes a 40 by 30 PNG into the public Pictures directory so the picker has an image to
     * return. The stream is closed before the test continues.
     */
    private static void pictureOnDevice() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1296EB);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ward.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the screen that the main screen started for a result, and hands its result back. */
    private static Activity answer(MainWebActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The class is loaded from the intent's explicit component, and setup takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void handBack(MainWebActivity main, Activity screen) {
        // The screen's own intent is the one that was started for result, which lets the main
        // screen match the result to its request code.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static JSONObject pageGot(MainWebActivity main, String function) throws Exception {
        await(() -> lastScript(main).startsWith("javascript:" + function + "('"));
        String s = lastScript(main);
        // Two characters are cut at each end of the argument. For javascript:f('{"code":200}') the
        // text parsed is {"code":200}.
        return JSON.parseObject(s.substring(s.indexOf("('") + 2, s.length() - 2));
    }

    private static void assertJpeg(JSONObject answer) {
        assertEquals(200, answer.getIntValue("code"));
        byte[] jpeg = Base64.decode(answer.getString("data"), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG must have been re-encoded as
        // JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
    }

    @Test
    public void pickedPictureReachesPageAsJpegBase64() throws Exception {
        pictureOnDevice();
        MainWebActivity main = mainScreen();
        bridge(main).openPhotoAlbum();
        handBack(main, answer(main));
        assertJpeg(pageGot(main, "getPhotoAlbum"));
    }

    @Test
    public void autoCutGoesThroughCropScreen() throws Exception {
        pictureOnDevice();
        MainWebActivity main = mainScreen();
        bridge(main).photoAutoCut();
        handBack(main, answer(main));
        Activity crop = answer(main);
        // The cut button is reached by position, as the first child of the content view's first
        // child, so it depends on the crop screen's view order.
        Button cut = (Button) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        cut.performClick();
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("path")).exists());
        handBack(main, crop);
        assertJpeg(pageGot(main, "SetPhotoAutoCut"));
    }

    @Test
    public void noPictureIsCancelCode201() throws Exception {
        MainWebActivity main = mainScreen();
        // No picture is prepared here, and handing back the picker's result gives code 201 through
        // the responseSignOut callback.
        bridge(main).useCameraAndPhotoAlbum();
        handBack(main, answer(main));
        assertEquals(201, pageGot(main, "responseSignOut").getIntValue("code"));
    }

    @Test
    public void harmonyAsksPermissionsThenUsesAlbumForBothCallbacks() throws Exception {
        BuildEx.brand = "harmony";
        pictureOnDevice();
        MainWebActivity main = mainScreen();
        bridge(main).openPhotoAlbum();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).getLastRequestedPermission() != null);
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(main).openPhotoAlbum();
        assertJpeg(pageGot(main, "getPhotoAlbum"));
        bridge(main).photoAutoCut();
        assertJpeg(pageGot(main, "SetPhotoAutoCut"));
    }

    @Test
    public void typedQrCodeReachesPage() throws Exception {
        MainWebActivity main = mainScreen();
        bridge(main).openCameraQRcode();
        Activity scan = answer(main);
        scan.findViewById(R.id.textview_qr_mode).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layout_qr_mode_input).getVisibility());
        ((EditText) scan.findViewById(R.id.edittext_sn)).setText("Bed 12, O'Neil ward");
        scan.findViewById(R.id.button_ok).performClick();
        handBack(main, scan);
        String call = "javascript:setOpenCameraQRcode(";
        await(() -> lastScript(main).startsWith(call));
        String script = lastScript(main);
        assertEquals("Bed 12, O'Neil ward", JSON.parse(script.substring(call.length(), script.length() - 1)));
    }

    /** The device's geocoder: the ward building for any fix. */
    @Implements(Geocoder.class)
    public static class WardGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address ward = new Address(Locale.CHINA);
            ward.setAdminArea("北京市");
            ward.setAddressLine(0, "北京市东城区东长安街1号");
            ward.setFeatureName("住院部");
            return Collections.singletonList(ward);
        }
    }

    @Test
    @Config(shadows = WardGeocoder.class)
    public void locationAsksPermissionThenSendsWgs84FixWithAddressAndStops() throws Exception {
        MainWebActivity main = mainScreen();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908823);
        fix.setLongitude(116.397470);
        fix.setTime(System.currentTimeMillis());
        // The fix is injected into the shadowed location manager before the bridge asks for a
        // location.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        bridge(main).getLocation();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The permission result is delivered by hand with request code 127, and each entry 0 means
        // PERMISSION_GRANTED.
        main.onRequestPermissionsResult(127, asked, new int[]{0, 0, 0});
        JSONObject got = pageGot(main, "locationCallback");
        // The coordinates must match the injected fix within 0.00003 degrees.
        assertEquals(fix.getLatitude(), got.getDoubleValue("latitude"), 0.00003);
        assertEquals(fix.getLongitude(), got.getDoubleValue("longitude"), 0.00003);
        assertEquals("北京市", got.getString("province"));
        assertEquals("北京市东城区东长安街1号", got.getString("addr"));
        assertTrue(got.getString("locationdescribe").contains("住院部"));
        assertEquals("住院部", got.getString("poiName"));
        // After answering, the application's location service must be stopped.
        assertFalse(((APP) main.getApplication()).locService.isStart());
    }
}
