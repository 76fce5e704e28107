/*
 * Covers the personal message centre, the news list and the push-message dialog, each against the
 * server returned by Ui.start. The message list opens either a plain text screen or a product list
 * depending on the row, and every message opened is recorded in message_reads. A news item
 * inserted into the store appears in the news list and its detail screen. The push dialog reads
 * JSON from the "jpush" extra. It then opens the message list, closes on acknowledgement, or
 * finishes at once for a type or text it does not show.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapJpushDialogActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity2;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsDataActivity;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Messages and news: the lists, each kind of message, a news item, and a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class MessageNewsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
    }

    @Test
    public void messagesOpenByKindAndNewsOpenWithTheirText() {
        Activity list = AppHost.launch(Ui.intent(ClapMyMessageListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.awaitRow(rows, "系统通知");
        Ui.awaitRow(rows, "为您推荐");
        Ui.awaitRow(rows, "2024-03-02 08:00");

        // Row 1 is a text message and opens the plain text screen; row 0 carries products and
        // opens the second data screen.
        Ui.clickRow(rows, 1, R.id.ll_order_itme);
        Activity text = Ui.open(ClapMyMessageDataActivity.class);
        Ui.awaitText(text, "益乐宝春季课程上线啦，欢迎体验。");

        Ui.clickRow(rows, 0, R.id.ll_order_itme);
        Activity products = Ui.open(ClapMyMessageDataActivity2.class);
        ListView items = products.findViewById(R.id.lv_product);
        Ui.awaitRow(items, "感统训练课");
        // Tapping a product passes its product_id to the product screen.
        items.performItemClick(Ui.row(items, 0), 0, 0);
        Intent product = Ui.started(ClapProductDataActivity.class);
        assertEquals("3001", product.getStringExtra("product_id"));
        // Both opened messages were reported as read, one row each.
        assertEquals(2, server.store.all("message_reads").size());

        JSONObject piece = new JSONObject();
        piece.put("topic", "春季出游注意事项");
        piece.put("author", "益乐宝编辑部");
        piece.put("content", "注意防晒和补水，带好宝宝的备用衣物。");
        piece.put("created_time", "2024-03-10 09:00:00");
        // The news item inserted here, with its topic, author, content and time, is what the news
        // list must then show.
        server.store.insert("news", "id", piece);
        Activity news = AppHost.launch(Ui.intent(ClapMyNewsListActivity.class));
        RecyclerView newsRows = news.findViewById(R.id.recyclerView);
        Ui.awaitRow(newsRows, "春季出游注意事项");
        Ui.clickRow(newsRows, 0, R.id.ll_order_itme);
        Activity item = Ui.open(ClapMyNewsDataActivity.class);
        Ui.awaitText(item, "注意防晒和补水，带好宝宝的备用衣物。");
        // On the detail screen the author shows behind a sender prefix.
        Ui.awaitText(item, "发送人：益乐宝编辑部");
    }

    @Test
    public void aPushedMessageIsMarkedReadAndOpensTheMessageCentre() {
        // Type 11 with a msg_id is a message: the dialog shows txt, and its go button reports
        // msg_id as read and opens the message list.
        Activity push = AppHost.launch(Ui.intent(ClapJpushDialogActivity.class)
                .putExtra("jpush", "{\"type\":11,\"txt\":\"您有一条新消息\",\"msg_id\":\"6002\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(push).contains("您有一条新消息"));
        AppHost.clickText(dialog.getWindow().getDecorView(), "去看看");
        Ui.await(() -> server.store.find("message_reads", "msg_id", "6002") != null, "read reported");
        Ui.started(ClapMyMessageListActivity.class);
        // The dialog activity finishes after handing over to the list.
        assertTrue(push.isFinishing());

        Activity notice = AppHost.launch(Ui.intent(ClapJpushDialogActivity.class)
                .putExtra("jpush", "{\"type\":12,\"txt\":\"课程明天开始\"}"));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        assertTrue(notice.isFinishing());

        // Type 5 and text that is not JSON both make the activity finish as soon as it is
        // launched.
        assertTrue(AppHost.launch(Ui.intent(ClapJpushDialogActivity.class).putExtra("jpush", "{\"type\":5}")).isFinishing());
        assertTrue(AppHost.launch(Ui.intent(ClapJpushDialogActivity.class).putExtra("jpush", "不是消息")).isFinishing());
    }

    @Test
    public void aGuestSeesOnlyTheMessagesForEveryone() {
        // An empty uniqid stands for a guest, who is shown only the one message for everyone.
        SP.saveUserInfo(RuntimeEnvironment.getApplication(), "uniqid", "");
        Activity list = AppHost.launch(Ui.intent(ClapMyMessageListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.awaitRow(rows, "系统通知");
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
