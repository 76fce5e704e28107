/*
 * Shows one tip read-only: the tip's topic becomes the screen title and its content fills the text
 * field. Unlike the add screen, the presenter is started at once in initView rather than on a
 * button press. The presenter reads the tip id through getID, and its setData callback rewrites
 * the field from the tip held here.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_tips_data)
public class ClapMyTipsDataActivity extends ClapBaseActivity implements ClapIPublicData {

    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.et_title)
    EditText et_title;

    private ClapMyTipsDataPresenter presenter;
    private ClapMyTip myTip;

    /**
     * Puts the tip under "tip", the key that initView reads back.
     */
    public static void startActivity(Context context, ClapMyTip myTip) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyTipsDataActivity.class);
        intent.putExtra("tip", myTip);
        context.startActivity(intent);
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
    protected void assignViews() {

    }


    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_activity_my__tips_add));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void initView() {
        myTip = (ClapMyTip) getIntent().getSerializableExtra("tip");
        if (myTip != null) {
            settvTitleText(getResources().getString(R.string.title_activity_my__tips_edit));
            // This overwrites the title set on the line above, so the topic is what stays shown.
            settvTitleText(myTip.topic);
            et_content.setText(myTip.content);
        }
        presenter = new ClapMyTipsDataPresenter(this, this);
        // The load starts as soon as the view is set up, with no user action.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        // Reads the passed tip directly, so the screen has to be opened with a non-null "tip"
        // extra.
        return myTip.tip_id;
    }

    @Override
    public void setData(Object o) {
        // The argument is ignored; the field is refilled from the tip passed at start.
        et_content.setText(myTip.content);
    }
}
