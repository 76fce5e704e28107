/*
 * Checks today's training reached from the kid page: the lists, opening a guide with its toys and
 * video, marking it done, and how the reopened list and the finished guide show that. The test
 * runs under Robolectric against a fresh test backend from Kids.start. Before any screen loads,
 * the stored guide is given a video file so the video dialog has a URL to play.
 */
package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.xy.ara.activities.ZyAraVideoDialog;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapAraToyActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapGuidanceListAraActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapGuideDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Guidance and training: today's training and the month's guidance for a kid, one done today. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    @Test
    public void todaysTrainingIsDoneOnceAndCounted() throws Exception {
        standin.BackendServer server = Kids.start();
        // The guide's video is set in the store before the list is opened, so the loaded guide
        // already carries it.
        server.store.find("guides", "name", "过小桥").put("video", server.fileUrl("guide_4002.mp4"));
        Activity page = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        Kids.await(page, () -> AppHost.texts(page).contains("小雨"));
        AppHost.click(page.findViewById(R.id.ll_activity));
        Activity list = Kids.next(ClapGuidanceListAraActivity.class);
        ListView today = list.findViewById(R.id.lv_today_train);
        ListView month = list.findViewById(R.id.lv_month_guide);
        // Waits for the two rows of today's training; by then the month list is loaded with 6.
        Kids.await(list, () -> today.getAdapter().getCount() == 2);
        assertEquals(6, month.getAdapter().getCount());
        assertEquals(List.of("过小桥", "沿着地上的直线走"), Kids.rows(today).subList(0, 2));

        AppHost.click(today.getAdapter().getView(0, null, today).findViewById(R.id.zy_ara_ll_today_guidance));
        Activity guide = Kids.next(ClapGuideDataActivity.class);
        View tools = guide.findViewById(R.id.zy_ara_iv_tools);
        Kids.await(guide, () -> AppHost.texts(guide).contains("大运动"));
        // The tools icon is shown for this guide and opens its toy page.
        assertEquals(View.VISIBLE, tools.getVisibility());
        AppHost.click(tools);
        Activity toys = Kids.next(ClapAraToyActivity.class);
        Kids.await(toys, () -> AppHost.texts(toys).contains("小皮球"));
        AppHost.click(guide.findViewById(R.id.rar_img_video));
        Activity video = Kids.next(ZyAraVideoDialog.class);
        // The VideoView must be given exactly the file URL put on the stored guide.
        assertEquals(server.fileUrl("guide_4002.mp4"), shadowOf((VideoView) video.findViewById(R.id.ara_video_view)).getVideoURIString());

        // Marking the guide done closes its screen and sets the update_guide preference to true.
        AppHost.click(guide.findViewById(R.id.rl_is_show));
        Kids.await(guide, guide::isFinishing);
        assertEquals(true, SP.getParam(guide, "update_guide", false));

        Activity again = Kids.open(ClapGuidanceListAraActivity.class, "kid", list.getIntent().getSerializableExtra("kid"));
        ListView done = again.findViewById(R.id.lv_month_guide);
        Kids.await(again, () -> done.getAdapter().getCount() == 6);
        // In the reopened month list, rows 3 to 5 hold "1" and the two guides, with the one just
        // done last.
        assertEquals(List.of("1", "沿着地上的直线走", "过小桥"), Kids.rows(done).subList(3, 6));
        ListView todayAgain = again.findViewById(R.id.lv_today_train);
        AppHost.click(todayAgain.getAdapter().getView(0, null, todayAgain).findViewById(R.id.zy_ara_ll_today_guidance));
        Activity doneGuide = Kids.next(ClapGuideDataActivity.class);
        // A guide already done today no longer shows its done button.
        assertEquals(View.GONE, doneGuide.findViewById(R.id.rl_is_show).getVisibility());
    }
}
