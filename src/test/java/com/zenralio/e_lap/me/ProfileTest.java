/*
 * Covers the profile edit screen against the backend. One test picks an album picture through the
 * dialog's list, changes the nickname and e-mail, and saves. It then checks the stored user and
 * the uploaded icon, and that the my page shows the new values once it gets the edit result.
 * Another test sets an e-mail without a top-level part and expects nothing saved. The third walks
 * through the mobile change: a wrong password gives a toast, the right one opens a second dialog
 * with a code row, a wrong code is refused, and the right code moves the user to the new number.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile: avatar, nickname and e-mail, the mobile number changed with a code after the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MeTest {

    @Test
    public void aChangedProfileIsShownOnTheMyPage() throws Exception {
        Activity my = open(ClapMyActivityParent.class);
        waitShows(my, "小雨妈妈");
        AppHost.click(my.findViewById(R.id.bt_edit));
        Intent editIntent = started(ClapMyEditActivityParent.class);
        Activity edit = AppHost.launch(editIntent);
        waitShows(edit, "小雨妈妈");

        // a picture from the album
        AppHost.click(edit.findViewById(R.id.iv_header));
        choose("从相册选择");
        // The album pick is started for result. Answering it with the file URI of a real PNG gives
        // the screen an image it can upload.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        ((EditText) edit.findViewById(R.id.tv_name)).setText("雨妈");
        ((TextView) edit.findViewById(R.id.tv_email)).setText("yu@example.com");
        AppHost.click(edit.findViewById(R.id.tv_right));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        JSONObject u = user(Session.MOBILE);
        assertEquals("雨妈", u.getString("nick_name"));
        assertEquals("yu@example.com", u.getString("email"));
        // The user's icon field is the key of the uploaded bytes in the backend's files map, and
        // those bytes must not be empty.
        assertTrue(server.files.get(u.getString("icon")).length > 0);

        // Handing RESULT_OK for the edit intent back to the my page is what makes it show the new
        // values here.
        shadowOf(my).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitShows(my, "雨妈");
        assertTrue(AppHost.texts(my).contains("yu@example.com"));
    }

    @Test
    public void aWrongEmailIsNotSent() {
        Activity edit = open(ClapMyEditActivityParent.class);
        waitShows(edit, "小雨妈妈");
        ((TextView) edit.findViewById(R.id.tv_email)).setText("yu@example");
        AppHost.click(edit.findViewById(R.id.tv_right));
        // A fixed second of looper time gives any save request room to run before the test checks
        // that nothing changed.
        AppHost.idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(edit.isFinishing());
        assertEquals(null, user(Session.MOBILE).getString("email"));
    }

    @Test
    public void theMobileChangesAfterThePasswordAndTheCode() {
        Activity edit = open(ClapMyEditActivityParent.class);
        waitShows(edit, "小雨妈妈");

        AppHost.click(edit.findViewById(R.id.rl_phone));
        Dialog wrong = ShadowDialog.getLatestDialog();
        enter(wrong, R.id.let_pwd, "654321");
        AppHost.click(wrong.findViewById(R.id.tv_yes));
        waitToast("密码错误");

        AppHost.click(edit.findViewById(R.id.rl_phone));
        Dialog first = ShadowDialog.getLatestDialog();
        enter(first, R.id.let_pwd, Session.PASSWORD);
        AppHost.click(first.findViewById(R.id.tv_yes));
        // the second step: the same layout, with the code row
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_checkcode) != null));
        Dialog second = ShadowDialog.getLatestDialog();

        String mobile = "13900000002";
        enter(second, R.id.let_phone, mobile);
        AppHost.click(second.findViewById(R.id.btn_get_checkcode));
        waitToast("获取验证码成功");
        // The backend records the code sent to each mobile, so the test reads the real code
        // instead of guessing it.
        String code = server.smsCodes.get(mobile);
        assertNotNull(code);

        ((EditText) second.findViewById(R.id.et_checkcode)).setText(code.equals("000000") ? "000001" : "000000");
        // The wrong code is built to differ from the real one whatever that is, so the refusal
        // cannot pass by chance.
        AppHost.click(second.findViewById(R.id.tv_yes));
        waitToast("验证码错误");

        ((EditText) second.findViewById(R.id.et_checkcode)).setText(code);
        AppHost.click(second.findViewById(R.id.tv_yes));
        waitToast("修改成功");
        assertFalse(second.isShowing());
        assertEquals(mobile, ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());
        // The old number no longer finds a user while the new one does, so the existing record
        // itself was changed.
        assertEquals(null, user(Session.MOBILE));
        assertNotNull(user(mobile));
    }

    /**
     * The dialog fields are LineEditText widgets, and the text goes into their inner etText field.
     */
    private static void enter(Dialog dialog, int id, String text) {
        ((LineEditText) dialog.findViewById(id)).etText.setText(text);
    }

    /**
     * Writes a 64 by 64 solid blue PNG as album.png in the app cache, so the album result points
     * at a file that decodes as an image.
     */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
