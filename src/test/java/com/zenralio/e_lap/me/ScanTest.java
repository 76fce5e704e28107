/*
 * Drives the scan screen along its two paths and checks which screen each read code starts. On the
 * album path, choosePicture clicks the function button and confirms that a chooser was started for
 * a result. It then delivers a result whose data is the URI of a PNG that qrCode and save wrote to
 * the app's cache directory. On the camera path, the test calls the screen's delegate method
 * directly and waits for the server's scan count before checking the started screen. Started
 * screens, toasts, settling and the server store all come from the MeTest helpers.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.MyWebView;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataScanActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning. The host has no camera: a code is read from a picture chosen in the album
 * (a PNG made with zxing's QRCodeWriter) and opens the screen it names; what the camera would
 * read goes to /api/code_statistics, whose answer names the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends MeTest {

    /**
     * Runs before each test. It grants the camera and both storage permissions to the application,
     * so any permission check the scan screen or the picture read makes already passes.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Uses three pictures, each through a new scan screen. A teacher address opens the teacher
     * screen with the address in "teacher_url". A plain text code opens the coupon add screen with
     * the text in "param". An address of neither kind closes the scan screen and starts nothing.
     */
    @Test
    public void aCodeFromAPictureOpensTheScreenItNames() throws Exception {
        Activity scan = open(TestScanActivity.class);
        choosePicture(scan, qrCode("https://service.example/qr/{teacher_info}/5001"));
        // waitFor polls until the screen is finishing and returns false if it never does, so a
        // decode that takes time still passes.
        assertTrue(waitFor(scan::isFinishing));
        Intent teacher = started(ClapTeacherDataScanActivity.class);
        assertEquals("https://service.example/qr/{teacher_info}/5001", teacher.getStringExtra("teacher_url"));

        scan = open(TestScanActivity.class);
        choosePicture(scan, qrCode("CLAP2024"));
        assertTrue(waitFor(scan::isFinishing));
        assertEquals("CLAP2024", started(ClapMyCouponsAddActivity.class).getStringExtra("param"));

        scan = open(TestScanActivity.class);
        choosePicture(scan, qrCode("https://service.example/{index}"));
        assertTrue(waitFor(scan::isFinishing));
        // The scan screen finishes here too, but no intent was recorded after the chooser, so
        // nextStarted has nothing to return.
        assertNull(AppHost.nextStarted());
    }

    /**
     * Uses an all white 200 by 200 picture with no code in it. The screen shows a toast, stays
     * open and starts nothing.
     */
    @Test
    public void aPictureWithoutACodeIsSaidSo() throws Exception {
        Activity scan = open(TestScanActivity.class);
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        choosePicture(scan, save(plain, "plain.png"));
        // waitToast waits until this text has been shown, because the decode may report after the
        // click returns.
        waitToast("未发现二维码");
        assertFalse(scan.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    /**
     * Feeds the camera path through onScanQRCodeSuccess. The server counts the read and answers
     * with the screen to open.
     */
    @Test
    public void aReadCodeOpensTheScreenTheServerNames() {
        TestScanActivity scan = (TestScanActivity) open(TestScanActivity.class);
        // what ZXingView hands its delegate when the camera reads a code
        scan.onScanQRCodeSuccess("https://service.example/qr/questionnaire");
        // The scan is counted on the server before the page opens. The test waits for the
        // questionnaire row's "scans" to reach 1, then settle lets the reply reach the screen.
        assertTrue(waitFor(() -> server.store.find("qr_codes", "app_page", "questionnaire").getIntValue("scans") == 1));
        settle();
        Intent page = started(MyWebView.class);
        assertEquals("家长问卷", page.getStringExtra("title"));
        // The title and URL in the intent come from the server's answer, not from the read text.
        assertEquals(server.fileUrl("questionnaire.html"), page.getStringExtra("url"));

        scan.onScanQRCodeSuccess("https://service.example/qr/coupon");
        settle();
        // Only checks that the coupon list screen was started next; its intent is not inspected.
        started(ClapMyCouponsListActivity.class);

        // A code from another host gets a toast and no request to open anything, so nothing is
        // started afterwards.
        scan.onScanQRCodeSuccess("https://elsewhere.example/qr/1");
        waitToast("无法识别的二维码");
        assertNull(AppHost.nextStarted());
    }

    /**
     * Stands in for a user picking a file. The picture reaches the screen only as the result of
     * the chooser it started.
     */
    private static void choosePicture(Activity scan, File picture) {
        AppHost.click(scan.findViewById(R.id.button_function));
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Takes the chooser off AppHost's record of started intents, so later started and
        // nextStarted checks see only what the result triggers.
        AppHost.nextStarted();
        // Returns RESULT_OK with a file URI for the picture, as an album would, to the request the
        // screen made.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Encodes the text into a 240 by 240 module matrix and paints each set module black and every
     * other pixel white. Each call writes the same "qr.png", so a new code replaces the last one.
     */
    private static File qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap, "qr.png");
    }

    /**
     * Writes the bitmap as PNG into the app's cache directory. PNG is lossless, so the quality
     * value of 100 has no effect. The stream is closed by try-with-resources before the file is
     * returned, so the screen reads a complete picture.
     */
    private static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
