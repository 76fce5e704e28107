/*
 * Shows a coupon's detail text in a single TextView. The static startActivity helper puts the text
 * into the "param" extra, initView reads it back, and setData writes it into tv_content.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_about_about)
public class ClapMyCouponsDataTextActivity  extends ClapBaseActivity implements ClapaaaaInterf {
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    private ClapMyCouponsDataPresenter presenter;

    /**
     * Callers such as the coupon add screen pass a coupon's detail string, which becomes the
     * "param" extra.
     */
    public static void startActivity(Context context, String data) {
        Intent intentt = new Intent();
        intentt.setClass(context, ClapMyCouponsDataTextActivity.class);
        intentt.putExtra("param", data);
        context.startActivity(intentt);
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
        settvTitleText("详情");
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // param is kept so that getID can return the same text.
        param = getIntent().getStringExtra("param");
        setData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the no-data dialog here also closes this screen.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // presenter is not assigned in this class, so this check keeps the retry from
                // calling into a null presenter.
                if (presenter != null) {
                    presenter.init();
                }
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object o) {
        // The base setData runs first, then the object is cast to String; passing any other type
        // would throw.
        super.setData(o);
        String content = (String) o;
        tv_content.setText(content);
    }
}
