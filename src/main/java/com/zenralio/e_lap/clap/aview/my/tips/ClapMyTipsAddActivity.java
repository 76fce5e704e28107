/*
 * Creates, edits or shows one tip, picking the mode in initView from the optional serialized "tip"
 * extra and the "is_edit" flag. With no tip it is an empty add form with a save button, with a tip
 * and is_edit it is a prefilled edit form with save, and otherwise it is a prefilled read-only
 * view. The save button and the dialog retry both call presenter.init(), and the presenter reads
 * the form back through the getters here. When the presenter calls setData, the screen closes
 * through mFinishResult.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapTipsAdd;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsAddPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_tips_add)
public class ClapMyTipsAddActivity extends ClapBaseActivity implements ClapTipsAdd {

    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.et_title)
    EditText et_title;


    /**
     * Empty for a new tip; initView replaces it with the passed tip's id.
     */
    private String tip_id = "";
    /**
     * Stays true only when no tip extra was passed, which tells the presenter to create rather
     * than update.
     */
    private boolean isAdd = true;
    private ClapMyTipsAddPresenter presenter;
    private ClapMyTip myTip;
    /**
     * initView always overwrites this from the intent, so the initial true has no effect.
     */
    private boolean is_edit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter only exists after initView, so it is checked before its handler is removed
        // and the reference dropped.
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
        // An absent flag defaults to false, so a tip passed without "is_edit" opens read-only.
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        if (myTip != null) {
            if (is_edit) {
                settvTitleText(getResources().getString(R.string.title_activity_my__tips_edit));
                setTv_rightText(getResources().getString(R.string.clap_title_right_save));
                setTvRightOnClickListener(this);
            } else {
                settvTitleText(getResources().getString(R.string.title_activity_my__tips_data));
                et_title.setEnabled(false);
                et_content.setEnabled(false);
            }
            et_title.setText(myTip.topic);
            et_content.setText(myTip.content);
            tip_id = myTip.tip_id;
            isAdd = false;
        } else {
            setTv_rightText(getResources().getString(R.string.clap_title_right_save));
            setTvRightOnClickListener(this);
        }
        // The tv_right save action depends on this presenter, so it is created in every mode.
        presenter = new ClapMyTipsAddPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This only fires in add or edit mode, because that is the only time the listener is
            // set.
            case R.id.tv_right:
                presenter.init();
                break;
            // Both dialog buttons dismiss the no-data dialog. cle then closes the screen, and get
            // retries the presenter.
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
        return tip_id;
    }

    @Override
    public void setData(Object o) {
        // The argument is ignored; any call means the operation finished, so the screen ends.
        mFinishResult();
    }

    @Override
    public String gettitle() {
        return et_title.getText().toString();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public String getTipId() {
        // This gives the same value as getID, because tip_id is copied from myTip whenever myTip
        // is non-null and is "" otherwise.
        if (myTip != null)
            return myTip.tip_id;
        return "";
    }

    @Override
    public boolean getIsAdd() {
        return isAdd;
    }

}
