/*
 * Exercises the kid screens under Robolectric against a fresh test backend with the seeded user
 * logged in. It covers adding a kid through the two-step form, the forms refusing empty input, the
 * date picker's day clamping, and editing the name and avatar. It also covers the older edit
 * form's sex dialog, and binding and unbinding another parent. Each test checks what the screens
 * show and what the backend store holds afterwards. Drop-downs are driven through Kids.pick, which
 * taps a row of the latest popup window. The avatar tests share pickAvatarFromAlbum, which answers
 * the album request with a generated PNG.
 */
package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapKidSearchActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivitybeifen;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddTwoActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.ClapAddKidData;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.YearMonth;

import standin.BackendServer;

/** Kids: the lists, adding a kid in two steps, editing it, its page and binding another parent. */
@RunWith(RobolectricTestRunner.class)
public class KidsTest {

    @Test
    public void kidAddedInTwoStepsIsListedWithWhatWasEntered() throws Exception {
        BackendServer server = Kids.start();
        Activity kids = Kids.open(ClapMyKidsActivity.class, "is_ara", true);
        ListView list = kids.findViewById(R.id.my_listview);
        Kids.await(kids, () -> list.getAdapter() != null);
        // The seeded user starts with two kids in this list.
        assertEquals(2, list.getAdapter().getCount());

        AppHost.click(kids.findViewById(R.id.fab));
        Activity one = Kids.next(ClapMyKidsAddOneActivity.class);
        // Choosing the boy avatar in step one is what makes the stored sex "1".
        AppHost.click(one.findViewById(R.id.iv_header_man));
        AppHost.click(one.findViewById(R.id.rl_next));
        Activity two = Kids.next(ClapMyKidsAddTwoActivity.class);
        ((LineEditText) two.findViewById(R.id.let_kid_name)).setText("豆豆");
        AppHost.click(two.findViewById(R.id.ll_relation));
        // Row 1 of the relation drop-down is the one the confirm dialog then shows as "祖辈".
        Kids.pick(1);
        AppHost.click(two.findViewById(R.id.rl_next));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("祖辈", ((TextView) confirm.findViewById(R.id.tv_relation)).getText().toString());
        AppHost.click(confirm.findViewById(R.id.tv_yes));
        Kids.await(two, two::isFinishing);
        // After saving, the app starts the home screen; nextStarted only takes the intent off the
        // queue without launching it.
        assertEquals(ClapHamburgerActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        JSONObject added = server.store.find("kids", "nick_name", "豆豆");
        assertEquals("1", added.getString("sex"));
        assertEquals("祖辈", added.getString("bring_up"));
        // The stored birth date is the form's year, month and day labels joined by dots.
        assertEquals(((TextView) two.findViewById(R.id.tv_year)).getText() + "." + ((TextView) two.findViewById(R.id.tv_month)).getText()
                + "." + ((TextView) two.findViewById(R.id.tv_day)).getText(), added.getString("birth_date"));
        kids = Kids.open(ClapMyKidsActivity.class, "is_ara", true);
        ListView again = kids.findViewById(R.id.my_listview);
        Kids.await(kids, () -> again.getAdapter() != null);
        assertTrue(Kids.rows(again).contains("豆豆"));

        // With is_ara false, the list shows both the user's own kids and the linked ones.
        Activity mine = Kids.open(ClapMyKidsActivity.class, "is_ara", false);
        Kids.await(mine, () -> AppHost.texts(mine).containsAll(java.util.List.of("我的宝宝", "关联的宝宝", "小雨", "豆豆")));
        android.support.v7.widget.RecyclerView bound = mine.findViewById(R.id.recyclerView);
        android.support.v7.widget.RecyclerView.ViewHolder row = bound.getAdapter().createViewHolder(bound, 0);
        // The first linked row is created and bound by hand so its name can be read.
        bound.getAdapter().bindViewHolder(row, 0);
        assertEquals("朵朵", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        AppHost.click(mine.findViewById(R.id.include_master_2));
        Intent page = AppHost.nextStarted();
        assertEquals(ClapMyKidDataActivity.class.getName(), page.getComponent().getClassName());
        // The second own kid's card opens its page with the new kid's id as "param".
        assertEquals(added.getString("kid_id"), page.getStringExtra("param"));
    }

    @Test
    public void theKidFormsRefuseAnEmptyNameOrRelation() throws Exception {
        BackendServer server = Kids.start();
        // The count is taken first so the end can prove no kid was added.
        int kids = server.store.all("kids").size();
        // Step two is opened directly with a sex extra, skipping step one.
        Activity two = Kids.open(ClapMyKidsAddTwoActivity.class, "sex", "0", "is_ara", true);
        AppHost.click(two.findViewById(R.id.rl_next));
        // The name is checked before the relation, so each empty field gets its own toast in turn.
        assertTrue(Kids.toasted("宝宝姓名不能为空"));
        ((LineEditText) two.findViewById(R.id.let_kid_name)).setText("豆豆");
        AppHost.click(two.findViewById(R.id.rl_next));
        assertTrue(Kids.toasted("带养关系不能为空"));

        Activity page = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        EditText name = page.findViewById(R.id.tv_name);
        Kids.await(page, () -> name.getText().length() > 0);
        name.setText("");
        // Saving with a cleared name is refused, and neither the name nor the number of kids
        // changes in the store.
        AppHost.click(page.findViewById(R.id.tv_right));
        assertTrue(Kids.toasted("请修改后提交"));
        assertEquals("小雨", Kids.kid(server, Kids.XIAOYU).getString("nick_name"));
        assertEquals(kids, server.store.all("kids").size());
    }

    @Test
    public void aBirthDayPastTheEndOfTheMonthPickedNextMovesToItsLastDay() throws Exception {
        Kids.start();
        Activity two = Kids.open(ClapMyKidsAddTwoActivity.class, "sex", "0", "is_ara", true);
        ClapAddKidData date = two.findViewById(R.id.let_kid_date);
        AppHost.click(date.findViewById(R.id.rl_year));
        Kids.pick(1); // last year
        AppHost.click(date.findViewById(R.id.rl_month));
        Kids.pick(0); // January
        AppHost.click(date.findViewById(R.id.rl_day));
        Kids.pick(30); // the 31st
        AppHost.click(date.findViewById(R.id.rl_month));
        Kids.pick(1); // February
        int year = LocalDate.now().getYear() - 1;
        // February is shorter than the 31 picked for January, so the day clamps to the month's
        // last day, for example 28, or 29 in a leap year. The expected day comes from YearMonth,
        // so the check holds for whichever year is last year.
        assertEquals(year + ".2." + YearMonth.of(year, 2).lengthOfMonth(), date.getText());
    }

    @Test
    public void editSavesTheAvatarAndTheName() throws Exception {
        BackendServer server = Kids.start();
        SP.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), "is_lord", "1"); // as the home screen stores it
        Activity edit = Kids.open(ClapMyKidEditActivity.class, "param", Kids.XIAOYU);
        TextView sex = edit.findViewById(R.id.tv_sex);
        Kids.await(edit, () -> sex.getText().length() > 0);
        // Sex and relation shown come from the seeded kid, loaded asynchronously.
        assertEquals("女", sex.getText().toString());
        assertEquals("父母", ((TextView) edit.findViewById(R.id.tv_relation)).getText().toString());

        pickAvatarFromAlbum(edit);
        // On this screen the avatar is uploaded as soon as it is picked, before any save. The
        // stored icon becomes a key of the server's files.
        Kids.await(edit, () -> !Kids.kid(server, Kids.XIAOYU).getString("icon").isEmpty());
        assertTrue(server.files.containsKey(Kids.kid(server, Kids.XIAOYU).getString("icon")));

        ((EditText) edit.findViewById(R.id.tv_name)).setText("小雨点");
        AppHost.click(edit.findViewById(R.id.tv_right));
        Kids.await(edit, edit::isFinishing);
        assertEquals("小雨点", Kids.kid(server, Kids.XIAOYU).getString("nick_name"));
    }

    @Test
    public void theKidPageUploadsAPickedAvatarWhenTheNameIsSaved() throws Exception {
        BackendServer server = Kids.start();
        Activity page = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        EditText name = page.findViewById(R.id.tv_name);
        Kids.await(page, () -> name.getText().length() > 0);

        // On the kid page the picked avatar is only uploaded when the name is saved, so both
        // changes are checked after the page closes.
        pickAvatarFromAlbum(page);
        name.setText("小雨点");
        AppHost.click(page.findViewById(R.id.tv_right));
        Kids.await(page, page::isFinishing);
        assertEquals("小雨点", Kids.kid(server, Kids.XIAOYU).getString("nick_name"));
        assertTrue(server.files.containsKey(Kids.kid(server, Kids.XIAOYU).getString("icon")));
    }

    /** Taps the head image, picks the album in its dialog and hands back a small PNG as the chosen image. */
    private static void pickAvatarFromAlbum(Activity screen) throws Exception {
        AppHost.click(screen.findViewById(R.id.iv_header));
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the head image dialog is the album. Its request is taken from the queue and
        // answered with RESULT_OK and a file Uri to a 40x40 PNG written into the cache.
        choose.getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        File png = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void theOlderEditFormPicksTheSexInItsDialog() throws Exception {
        Kids.start();
        ClapKid kid = new ClapKid();
        kid.nick_name = "小雨";
        kid.sex = "0";
        kid.birth_date = "2025.3.10";
        // The older form takes the whole kid as a serialized extra.
        Activity edit = Kids.open(ClapMyKidEditActivitybeifen.class, "kid", kid);
        TextView sex = edit.findViewById(R.id.tv_sex);
        // Before the dialog, the sex label shows the raw stored value "0".
        assertEquals("0", sex.getText().toString());
        AppHost.click(edit.findViewById(R.id.rl_sex));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
        assertEquals("男", sex.getText().toString());
        // Choosing in the dialog shows "男" and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherParentIsBoundByMobileAndUnbound() throws Exception {
        BackendServer server = Kids.start();
        Activity page = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        ListView parents = page.findViewById(R.id.my_listview);
        // Waits for the birthday as well, so the empty parent list belongs to the loaded kid and
        // not to an earlier state.
        Kids.await(page, () -> parents.getAdapter() != null && AppHost.texts(page).contains("生日：2025.3.10"));
        assertEquals(0, parents.getAdapter().getCount());

        AppHost.click(page.findViewById(R.id.rl_next));
        Activity invite = Kids.next(ClapKidSearchActivity.class);
        ((EditText) invite.findViewById(R.id.et_search)).setText("13900000009");
        AppHost.click(invite.findViewById(R.id.tv_go_search));
        TextView next = invite.findViewById(R.id.tv_next);
        Kids.await(invite, () -> "邀请".contentEquals(next.getText()));
        AppHost.click(invite.findViewById(R.id.rl_next));
        Kids.await(invite, invite::isFinishing);
        assertEquals(Kids.XIAOYU, server.store.find("kid_invitations", "mobile", "13900000009").getString("kid_id"));

        Activity search = Kids.open(ClapKidSearchActivity.class, "kid_id", Kids.XIAOYU);
        ((EditText) search.findViewById(R.id.et_search)).setText("13800000002");
        AppHost.click(search.findViewById(R.id.tv_go_search));
        TextView name = search.findViewById(R.id.tv_name);
        Kids.await(search, () -> "朵朵爸爸".contentEquals(name.getText()));
        assertEquals("关联", ((TextView) search.findViewById(R.id.tv_next)).getText().toString());
        AppHost.click(search.findViewById(R.id.rl_relation));
        Kids.pick(0);
        AppHost.click(search.findViewById(R.id.rl_next));
        Kids.await(search, search::isFinishing);
        JSONObject duoduoDad = server.store.find("users", "mobile", "13800000002");
        // Binding stores the found user's user_uniqid in the kid's slaver_id1.
        assertEquals(duoduoDad.getString("user_uniqid"), Kids.kid(server, Kids.XIAOYU).getString("slaver_id1"));

        Activity again = Kids.open(ClapMyKidDataActivity.class, "param", Kids.XIAOYU);
        ListView bound = again.findViewById(R.id.my_listview);
        Kids.await(again, () -> bound.getAdapter() != null);
        assertEquals("朵朵爸爸", Kids.rows(bound).get(0));
        AppHost.click(bound.getAdapter().getView(0, null, bound).findViewById(R.id.tv_remove));
        // Removing asks for confirmation; after "确定" the list empties and slaver_id1 is cleared to
        // an empty string.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Kids.await(again, () -> bound.getAdapter().getCount() == 0);
        assertEquals("", Kids.kid(server, Kids.XIAOYU).getString("slaver_id1"));
    }
}
