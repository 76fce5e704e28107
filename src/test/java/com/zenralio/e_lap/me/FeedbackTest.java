/*
 * Drives the feedback screen from the hamburger home. The screen shows the user's nickname and
 * mobile, and it refuses to send until a question is picked from the drop-down and a text is
 * entered. On success it finishes with RESULT_OK, and the backend holds one feedback row carrying
 * the question, the text and the user's user_uniqid. A second test enters only spaces and expects
 * the same refusal toast, with the screen still open and no row stored.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAPPEvaluationActivity;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback: a question chosen from the server's list and a text; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MeTest {

    @Test
    public void feedbackIsSentWithItsQuestion() {
        Activity home = open(ClapHamburgerActivity.class);
        AppHost.click(home.findViewById(R.id.tv_feedback));
        Activity feedback = AppHost.launch(started(ClapAPPEvaluationActivity.class));
        waitShows(feedback, "小雨妈妈");
        assertTrue(AppHost.texts(feedback).contains(Session.MOBILE));

        AppHost.click(feedback.findViewById(R.id.rl_next));
        // no question chosen yet
        waitToast(feedback.getString(R.string.clap_activity_app_evaluation));
        AppHost.click(feedback.findViewById(R.id.ll_relation));
        // pick reads the latest popup window, so it has to follow the click that shows the
        // drop-down.
        pick("页面问题");
        AppHost.click(feedback.findViewById(R.id.rl_next));
        waitToast("请填写反馈内容");

        ((EditText) feedback.findViewById(R.id.et_content)).setText("课程页面加载有点慢");
        AppHost.click(feedback.findViewById(R.id.rl_next));
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        JSONObject sent = server.store.all("feedbacks").get(0);
        assertEquals("页面问题", sent.getString("question"));
        assertEquals("课程页面加载有点慢", sent.getString("content"));
        assertEquals(user(Session.MOBILE).getString("user_uniqid"), sent.getString("user_uniqid"));
    }

    @Test
    public void aBlankTextIsRefusedByTheServer() {
        Activity feedback = open(ClapAPPEvaluationActivity.class);
        // Settling waits for the screen's startup requests, such as the question list, so the
        // drop-down has rows to pick from.
        settle();
        AppHost.click(feedback.findViewById(R.id.ll_relation));
        pick("其他");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        AppHost.click(feedback.findViewById(R.id.rl_next));
        waitToast("请填写反馈内容");
        // Settling again lets any send request finish, so the finishing and store checks see its
        // outcome rather than racing it.
        settle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.store.all("feedbacks").size());
    }
}
