/*
 * Drives a chat room. loading() posts the room_id and id to the record-list endpoint, send() posts
 * typed content to the add endpoint, and apiRequestSuccess routes each reply by its path. A
 * fetched batch is kept in list_new, and runnable on handler feeds it to the adapter in slices,
 * each appended to mList through spileData. Each slice, and each empty or error list reply,
 * reschedules mImageTimerTask, so refresh() runs 3000 ms after the last of them. The two Handlers
 * are separate, so the slice feed and the refresh timer are cancelled independently.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIRoomList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.bean.ClapRoomChat;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapRoomPresenter extends ClapPresenter {

    private ClapIRoomList uiView;
    private ClapaaaModel model;

    /**
     * Collects every slice handed to the adapter. Nothing in this class clears it, so each batch
     * is appended after the earlier ones.
     */
    private ArrayList<ClapRoom> mList = new ArrayList<>();

    public ClapRoomPresenter(Context context, ClapIRoomList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    public String getMyUserUniqid() {
        return model.getUid();
    }

    @Override
    public void loading() {

        ClapPost.Room room = new ClapPost.Room();
        room.room_id = uiView.getRoomId();
        room.id = uiView.getID();

        action = new ClapApiAction(mContext, "/chatroom/chatrecord_list", room, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Null or empty content only shows a toast and sends nothing. Otherwise the same room_id and
     * id as loading() are posted, with the content added.
     */
    public void send() {
        String content = uiView.getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请写点内容吧");
        } else {
            ClapPost.Room room = new ClapPost.Room();
            room.room_id = uiView.getRoomId();
            room.id = uiView.getID();
            room.content = content;

            action = new ClapApiAction(mContext, "/chatroom/add_chatrecord", room, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (path) {
            case "/chatroom/chatrecord_list":
                // A non-zero code on the list reply schedules refresh() again through the 3 s
                // timer, the same as an empty list.
                if (model.getCode() == 0) {
                    ClapRoomChat comment = model.getBean(ClapRoomChat.class);
                    // A null bean with code 0 does nothing at all, not even scheduling the timer.
                    if (comment != null) {
                        list_new = comment.chatrecord_list;
                        // A null list only ends load-more and schedules nothing. An empty list
                        // only schedules refresh() in 3 s.
                        if (list_new == null) {
                            uiView.loadMoreComplete(false);
                        } else if (list_new.size() == 0) {
                            startImageTimerTask();
                        } else {
                            // TIME always ends at 100 ms. Example: 250 records give index = 250 /
                            // 100 = 2, so slices of 2 are posted every 100 ms. Under 100 records,
                            // index is 0 and is clamped to 1.
                            TIME = list_new.size() / 10 / 10;
                            TIME = 100;
                            index = list_new.size() / TIME;
                            if (index < 1) {
                                index = 1;
                            }
                            // Cancels any slice feed still running from an earlier batch and
                            // restarts at slice 0 before posting the first slice.
                            handler.removeCallbacks(runnable);
                            page_item = 0;
                            handler.postDelayed(runnable, TIME);
                        }
                    }
                }else{
                    startImageTimerTask();
                }
                break;
            case "/chatroom/add_chatrecord":
                if (model.getCode() == 0) {
                    // On a successful send the view's setContent() is called and refresh() runs
                    // straight away, without waiting for the timer.
                    uiView.setContent();
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
        }
    }

    ArrayList<ClapRoom> list_new;

    @Override
    public void apiRequestFail(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    /**
     * Each slice restarts the 3 s timer, so refresh() fires only 3 s after the final slice. Null
     * input is ignored.
     */
    public void spileData(ArrayList<ClapRoom> list_new) {
        if (list_new == null) return;
        startImageTimerTask();
        mList.addAll(list_new);
        uiView.setAdapter(mList);
    }

    public void startImageCycle() {
        startImageTimerTask();
    }

    public void pushImageCycle() {
        stopImageTimerTask();
    }

    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {
        @Override public void run() {
            refresh();
        }
    };

    /**
     * Removing first leaves at most one pending mImageTimerTask.
     */
    private void startImageTimerTask() {
        stopImageTimerTask();
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    public void stopItemTimerTask() {
        handler.removeCallbacks(runnable);
    }

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * State shared by apiRequestSuccess and runnable: TIME is the delay in ms between slices,
     * index is the slice size, and page_item is the number of the next slice.
     */
    int TIME = 100;
    int index = 1;
    int page_item = 0;
    Handler handler = new Handler();
    // Hands list_new to the adapter in chunks of index items, one chunk every TIME ms
    Runnable runnable = new Runnable() {

        public void run() {
            try {
                ArrayList<ClapRoom> list = new ArrayList<>();
                // Example with 5 records and index 2: the slices are [0,2), [2,4) and [4,5). After
                // the third, end equals size, so nothing is reposted.
                int end = (page_item + 1) * index < list_new.size() ? (page_item + 1) * index : list_new.size();
                list.addAll(list_new.subList(page_item * index, end));
                spileData(list);
                page_item++;
                if (end < list_new.size()) {
                    handler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
