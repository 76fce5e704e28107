/*
 * Collects a class review made of three star ratings, free text and the chatroom id. The presenter
 * pulls these through the ClapIRoomFeedback getters when bt_send triggers submit, and answers back
 * through setSuccess and hideKeyboard. The retry button re-runs the presenter's init.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIRoomFeedback;
import com.zenralio.e_lap.clap.presenter.ClapRoomFeedbackPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * * 描述：堂课评价
 */
@ContentView(R.layout.clap_fragment_my_room_feedback)
public class ClapRoomFeedbackFragment extends ClapBaseFragment implements ClapIRoomFeedback {
    @ViewInject(R.id.bt_send)
    TextView bt_send;//发送
    @ViewInject(R.id.rating_interesting)
    RatingBar rating_interesting;//有趣性
    @ViewInject(R.id.rating_setting)
    RatingBar rating_setting;//合理性
    @ViewInject(R.id.rating_quality)
    RatingBar rating_quality;//品质性

    @ViewInject(R.id.et_content)
    EditText et_content;//评价内容
    private ClapRoomFeedbackPresenter presenter;
    private DisplayImageOptions options;
    private String chatroom_id;//课程id


    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        presenter = new ClapRoomFeedbackPresenter(mContext, this);
        // The room id comes from the host activity's "chatroom_id" intent extra and is returned
        // unchanged by getID; it is null if the extra is absent.
        chatroom_id = getActivity().getIntent().getStringExtra("chatroom_id");
        options = ImageLoaderUtil.getCircleImageOptions();
        // Routes the send button to onClick below.
        bt_send.setOnClickListener(this);
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                presenter.submit();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; the injection that follows binds the @ViewInject
        // fields, which stay null until it runs.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, inflate);
        return inflate;
    }

    @Override
    public int getQuality() {
        // The int cast drops any half star, so a rating of 3.5 is reported as 3; the other two
        // getters behave the same way.
        return (int) rating_quality.getRating();
    }

    @Override
    public int getReasonable() {
        return (int) rating_setting.getRating();
    }

    @Override
    public int getInteresting() {
        return (int) rating_interesting.getRating();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void setSuccess() {
        // After a successful submit only the text is cleared; the three ratings keep their values.
        et_content.setText("");
    }

    @Override
    public String getID() {
        return chatroom_id;
    }

    @Override
    public void hideKeyboard() {
        // Hides the soft keyboard using the window token of the activity's decor view, so it works
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
