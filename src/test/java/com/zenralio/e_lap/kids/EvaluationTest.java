/*
 * Drives the evaluation screens end to end under Robolectric against a fresh test backend with the
 * seeded user logged in. The flow covers answering questions, then reading the totals, the results
 * page and the growth curve built from those answers. Each test starts from Kids.start or
 * Kids.evaluationHome and opens screens either directly with Kids.open or by following the one the
 * app starts with Kids.next. Because replies arrive asynchronously, every check that depends on
 * loaded data polls with Kids.await first. Curve checks go through points, which renders a chart
 * line as "x:y" strings so a whole line compares as one list.
 */
package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.activities.ZyAraBrokenLineActivity;
import com.xy.ara.activities.ZyAraCategoryIntroduceActivity;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.xy.ara.activities.ZyAraThisTopicToolsActivity;
import com.xy.ara.activities.ZyGuidanceListActivity;
import com.xy.ara.activities.ZyAraEvaluationActivity;
import com.xy.ara.activities.ZyAraNoPassSelDialog;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.views.CircleProgressView;
import com.zenralio.e_lap.clap.aview.ara.ClapAraBrokenLineActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapAraBrokenLineActivity2;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.ara.ZyAraMainActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import standin.BackendServer;

/**
 * The evaluation: the chosen kid's questions answered, the scores and results computed from those
 * answers, and the growth curve.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Test
    public void answersGivenMakeTheScoresResultsAndCurve() throws Exception {
        // The server is kept so the evaluations it stored can be counted after the answers.
        BackendServer server = Kids.start();
        Activity main = Kids.evaluationHome();
        ListView areas = main.findViewById(R.id.lv_module);
        // The kid's age in months is read from the age label with its prefix stripped. The later
        // results text and curve point are written relative to this value rather than to a fixed
        // month.
        int month = Integer.parseInt(((TextView) main.findViewById(R.id.rar_txt_age)).getText().toString().replace("月龄：", ""));

        // Tapping the play icon on the first area row opens the question screen.
        AppHost.click(areas.getAdapter().getView(0, null, areas).findViewById(R.id.iv_slight_play));
        Activity test = Kids.next(ZyAraEvaluationActivity.class);
        TextView name = test.findViewById(R.id.txt_title_ellipsis);
        // Each answer loads the next question asynchronously, so every tap is followed by waiting
        // for the title to change before the next tap.
        Kids.await(test, () -> "捏取小物".contentEquals(name.getText()));
        AppHost.click(test.findViewById(R.id.img_right));
        Kids.await(test, () -> "搭积木".contentEquals(name.getText()));
        // A wrong answer asks for a reason first. peek leaves the intent queued, so Kids.next can
        // still launch the reason dialog; the dialog's result is then handed back with
        // receiveResult as the question screen's activity result.
        AppHost.click(test.findViewById(R.id.img_wrong));
        Intent reason = shadowOf(test).peekNextStartedActivityForResult().intent;
        Activity why = Kids.next(ZyAraNoPassSelDialog.class);
        ((ListView) why.findViewById(R.id.lst_reason)).performItemClick(null, 1, 1);
        shadowOf(test).receiveResult(reason, shadowOf(why).getResultCode(), shadowOf(why).getResultIntent());
        Kids.await(test, () -> "翻书页".contentEquals(name.getText()));
        AppHost.click(test.findViewById(R.id.img_right));
        Kids.await(test, () -> "扶物站立".contentEquals(name.getText()));
        // The fourth question falls under the gross motor header, so the three answered ones
        // closed the previous area.
        assertEquals("大运动", ((TextView) test.findViewById(R.id.header_title)).getText().toString());
        // Three answers (right, wrong, right) give three stored evaluation rows for the kid's
        // month.
        assertEquals(3, server.store.where("evaluations", row -> row.getIntValue("moonAge") == month).size());

        // Reopens the evaluation home with the same cur_baby extra so it reloads its totals from
        // the stored answers.
        main = Kids.open(ZyAraMainActivity.class, "cur_baby", main.getIntent().getStringExtra("cur_baby"));
        ListView again = main.findViewById(R.id.lv_module);
        CircleProgressView total = main.findViewById(R.id.rar_circle_total);
        // The progress value is a private field of the circle view, so it is read by reflection;
        // 16 is the total expected after the three answers.
        Kids.await(main, () -> (int) ReflectionHelpers.getField(total, "mProgress") == 16);
        // Item 5 is the last of the six area rows that evaluationHome waited for.
        ZyEvaluateResultBean.Ratio last = (ZyEvaluateResultBean.Ratio) again.getAdapter().getItem(5);
        assertEquals("1", last.number);
        assertEquals("100", last.progress);

        AppHost.click(main.findViewById(R.id.ll_conclusion));
        Activity results = Kids.next(ZyAraHistoryEvaluateResultActivity.class);
        // The fine motor line reports a developmental age of month + 1, one month ahead of the
        // kid's age, together with the good-progress summary.
        Kids.await(results, () -> AppHost.texts(results).contains("精细动作：发展月龄" + (month + 1) + "，发展良好\n宝宝各能区发展良好，请继续保持。"));

        // The right-hand tab of the results page opens the growth curve.
        AppHost.click(results.findViewById(R.id.tab_head_right));
        Activity curve = Kids.next(ZyAraBrokenLineActivity.class);
        LineChartView chart = curve.findViewById(R.id.line_chart);
        // the chart shows its library's dummy line until the reply comes
        Kids.await(curve, () -> points(chart, 0).contains("19.0:0.0"));
        // fine motor: on time at 19 months, one month ahead at 20 and now
        assertEquals("[19.0:0.0, 20.0:1.0, " + month + ".0:1.0]", points(chart, 0).toString());
    }

    /**
     * "99999999999" is larger than an int can hold, so the query is dropped and the curve keeps
     * the points of its first load for ages 0 to 20.
     */
    @Test
    public void theCurveIgnoresAnAgeTooLongForANumber() throws Exception {
        // Only the two evaluated months inside 0 to 20 appear: on time at 19 and one month ahead
        // at 20.
        Activity curve = queryCurve("19", "99999999999");
        assertEquals("[19.0:0.0, 20.0:1.0]", points(curve.findViewById(R.id.line_chart), 0).toString());
    }

    @Test
    public void aRangeTheQueryRefusesLeavesTheCurveAsItWas() throws Exception {
        // A minimum above the maximum is refused.
        Activity curve = queryCurve("20", "19");
        GridView areas = curve.findViewById(R.id.zy_ara_gv_action);
        AppHost.click(areas.getAdapter().getView(1, null, areas).findViewById(R.id.rl_action));
        assertEquals("[19.0:0.0, 20.0:1.0]", points(curve.findViewById(R.id.line_chart), 0).toString());
    }

    /** Opens the kid's curve for ages 0 to 20, waits for its points, and queries the ages typed. */
    private static Activity queryCurve(String minAge, String maxAge) throws Exception {
        Kids.start();
        // Integer extras go in as ints through Kids.open; the initial range is 0 to 20 months.
        Activity curve = Kids.open(ZyAraBrokenLineActivity.class, "childrenTwoId", Kids.XIAOYU, "minAge", 0, "maxAge", 20);
        LineChartView chart = curve.findViewById(R.id.line_chart);
        // Waits for the loaded 19-month point, because until the reply the chart holds other data.
        Kids.await(curve, () -> points(chart, 0).contains("19.0:0.0"));
        ((EditText) curve.findViewById(R.id.zy_ara_et_min_age)).setText(minAge);
        ((EditText) curve.findViewById(R.id.zy_ara_et_max_age)).setText(maxAge);
        // Query is tapped but not awaited; callers check the outcome themselves.
        AppHost.click(curve.findViewById(R.id.zy_ara_tv_query));
        return curve;
    }

    @Test
    public void theReportPagesAndTheCurveShowEachMonthsResults() throws Exception {
        Kids.start();
        // The kid page for the seeded kid; its training entry opens the evaluation report.
        Activity page = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        Kids.await(page, () -> AppHost.texts(page).contains("小雨"));
        AppHost.click(page.findViewById(com.zenralio.e_lap.R.id.ll_train));
        Activity report = Kids.next(ClapRarEvaluationConclusionActivity.class);
        android.support.v4.view.ViewPager pager = report.findViewById(R.id.pager);
        // "通过3题" appears once the report pages are loaded.
        Kids.await(report, () -> AppHost.texts(report).contains("通过3题"));
        AppHost.click(report.findViewById(R.id.zy_ara_iv_conclusion_left));
        // After one tap to the left, the pager is expected on the second-to-last page, so the
        // report opens on its last page.
        assertEquals(pager.getAdapter().getCount() - 2, pager.getCurrentItem());
        assertTrue(AppHost.texts(report).contains("未通过1题"));
        assertTrue(AppHost.texts(report).contains("建议在日常生活中多做语言方面的练习。"));

        AppHost.click(report.findViewById(com.zenralio.e_lap.R.id.iv_search));
        Activity curve = Kids.next(ClapAraBrokenLineActivity.class);
        LineChartView chart = curve.findViewById(R.id.line_chart);
        Kids.await(curve, () -> points(chart, 1).size() > 0);
        // fine motor from birth: on time at 19 months, one month ahead at 20, months not evaluated at 0
        assertEquals("[19.0:0.0, 20.0:1.0, 21.0:0.0]", points(chart, 1).subList(19, 22).toString());

        // The second curve screen is opened with kid_month 21 and is only checked to load some
        // points.
        Activity older = Kids.open(ClapAraBrokenLineActivity2.class, "kid_id", Kids.XIAOYU, "kid_month", 21);
        LineChartView olderChart = older.findViewById(R.id.line_chart);
        Kids.await(older, () -> points(olderChart, 0).size() > 0);

        EditText min = curve.findViewById(R.id.zy_ara_et_min_age);
        EditText max = curve.findViewById(R.id.zy_ara_et_max_age);
        min.setText("19");
        max.setText("40");
        AppHost.click(curve.findViewById(R.id.zy_ara_tv_query));
        // A maximum of 40 is above the kid's age, and the toast names the month carried in the
        // report's kid extra.
        assertTrue(Kids.toasted("不能超过最大月龄：" + ((ClapKid) report.getIntent().getSerializableExtra("kid")).month));
        min.setText("20");
        max.setText("19");
        AppHost.click(curve.findViewById(R.id.zy_ara_tv_query));
        // With 20 to 19 the range is refused by a toast and no query is made.
        assertTrue(Kids.toasted("刷选条件不对"));
        max.setText("20");
        AppHost.click(curve.findViewById(R.id.zy_ara_tv_query));
        // A range of 20 to 20 leaves one point at x 0, holding month 20's one-month lead.
        assertEquals("[0.0:1.0]", points(chart, 1).toString());
    }

    @Test
    public void guidanceToolsAndToysForTheWeakestAreas() throws Exception {
        Kids.start();
        Activity main = Kids.evaluationHome();
        ListView areas = main.findViewById(R.id.lv_module);
        // Tapping the circle of the second area row opens that area's introduction.
        AppHost.click(areas.getAdapter().getView(1, null, areas).findViewById(R.id.rl_circle));
        Activity intro = Kids.next(ZyAraCategoryIntroduceActivity.class);
        assertTrue(AppHost.texts(intro).contains("大运动"));

        // The evaluation home is still usable because the app keeps it open under the screens
        // opened from it.
        AppHost.click(main.findViewById(R.id.ll_guidance_list));
        Activity guidance = Kids.next(ZyGuidanceListActivity.class);
        ListView today = guidance.findViewById(R.id.lv_today_train);
        Kids.await(guidance, () -> today.getAdapter().getCount() > 0);
        // language lagged two months, gross motor was on time: the two areas furthest behind last month
        assertEquals(List.of("过小桥", "看图说话"), List.of(Kids.rows(today).get(0), Kids.rows(today).get(2)));
        // Opens the first of today's schemes.
        AppHost.click(today.getAdapter().getView(0, null, today).findViewById(R.id.zy_ara_ll_today_guidance));
        Activity scheme = Kids.next(ZyAraGuidanceSchemeDetailActivity.class);
        Kids.await(scheme, () -> AppHost.texts(scheme).contains("过小桥"));
        AppHost.click(scheme.findViewById(R.id.rar_img_video));
        // The seeded scheme has no video, so tapping the video icon only toasts.
        assertTrue(Kids.toasted("暂无视频资源"));
        AppHost.click(scheme.findViewById(R.id.zy_ara_iv_tools));
        Activity tools = Kids.next(ZyAraThisTopicToolsActivity.class);
        Kids.await(tools, () -> AppHost.texts(tools).contains("小皮球"));
        // Marking the scheme done finishes its screen and toasts.
        AppHost.click(scheme.findViewById(R.id.img_right));
        Kids.await(scheme, scheme::isFinishing);
        assertTrue(Kids.toasted("已完成此指导方案！"));
        // Reopened with moonAge 0, the month's guidance has 6 rows and includes the finished
        // scheme and a "1" row.
        Activity again = Kids.open(ZyGuidanceListActivity.class, "childrenId", Kids.XIAOYU, "moonAge", 0);
        ListView month = again.findViewById(R.id.lv_month_guide);
        Kids.await(again, () -> month.getAdapter().getCount() == 6);
        assertTrue(Kids.rows(month).containsAll(List.of("过小桥", "1")));

        AppHost.click(main.findViewById(R.id.ll_this_toy));
        Activity toys = Kids.next(com.zenralio.e_lap.clap.aview.ara.ZyToyListActivity.class);
        ListView now = toys.findViewById(R.id.lv_this_month_toy);
        Kids.await(toys, () -> now.getAdapter().getCount() > 0);
        // Rows alternate a toy's name with its description, for two toys.
        assertEquals(List.of("小皮球", "练习踢、扔和追跑", "认知图画书", "看图说话，积累词汇"), Kids.rows(now));
        // The library's own toy list class shares its simple name with the app's, hence the
        // qualified names; its next-month list is expected to show 4 rows.
        Activity older = Kids.open(com.xy.ara.activities.ZyToyListActivity.class, "childrenId", Kids.XIAOYU);
        ListView nextMonth = older.findViewById(R.id.lv_next_month_toy);
        Kids.await(older, () -> nextMonth.getAdapter().getCount() == 4);
    }

    /**
     * Returns an empty list while the chart has no data or fewer lines than asked, so callers can
     * poll before the reply without an exception. X and y are floats, so a point renders as
     * "19.0:0.0".
     */
    static List<String> points(LineChartView chart, int line) {
        List<String> out = new ArrayList<>();
        if (chart.getLineChartData() != null && chart.getLineChartData().getLines().size() > line) {
            for (PointValue p : chart.getLineChartData().getLines().get(line).getValues()) {
                out.add(p.getX() + ":" + p.getY());
            }
        }
        return out;
    }
}
