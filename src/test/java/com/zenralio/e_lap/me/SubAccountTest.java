/*
 * Manages the logged in user's sub-accounts from the my tab, where the add row and one row per
 * sub-account show by relation. The main test adds two sub-accounts through the add screen,
 * renames one relation and deletes it. After each step it goes back to home and waits for the tab
 * to show the change. The other tests check the add screen's own input checks and the server's
 * refusals. mine reads the server rows belonging to the current user.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.godDnf.ClapSubNumberAddActivity;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sub-accounts on the my tab: added with a mobile and a relation, shown by it, the relation edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends MeTest {

    /**
     * Adds two sub-accounts, edits the first one's relation and then deletes it. Only the second
     * mobile is left in the server store, and the add row is shown again.
     */
    @Test
    public void subAccountsAreAddedShownEditedAndDeletedOnTheMyTab() {
        ClapHamburgerActivity home = home();
        AppHost.click(home.findViewById(R.id.navigation_4));
        RecyclerView accounts = home.findViewById(R.id.recyclerView_sub_number);
        waitShows(accounts, "添加子账号");
        add(home, accounts, "13800000009", "爷爷");
        add(home, accounts, "13800000010", "外婆");
        // two are the most: no add row then
        assertFalse(AppHost.texts(accounts).contains("添加子账号"));

        // Clicking a sub-account row opens the same add screen in edit mode, prefilled with that
        // account's relation and mobile.
        AppHost.clickText(accounts, "爷爷");
        Activity edit = AppHost.launch(started(ClapSubNumberAddActivity.class));
        waitShows(edit, "爷爷");
        assertEquals("13800000009", ((LineEditText) edit.findViewById(R.id.let_phone)).getText());
        AppHost.click(edit.findViewById(R.id.rl_relation));
        pick("外公");
        AppHost.click(edit.findViewById(R.id.tv_yes));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        // Returning to home makes the tab reload, so the edited relation appears in place of the
        // old one.
        back(home);
        waitShows(accounts, "外公");

        AppHost.clickText(accounts, "外公");
        Activity del = AppHost.launch(started(ClapSubNumberAddActivity.class));
        waitShows(del, "外公");
        // On the edit screen, the "no" button starts the deletion. It only goes through after the
        // "删除" button in the confirm dialog is pressed.
        AppHost.click(del.findViewById(R.id.tv_no));
        Dialog sure = ShadowDialog.getLatestDialog();
        AppHost.clickText(sure.getWindow().getDecorView(), "删除");
        assertTrue(AppHost.waitFor(del::isFinishing));
        back(home);
        waitShows(accounts, "添加子账号");
        // Checks the server rather than the screen: exactly one row is left for this user, holding
        // the second mobile.
        assertEquals(List.of("13800000010"), mine().stream().map(l -> l.getString("vice_mobile")).toList());
    }

    /** Adds a sub-account from the my tab's add row; back on home, the tab shows it by its relation. */
    private static void add(ClapHamburgerActivity home, RecyclerView accounts, String mobile, String relation) {
        AppHost.clickText(accounts, "添加子账号");
        Activity add = AppHost.launch(started(ClapSubNumberAddActivity.class));
        // settle lets the add screen finish its start up work before the fields are filled.
        settle();
        ((LineEditText) add.findViewById(R.id.let_phone)).setText(mobile);
        AppHost.click(add.findViewById(R.id.rl_relation));
        pick(relation);
        AppHost.click(add.findViewById(R.id.rl_sure_add));
        assertTrue(AppHost.waitFor(add::isFinishing));
        back(home);
        waitShows(accounts, relation);
    }

    /**
     * A 10 digit mobile is rejected with text shown on the screen itself. An 11 digit mobile
     * without a relation is rejected with a toast. Neither request reaches the server, so the user
     * has no rows.
     */
    @Test
    public void aWrongNumberOrNoRelationIsNotSent() {
        Activity add = AppHost.launch(intent(ClapSubNumberAddActivity.class));
        settle();
        LineEditText phone = add.findViewById(R.id.let_phone);
        // One digit short of an 11 digit mobile.
        phone.setText("1380000000");
        AppHost.click(add.findViewById(R.id.rl_sure_add));
        assertTrue(AppHost.texts(add).contains("请输入正确的手机号码"));
        phone.setText("13800000009");
        AppHost.click(add.findViewById(R.id.rl_sure_add));
        waitToast("带养关系不能为空");
        settle();
        assertFalse(add.isFinishing());
        assertEquals(0, mine().size());
    }

    /**
     * Logs in as a different user. Adding that user's own mobile is refused and the next mobile is
     * accepted. A third one is refused with the two at most toast, which leaves 2 rows, so the
     * user already holds one sub-account in the store.
     */
    @Test
    public void theServerRefusesTheOwnNumberAndAThirdSubAccount() {
        Session.login("13800008001", "123456");
        Activity add = AppHost.launch(intent(ClapSubNumberAddActivity.class));
        settle();
        addNumber(add, "13800008001");
        waitToast("不能添加自己为子账号");
        addNumber(add, "13800000009");
        assertTrue(AppHost.waitFor(add::isFinishing));

        Activity third = AppHost.launch(intent(ClapSubNumberAddActivity.class));
        settle();
        addNumber(third, "13800000010");
        waitToast("最多添加2个子账号");
        assertFalse(third.isFinishing());
        assertEquals(2, server.store.where("lords", "user_uniqid", user("13800008001").getString("user_uniqid")).size());
    }

    /**
     * Sets the relation text directly on the relation view, skipping the picker that the "add"
     * helper goes through.
     */
    private static void addNumber(Activity add, String mobile) {
        ((LineEditText) add.findViewById(R.id.let_phone)).setText(mobile);
        ((TextView) add.findViewById(R.id.tv_relation)).setText("妈妈");
        AppHost.click(add.findViewById(R.id.rl_sure_add));
    }

    /**
     * Returns the server's "lords" rows whose "user_uniqid" matches the session user's. It is read
     * fresh on each call.
     */
    private List<JSONObject> mine() {
        return server.store.where("lords", "user_uniqid", user(Session.MOBILE).getString("user_uniqid"));
    }
}
