/*
 * Tool screen that takes an "account" extra, shows three clickable entry views, and relays results
 * for request codes 7101 and 7102 back to its own caller. The static startActivityForResult is the
 * intended entry: it stores the account that initView reads back. The presenter is created in
 * initView but only loaded when the get view is tapped. The activity also serves as a
 * TAdapterDelegate describing a single, always-enabled view type.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import java.util.ArrayList;

public class ClapIMtoolActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf, TAdapterDelegate {
    private TextView tvKnowledge;
    private TextView tvAnswer;
    private TextView tvStore;
    private ClapPresenter presenter;
    private Intent intent;
    private String account;
    /**
     * Receives the list relayed for request 7101. It is kept as a field but only used inside
     * onActivityResult.
     */
    ArrayList<IMMessage> messageList;
    private IMMessage message;


    /**
     * The requestCode is chosen by the caller and is the code this activity answers to when it
     * later calls setResult. Launching without this helper leaves account null, because
     * getStringExtra returns null for a missing key.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String account) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapIMtoolActivity.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_tool);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_tool));

    }

    @Override
    protected void assignViews() {
        // Each entry view sends its clicks to this activity's onClick.
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvStore.setOnClickListener(this);
        tvAnswer = (TextView) findViewById(R.id.tv_answer);
        tvAnswer.setOnClickListener(this);
        tvKnowledge = (TextView) findViewById(R.id.tv_knowledge);
        tvKnowledge.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        // Unlike similar screens, init is not called here. The first load waits for a tap on the
        // get view.
        presenter = new ClapaaaPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();

                break;

            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7101 返回消息列表，7102 返回单条消息，均原样回传给调用方
        switch (requestCode) {
            case 7101:
                if (resultCode == RESULT_OK) {
                    // data must be non-null whenever resultCode is RESULT_OK. The serializable
                    // extra is cast back to an ArrayList of IMMessage and put under the same key
                    // for the caller.
                    messageList = (ArrayList<IMMessage>) data.getSerializableExtra("messageList");
                    intent = new Intent();
                    intent.putExtra("messageList", messageList);
                    setResult(RESULT_OK, intent);
                    // finish follows setResult so the caller receives the relayed data. For any
                    // result other than RESULT_OK, nothing is set and this screen stays open.
                    finish();
                }
                break;
            case 7102:
                if (resultCode == RESULT_OK) {
                    // Same relay as 7101, but for one message under the "message" key.
                    IMMessage resultMessage = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", resultMessage);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * As an adapter delegate it reports one view type, a null holder class for every position, and
     * every position enabled.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }


}
