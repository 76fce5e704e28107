/*
 * Checks that the teachers shown in chat are saved in the local IM user table, and that a teacher
 * added later is picked up too. First a fresh backend is set up and home is started with a user
 * logged in. The test then waits for teacher names in the table that ClapWYDButils reads. Next it
 * starts ClapContactService, inserts a new teacher row on the server and sends the "updte_parent"
 * broadcast. It expects that teacher's name and avatar to appear. name() looks up one account in
 * that table.
 */
package com.zenralio.e_lap.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.service.ClapContactService;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.BackendServer;

/** With a user logged in, the teachers for the IM are loaded and kept, also by ClapContactService. */
@RunWith(RobolectricTestRunner.class)
public class TeacherGroupsTest {

    @Test
    public void teachersAreKeptForTheChat() throws Exception {
        // freshBackend stops any earlier server and points the app's URL settings at the new one,
        // so it must run before home starts.
        BackendServer server = AppHost.freshBackend();
        HomeStart.startLoggedIn();
        // 2002 is not the user's own teacher: only the list of all teachers brings it
        assertTrue(AppHost.waitFor(() -> "陈老师".equals(name("2002"))));
        assertEquals("张老师", name("2001"));

        // The service is created before the new row is inserted and the broadcast is sent; the
        // wait after the broadcast counts on the name arriving after that point.
        Robolectric.buildService(ClapContactService.class).create();
        JSONObject teacher = new JSONObject();
        teacher.put("teacher_uniqid", "2003");
        teacher.put("real_name", "周老师");
        teacher.put("icon", "t2003.png");
        server.store.insert("teachers", "teacher_uniqid", teacher);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("updte_parent"));
        assertTrue(AppHost.waitFor(() -> "周老师".equals(name("2003"))));
        // The icon "t2003.png" is expected back as a full address ending in "/files/t2003.png".
        assertTrue(ClapWYDButils.getWXUserInfo("2003").getAvatar().endsWith("/files/t2003.png"));
    }

    /**
     * Returns null when the account is absent, so a waitFor on it keeps polling until a match
     * appears or its time runs out.
     */
    private static String name(String account) {
        List<ClapWYUser> users = ClapWYDButils.getWXUserAll();
        // A null list from the table is read as empty, so the lookup gives null instead of
        // throwing.
        for (ClapWYUser user : users == null ? List.<ClapWYUser>of() : users) {
            if (account.equals(user.getAccount())) {
                return user.getName();
            }
        }
        return null;
    }
}
