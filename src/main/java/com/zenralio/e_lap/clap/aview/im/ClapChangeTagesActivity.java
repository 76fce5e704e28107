/*
 * Loads its content through a ClapaaaPresenter, held as a ClapPresenter, with this activity as its
 * ClapaaaaInterf view. initView creates the presenter and calls init once. The get view repeats
 * that load and the cle view closes the screen, and each first dismisses the no-data dialog.
 * onDestroy calls removeHandler on the presenter.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

public class ClapChangeTagesActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {
    private ClapPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_copy);
    }

    @Override
    protected void assignViews() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if initView never ran, so the check keeps teardown from failing
        // in that case.
        if (presenter != null) {
            presenter.removeHandler();
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.title_text_right));

    }

    @Override
    protected void initView() {
        presenter = new ClapaaaPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                // Retrying calls init again on the same presenter instance rather than creating a
                // new one.
                presenter.init();
                break;

            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }
}
