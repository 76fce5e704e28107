/*
 * Shows one inbox message in detail. Callers open it through startActivity, which passes the
 * message id under "param"; initView copies it into param, which getID returns, and starts the
 * presenter's load. Results arrive in setData, which fills the views and only then reveals the
 * content block hidden in assignViews. From here the user can jump to the related forum post,
 * retry a failed load or leave.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapForumMyMessageDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收件箱回复
 */
@ContentView(R.layout.clap_activity_forum_my_message_data)
public class ClapForumMyMessageDataActivity extends ClapBaseActivity implements ClapIPublicData {

    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_essence)
    ImageView iv_essence;
    @ViewInject(R.id.tv_look)
    TextView tv_look;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_my_title)
    TextView tv_my_title;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.ll_all)
    LinearLayout ll_all;

    private ClapForumMyMessageDataPresenter presenter;

    /**
     * Set only by setData; the post link reads posting_id from it.
     */
    ClapForumMyMessage data;


    /**
     * A static entry point so callers need only the message id; the extra key must match the one
     * initView reads.
     */
    public static void startActivity(Context mContext, String message_id) {
        Intent intent = new Intent();
        intent.setClass(mContext, ClapForumMyMessageDataActivity.class);
        intent.putExtra("param", message_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_title_my_inbox));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {
        tv_look.setOnClickListener(this);
        // The content stays hidden until setData has something to show, so an empty layout never
        // flashes.
        ll_all.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumMyMessageDataPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // get and cle come from the shared no-data dialog: get retries the load, while cle
        // dismisses the dialog and closes the screen.
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.init();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();

                break;
            case R.id.tv_look:
                ClapForumDataActivity.startActivity(ClapForumMyMessageDataActivity.this, data.posting_id);
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: the presenter is expected to deliver a ClapForumMyMessage.
        this.data = (ClapForumMyMessage) data;
        ll_all.setVisibility(View.VISIBLE);
        tv_my_title.setText(this.data.posting_title);
        tv_state.setText(this.data.title);
        // Flag fields are strings compared against "1" with the constant first. A null flag
        // therefore does not throw; it takes the else branch, leaving badges hidden and the post
        // link shown.
        if ("1".equals(this.data.top)) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if ("1".equals(this.data.essence)) {
            iv_essence.setVisibility(View.VISIBLE);
        } else {
            iv_essence.setVisibility(View.GONE);
        }
        // When delete is "1" the link to the post is hidden, so it cannot be opened from here.
        if ("1".equals(this.data.delete)) {
            tv_look.setVisibility(View.GONE);
        } else {
            tv_look.setVisibility(View.VISIBLE);
        }
        tv_content.setText(this.data.content);

        String date = this.data.created_time;
        // Values longer than ten characters lose their last three; for example, a 19-character
        // timestamp shows as its first 16 characters. Shorter or empty values leave the field
        // blank.
        if (!TextUtils.isEmpty(date) && date.length() > 10) {
            tv_time.setText(date.substring(0, date.length() - 3));
        } else {
            tv_time.setText("");
        }

    }
}
