/*
 * Takes one post end to end through the forum screens against the server returned by Ui.start. It
 * opens a section from the home list, writes a post with a photo from the album, and sees the post
 * listed and found by search. It then comments on the post, likes it once, and reopens the section
 * list to read the updated count. Each step waits on what the server returns and checks its store
 * and stored files. photo writes a small PNG to a temp file whose Uri is handed back as the
 * album's result.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumAddActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumListActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumSearchActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

/** The forum: sections, a post written with a photo, listed, found, commented and liked. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
    }

    @Test
    public void aPostWrittenWithAPhotoIsListedFoundCommentedAndLiked() throws Exception {
        Activity home = AppHost.launch(Ui.intent(ClapForumHomeActivity.class));
        Ui.awaitText(home, "早教课堂");
        RecyclerView forums = home.findViewById(R.id.recyclerView);
        // Row 1 of the home list is section 6002, which has sub-sections, so the same home
        // activity opens again to list them.
        Ui.clickRow(forums, 1, R.id.ll_itme);
        Activity sections = Ui.open(ClapForumHomeActivity.class);
        // The sub-section screen gets the parent section's id in "param".
        assertEquals("6002", sections.getIntent().getStringExtra("param"));
        Ui.awaitRow(sections.findViewById(R.id.recyclerView), "1-3岁");

        // Back on the first home screen, row 0 opens the post list instead.
        Ui.clickRow(forums, 0, R.id.ll_itme);
        Activity list = Ui.open(ClapForumListActivity.class);
        RecyclerView posts = list.findViewById(R.id.recyclerView);
        Ui.awaitRow(posts, "第一次带宝宝去早教");

        // write a post with a photo picked from the album
        AppHost.click(list.findViewById(R.id.iv_add_forum));
        // The intent is kept so that the add screen's result can be returned to the list later.
        Intent addIntent = Ui.started(ClapForumAddActivity.class);
        Activity add = AppHost.launch(addIntent);
        AppHost.click(add.findViewById(R.id.iv_add_photo_1));
        // The photo button shows a choice dialog, and its item 1 starts the album pick for a
        // result.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        // The photo file is fed back as the picked result, in the same form the album would hand
        // back.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        ((EditText) add.findViewById(R.id.et_title)).setText("宝宝学走路的小窍门");
        ((EditText) add.findViewById(R.id.et_content)).setText("扶着小推车走，宝宝更有信心。");
        AppHost.click(add.findViewById(R.id.bt_send));
        // The add screen finishes once the post is accepted; the store then holds it under section
        // 6001.
        Ui.await(add::isFinishing, "post sent");
        assertEquals(1, server.store.where("forum_postings", "title", "宝宝学走路的小窍门").size());
        JSONObject post = server.store.find("forum_postings", "title", "宝宝学走路的小窍门");
        assertEquals("6001", post.getString("forum_id"));
        assertEquals(1, post.getJSONArray("images").size());
        // One image name is stored with the post, and the server's files hold non-empty bytes
        // under that name.
        assertTrue(server.files.get(post.getJSONArray("images").getString(0)).length > 0);

        // Returning the add screen's result makes the list reload, so the new post appears.
        Ui.returnResult(list, addIntent, add);
        Ui.awaitRow(posts, "宝宝学走路的小窍门");

        // found by the search of the section
        AppHost.click(list.findViewById(R.id.iv_search));
        Activity search = Ui.open(ClapForumSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("走路");
        AppHost.click(search.findViewById(R.id.iv_search));
        Ui.awaitRow(search.findViewById(R.id.recyclerView), "宝宝学走路的小窍门");
        Ui.clickRow(search.findViewById(R.id.recyclerView), 0, R.id.ll_itme);
        Activity data = Ui.open(ClapForumDataActivity.class);
        ListView floors = data.findViewById(R.id.xlistview);
        Ui.awaitRow(floors, "扶着小推车走，宝宝更有信心。");
        // The post's single image shows as the one child of Image_layout.
        assertEquals(1, ((android.view.ViewGroup) data.findViewById(R.id.Image_layout)).getChildCount());

        // commented: the floor is listed
        ((EditText) data.findViewById(R.id.edt_send)).setText("学到了，谢谢分享");
        AppHost.click(data.findViewById(R.id.bottom_send));
        Ui.awaitRow(floors, "学到了，谢谢分享");
        // The first comment on a new post is floor 1.
        assertEquals("1楼", ((TextView) Ui.row(floors, 0).findViewById(R.id.tv_floor)).getText().toString());

        // liked once; a second like is refused and the count stays
        TextView likes = data.findViewById(R.id.tv_number);
        assertEquals("0", likes.getText().toString());
        AppHost.click(data.findViewById(R.id.iv_like));
        Ui.await(() -> "1".equals(likes.getText().toString()), "1 like");
        AppHost.click(data.findViewById(R.id.iv_like));
        Ui.await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), "refusal");
        // The refused second like leaves the count at 1.
        assertEquals("1", likes.getText().toString());

        // the counts follow in the section's list
        list.finish();
        // The list is launched again with the same section so that it fetches fresh counts.
        Activity again = AppHost.launch(Ui.intent(ClapForumListActivity.class)
                .putExtra("forum_home", list.getIntent().getSerializableExtra("forum_home")));
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        Ui.awaitRow(rows, "宝宝学走路的小窍门");
        // Row 1 holds the new post, placed behind the section's pinned post, and it shows its one
        // comment.
        assertEquals("1", ((TextView) Ui.row(rows, 1).findViewById(R.id.tv_comment_number)).getText().toString());
    }

    /** A small picture in the app's files, as the album would hand back. */
    static File photo() throws Exception {
        // Creates a 40 by 30 ARGB bitmap and writes it as a PNG at quality 100; try-with-resources
        // closes the stream before the file is returned.
        File file = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
