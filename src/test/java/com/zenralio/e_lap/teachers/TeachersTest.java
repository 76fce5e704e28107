package com.zenralio.e_lap.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherBuySuccessActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Job 1: teachers' lists, search, pages, trial, buy, cancel, evaluations and reminders. */
@RunWith(RobolectricTestRunner.class)
public class TeachersTest {
    static final String LI = "4a0947222f78b805ebd2c113e1a468db";
    static final String CHEN = "bbb09eb8943ff135bc2f6ce5af696b31";

    private BackendServer backend;

    @Before
    public void login() throws Exception {
        backend = App.start();
    }

    static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.launch(intent);
    }

    private String myTeacher() {
        return backend.store.find("users", "mobile", Session.MOBILE).getString("teacher_uniqid");
    }

    @Test
    public void listPageTrialAndCancel() {
        Activity list = open(ClapTeacherListActivity2.class);
        ListView teachers = list.findViewById(R.id.my_listview);
        assertTrue(AppHost.waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == 2));
        assertTrue(AppHost.texts(list).contains("李静"));

        teachers.performItemClick(teachers.getChildAt(0), 0, 0);
        Activity page = AppHost.follow(list);
        assertEquals(ClapTeacherDataActivity.class, page.getClass());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("￥300/月")));

        AppHost.click(page.findViewById(R.id.rl_binding));
        Dialog bind = ShadowDialog.getLatestDialog();
        AppHost.click(bind.findViewById(R.id.tv_yes));
        assertTrue(AppHost.waitFor(() -> LI.equals(myTeacher())));
        AppHost.waitFor(page::isFinishing);
        assertEquals(LI, SP.loadUserInfo(page, "teacher_id", ""));
        assertTrue(App.started().contains(ClapTeacherBuySuccessActivity.class.getName()));

        Activity again = open(ClapTeacherListActivity2.class);
        assertTrue(AppHost.waitFor(() -> again.findViewById(R.id.ll_type).getVisibility() == View.VISIBLE));
        assertTrue(AppHost.texts(again).contains("取消绑定"));
        AppHost.click(again.findViewById(R.id.tv_type));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(() -> myTeacher() == null));
    }
}
