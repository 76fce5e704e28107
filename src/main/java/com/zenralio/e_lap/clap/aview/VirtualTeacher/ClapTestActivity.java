/*
 * Screen that loads its content through a ClapaaaPresenter created in initView, identified by the
 * string "param" extra that getID returns. The "get" button dismisses the no-data dialog and runs
 * init again; the "cle" button dismisses the dialog and closes the screen. onDestroy removes the
 * presenter's handler and drops the presenter.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

/**
 * 虚拟老师
 */
@ContentView(R.layout.aaa_copy)
public class ClapTestActivity extends ClapBaseActivity implements ClapaaaaInterf {


    /**
     * Starts this screen with param as the "param" extra, which initView reads back and getID
     * returns.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTestActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    private ClapaaaPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if initView never ran, and it is set to null so it is not used
        // after destruction.
        if (null != presenter) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_text_right));

        setNaviLeftBackOnClickListener();
    }


    @Override
    protected void initView() {
        // param is read before the presenter is created and initialised, so getID already returns
        // it while loading runs.
        param = getIntent().getStringExtra("param");
        presenter = new ClapaaaPresenter(this, this);
        presenter.init();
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
    protected void assignViews() {


    }


    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }
}
