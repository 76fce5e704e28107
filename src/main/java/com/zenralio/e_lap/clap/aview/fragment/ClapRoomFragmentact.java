/*
 * Activity version of the class room chat screen, using the same layout and ClapRoomPresenter as
 * ClapRoomFragment. The presenter is created and refreshed in initView and passes its list to
 * setAdapter. The ClapIRoomList getters give it the last message id, the text and the room id,
 * which here is always "1", and this activity has no visibility handling. Destroying the activity
 * stops the presenter's image timer task.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ChatMsgViewAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRoomList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.presenter.ClapRoomPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：大堂课Activity
 */
@ContentView(R.layout.clap_fragment_my_room)
public class ClapRoomFragmentact extends ClapBaseActivity implements ClapIRoomList, AdapterView.OnItemClickListener {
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
    private boolean isAra = true;

    @Override
    protected void initView() {
        // The activity serves as both the context and the view for the presenter.
        presenter = new ClapRoomPresenter(this, this);
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stopImageTimerTask();
    }

    @Override
    public void assignViews() {
        // Takes no view argument, unlike the fragment version; wires list item clicks and the send
        // button to this activity.
        recyclerView.setOnItemClickListener(this);
        buttonSendMessage.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage:
                presenter.send();
                break;
            // get dismisses the no-data dialog and reloads; cle only dismisses it.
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
        // Same adapter logic as the fragment: the adapter is built once with the user's uniqid,
        // and afterwards the list is replaced and redrawn. The stackFromBottom toggle forces the
        // list to re-anchor at its newest row.
        this.allList = (ArrayList<ClapRoom>) allList;
        if (this.kidsAdapter == null) {
            kidsAdapter = new ChatMsgViewAdapter(this, this.allList, presenter.getMyUserUniqid());
            recyclerView.setAdapter(kidsAdapter);
        } else {
            kidsAdapter.setList(this.allList);
            kidsAdapter.notifyDataSetChanged();
        }
        if (recyclerView.isStackFromBottom())
            recyclerView.setStackFromBottom(false);
        recyclerView.setStackFromBottom(true);
        return null;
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
        // Returns the fixed room id "1" instead of reading an intent extra.
        return "1";
    }

    @Override
    public String getID() {
        // Returns the last item's id as a string, or "0" when the list is empty; for example, a
        // last item with id 42 gives "42".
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
        // Uses the activity's own window token to hide the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


}
