/*
 * Shows a submit screen for one item identified by a "param" string extra. The static
 * startActivity puts that extra on the intent. initView copies it into the inherited param field,
 * then creates a ClapaaaPresenter bound to this activity and calls init(). getID returns the same
 * string.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_live_activity_submit)
public class ClapActivitySubmit extends ClapBaseActivity implements ClapaaaaInterf
{
    private ClapaaaPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle()
    {
        settvTitleText(getResources().getString(R.string.title_text_right));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews()
    {

    }

    @Override
    protected void initView()
    {
        // param must be read before the presenter is created and initialized, because getID
        // returns this field. If the extra is absent, param is null.
        param = getIntent().getStringExtra("param");
        presenter = new ClapaaaPresenter(this, this);
        presenter.init();
    }


    /**
     * Static entry point: callers pass the id string that getID later returns.
     */
    public static void startActivity(Context context, String param)
    {
        Intent intent = new Intent();
        intent.setClass(context, ClapActivitySubmit.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // get reruns presenter.init() after closing the no-data dialog; cle closes that dialog
            // and finishes the activity.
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
    public String getID()
    {
        return param;
    }

    @Override
    public void setData(Object data)
    {
        super.setData(data);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Once the activity is destroyed, the presenter's handler is removed and the reference is
        // cleared.
        if (presenter!=null)
        {
            presenter.removeHandler();
            presenter = null;
        }
    }
}
