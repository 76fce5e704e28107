/*
 * Shows a class room's chat messages in a ListView and sends new ones, acting as the view for
 * ClapRoomPresenter. The presenter is created in initView and refreshes there, and it refreshes
 * again each time the page becomes visible. It hands the resulting list to setAdapter, and getID
 * gives it the newest shown message id, while getContent and getRoomId expose the text and room
 * for sending. Hiding the page removes the presenter's handler, and destroying the page stops the
 * presenter's two timer tasks.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ChatMsgViewAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIRoomList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.presenter.ClapRoomPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * * 描述：大堂课消息列表
 */
@ContentView(R.layout.clap_fragment_my_room)
public class ClapRoomFragment extends ClapBaseFragment implements ClapIRoomList, AdapterView.OnItemClickListener {
    @ViewInject(R.id.my_listview)
    ListView recyclerView;
    @ViewInject(R.id.buttonSendMessage)
    ImageView buttonSendMessage;//发送
    @ViewInject(R.id.editTextMessage)
    EditText editTextMessage;//编辑框
    @ViewInject(R.id.ll_edit)
    RelativeLayout ll_edit;

    private ArrayList<ClapRoom> allList;//存放课程数据处理后的集合

    private ArrayList<ClapKid> list;
    private ClapRoomPresenter presenter;

    private ChatMsgViewAdapter kidsAdapter;
    private String chatroom_id;//课程id

    private boolean isAra = true;


    @Override
    protected void initView() {
        // The room id is taken from the host activity's "chatroom_id" intent extra and handed to
        // the presenter through getRoomId.
        chatroom_id = getActivity().getIntent().getStringExtra("chatroom_id");
        presenter = new ClapRoomPresenter(mContext, this);
        presenter.refresh();

    }

    /**
     * 可见时刷新消息列表，不可见时移除 handler
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见
            // presenter is null before initView; in that case the first refresh happens in
            // initView instead.
            if (presenter != null) {
                presenter.refresh();
            }
        } else {//不可见
            // isVisible is inherited; the handler is removed once per hide and the flag is reset.
            if (isVisible) {
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void assignViews(View view) {
        recyclerView.setOnItemClickListener(this);
        buttonSendMessage.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timer tasks are stopped when the fragment is destroyed.
        presenter.stopImageTimerTask();
        presenter.stopItemTimerTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage:
                // Sending is left to the presenter; getContent and getRoomId below expose the text
                // and room id.
                presenter.send();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.refresh();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean isAll) {
    }


    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        // Unchecked cast that expects ClapRoom items. The first call builds the adapter with the
        // current user's uniqid; later calls swap the list into the same adapter and redraw. The
        // method always returns null.
        this.allList = (ArrayList<ClapRoom>) allList;
        if (this.kidsAdapter == null) {
            kidsAdapter = new ChatMsgViewAdapter(mContext, this.allList, presenter.getMyUserUniqid());
            recyclerView.setAdapter(kidsAdapter);
        } else {
            kidsAdapter.setList(this.allList);
            kidsAdapter.notifyDataSetChanged();
        }
        // setStackFromBottom only acts when the value changes, so it is switched off first;
        // turning it back on then forces a relayout that pins the list to its newest, bottom row.
        if (recyclerView.isStackFromBottom())
            recyclerView.setStackFromBottom(false);
        recyclerView.setStackFromBottom(true);
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, inflate);
        return inflate;
    }


    @Override
    public void setContent() {
        editTextMessage.setText("");
    }

    @Override
    public String getContent() {
        return editTextMessage.getText().toString();
    }

    @Override
    public String getRoomId() {
        return chatroom_id;
    }

    @Override
    public String getID() {
        // Returns the id of the last item as a string, or "0" when nothing is loaded; for example,
        // items with ids 12, 13 and 15 give "15".
        String last_id = "0";
        if (allList == null || allList.isEmpty()) {
            return last_id;
        }

        // 取最后一条消息的 id
        last_id = "" + allList.get(allList.size() - 1).id;
        return last_id;

    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
