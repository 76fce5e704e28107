/*
 * Drives the tips screens under Robolectric: the list opened as the user's records, the add and
 * edit screens, search, delete, and the details page. The add and edit screens are started by the
 * list for a result. The test launches them from AppHost.nextStarted and hands their result back
 * with receiveResult, because Robolectric does not deliver it on its own. The list must then
 * reload. Waits on the list's content use App.waitTicking. Deletes are confirmed against the
 * store, and the store also seeds a tip owned by another user.
 */
package com.zenralio.e_lap.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsMyListFragment;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsDataActivity;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsListActivity;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Tips — the teacher's and the user's lists, search, add (an empty one refused), change, delete, details. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    private BackendServer backend;

    @Before
    public void login() throws Exception {
        backend = App.start();
    }

    /**
     * Returns the view of the ClapTipsMyListFragment among the screen's support fragments. The
     * cast assumes a FragmentActivity, and having no such fragment fails the test with an
     * AssertionError.
     */
    private static View myList(Activity tips) {
        for (Fragment fragment : ((FragmentActivity) tips).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClapTipsMyListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no list of my tips");
    }

    /**
     * Scrolls first and runs pending work, because findViewHolderForAdapterPosition only returns
     * holders that are laid out. Without this it gives null and the itemView access throws.
     */
    private static View row(View list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(position);
        AppHost.idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tips screen as "my records" opens it. */
    private static Activity openTips() {
        Activity tips = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapMyTipsListActivity.class)
                .putExtra("is_store", false));
        // Returns only once both fixture tips are shown, so callers start from a loaded list.
        assertTrue(App.waitTicking(() -> AppHost.texts(tips).contains("睡前半小时调暗灯光，固定入睡时间。")
                && AppHost.texts(tips).contains("今天第一次吃南瓜泥，吃了半碗。")));
        return tips;
    }

    @Test
    public void aTipIsAddedListedFoundChangedAndDeleted() {
        Activity tips = openTips();
        AppHost.click(myList(tips).findViewById(R.id.rl_next));
        // Takes the for-result request before launching the add screen, since its intent is needed
        // later to route the result back to the list.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(tips).getNextStartedActivityForResult();
        Activity add = AppHost.launch(AppHost.nextStarted());
        AppHost.click(add.findViewById(R.id.tv_right));
        // Saving with empty fields gives the please-enter-content toast and leaves the screen
        // open.
        assertTrue(AppHost.waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!add.isFinishing());
        ((EditText) add.findViewById(R.id.et_title)).setText("疫苗");
        ((EditText) add.findViewById(R.id.et_content)).setText("下周三打百白破第二针");
        AppHost.click(add.findViewById(R.id.tv_right));
        assertTrue(AppHost.waitFor(add::isFinishing));
        // the result goes back to the list of my tips, which reloads
        Shadows.shadowOf(tips).receiveResult(request.intent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        assertTrue(App.waitTicking(() -> AppHost.texts(myList(tips)).contains("下周三打百白破第二针")));

        ((Toolbar) tips.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Activity search = AppHost.follow(tips);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("百白破");
        AppHost.click(search.findViewById(R.id.iv_search));
        assertTrue(App.waitTicking(() -> AppHost.texts(search).contains("疫苗")));
        // Only the matching tip is found: the other fixture's topic is not shown.
        assertTrue(!AppHost.texts(search).contains("辅食记录"));

        // Row 0 holds the added tip, as the prefilled content check below confirms. iv_edit opens
        // a popup whose tv_edit entry starts the edit screen for a result. request is replaced so
        // the edit result travels with its own intent.
        AppHost.click(row(myList(tips), 0).findViewById(R.id.iv_edit));
        AppHost.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit));
        request = Shadows.shadowOf(tips).getNextStartedActivityForResult();
        Activity edit = AppHost.launch(AppHost.nextStarted());
        assertEquals("下周三打百白破第二针", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("下周四打百白破第二针");
        AppHost.click(edit.findViewById(R.id.tv_right));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        // a second request of the list: its result goes back to the same list
        Shadows.shadowOf(tips).receiveResult(request.intent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertTrue(App.waitTicking(() -> AppHost.texts(myList(tips)).contains("下周四打百白破第二针")));

        AppHost.click(row(myList(tips), 0).findViewById(R.id.iv_edit));
        AppHost.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        // Delete asks for confirmation in an AlertDialog, and its positive button does the delete.
        // The tip must leave the list and the store, while the other fixture tip stays.
        AppHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(App.waitTicking(() -> !AppHost.texts(tips).contains("下周四打百白破第二针")));
        assertEquals(null, backend.store.find("tips", "topic", "疫苗"));
        assertTrue(AppHost.texts(tips).contains("今天第一次吃南瓜泥，吃了半碗。"));

        // a tip found by search is deleted from the search screen
        ((EditText) search.findViewById(R.id.search_et_input)).setText("南瓜泥");
        AppHost.click(search.findViewById(R.id.iv_search));
        assertTrue(App.waitTicking(() -> AppHost.texts(search).contains("辅食记录")));
        // row() is given the whole search window, and it finds that screen's recyclerView from
        // there.
        AppHost.click(row(search.getWindow().getDecorView(), 0).findViewById(R.id.iv_edit));
        AppHost.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        AppHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(App.waitTicking(() -> backend.store.find("tips", "topic", "辅食记录") == null));
    }

    /**
     * Opens the details screen through its static starter from a bare Activity. A tip of the user
     * shows its content. A tip id stored under another user gives the note-does-not-exist toast.
     */
    @Test
    public void aTipsDetailsAreLoadedForItsOwnerOnly() {
        ClapMyTip tip = new ClapMyTip();
        tip.tip_id = "5051";
        tip.topic = "辅食记录";
        tip.content = "今天第一次吃南瓜泥，吃了半碗。";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ClapMyTipsDataActivity.startActivity(caller, tip);
        Activity data = AppHost.launch(AppHost.nextStarted());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(data).contains("今天第一次吃南瓜泥，吃了半碗。")));

        JSONObject other = new JSONObject();
        other.put("user_uniqid", "someone-else");
        other.put("topic", "别人的");
        other.put("content", "不是你的便签");
        // insert returns the stored row, and the tip takes that row's tip_id. Its topic and
        // content stay those of the user's own tip.
        tip.tip_id = backend.store.insert("tips", "tip_id", other).getString("tip_id");
        ClapMyTipsDataActivity.startActivity(caller, tip);
        AppHost.launch(AppHost.nextStarted());
        assertTrue(AppHost.waitFor(() -> "便签不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
