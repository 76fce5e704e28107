/*
 * Opens the older entry screens directly and checks what each button starts. Login is started for
 * a result and the entry screen closes when given the 2001 result code. Experience opens the
 * teacher list and closes the entry screen. Menu buttons open their screens and leave the menu
 * open. next intents are read from AppHost's record or from the shadow activity's started for
 * result record.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.im.ClapRecentSessionActivity;
import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.main.ClapMainActivity;
import com.zenralio.e_lap.clap.aview.main.ClapMainActivity2;
import com.zenralio.e_lap.clap.aview.main.ClapMainActivity3;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The older entry screens, opened by the host: each button opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreensTest {

    @Before
    public void backend() throws Exception {
        AppHost.backend();
    }

    /**
     * Starts the screen through AppHost with an explicit intent to the given class.
     */
    private static Activity open(Class<? extends Activity> type) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void entryScreenLogsInOrGoesToTheTeachers() {
        Activity main = open(ClapMainActivity.class);
        AppHost.click(main.findViewById(R.id.ibtn_login));
        // The login button starts login for a result, so the intent comes from the started for
        // result record, along with its request code.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ClapLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(7000, login.requestCode);
        // Returns result code 2001 with no data for the login request. The entry screen finishes
        // on it.
        shadowOf(main).receiveResult(login.intent, 2001, null);
        assertTrue(main.isFinishing());

        Activity again = open(ClapMainActivity.class);
        AppHost.click(again.findViewById(R.id.ibtn_experience));
        assertEquals(ClapTeacherListActivity2.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuOpensEachScreenAndStays() {
        Activity menu = open(ClapMainActivity2.class);
        // The two arrays are paired by index: clicking ids[i] must start targets[i]. Both arrays
        // hold 7 entries, so adding a button means adding to both in the same position.
        int[] ids = {R.id.tv_home, R.id.tv_wangyi, R.id.tv_login, R.id.tv_teacher_list, R.id.tv_record, R.id.tv_my, R.id.tv_lianxiren};
        Class<?>[] targets = {ClapHomeActivity.class, ClapWYChatActivity.class, ClapLoginActivity.class, ClapTeacherListActivity2.class,
                ClapRecordActivity.class, ClapMyActivityParent.class, ClapRecentSessionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppHost.click(menu.findViewById(ids[i]));
            assertEquals(targets[i].getName(), AppHost.nextStarted().getComponent().getClassName());
        }
        assertTrue(!menu.isFinishing());
    }

    /**
     * No session is logged in here, so the one to one button starts the login screen.
     */
    @Test
    public void oneToOneNeedsALogin() {
        Activity menu = open(ClapMainActivity3.class);
        AppHost.click(menu.findViewById(R.id.tv_1to1));
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
