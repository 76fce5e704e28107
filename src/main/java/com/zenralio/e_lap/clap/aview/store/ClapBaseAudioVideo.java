/*
 * Base activity for audio and video screens that reports viewing time to a
 * ClapAudioVideoPresenter. onCreate builds the presenter with this activity as both context and
 * view, and reads product_id and product_type from the launching intent. The presenter's submit is
 * called on every resume and every pause. The ClapIAudio getters expose the product id, the
 * product type, the watch id stored by setData, and the elapsed time in whole seconds. Apart from
 * setData, the view callbacks do nothing here.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenralio.e_lap.clap.aview.interf.ClapIAudio;
import com.zenralio.e_lap.clap.presenter.ClapAudioVideoPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

/**
 * 语音视频界面的基类，界面显示和隐藏时提交观看时长
 */

public class ClapBaseAudioVideo extends Activity implements ClapIAudio{
    /**
     * Created in onCreate, so the submit calls in onResume and onPause depend on subclasses
     * calling super.onCreate first.
     */
    protected ClapAudioVideoPresenter presenter;
    protected String product_id,product_type,url;
    protected String watch_id;
    /**
     * Subclasses keep this updated in milliseconds, and getDuration turns it into seconds.
     */
    protected double progressTime;//计时器的毫秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClapAudioVideoPresenter(this, this);
        product_id = getIntent().getStringExtra("product_id");
        product_type = getIntent().getStringExtra("product_type");
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.submit();//当界面Resume的时候，提交一下
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.submit();//当界面Pause的时候，提交一下
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ================================= 视图的操作 ===========================
    @Override
    public void setData(Object o) {
        // The presenter hands back the watch id as an Object; anything that is not a String throws
        // ClassCastException here.
        watch_id=(String)o;
    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showNoDataDialog() {

    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int result) {

    }

    @Override
    public void mFinishResult(int result, Intent intent) {

    }

    @Override
    public void mFinish() {

    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    // ====================================  实现接口 =============================
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getProductId() {
        return product_id;
    }

    @Override
    public String getProductType() {
        return product_type;
    }

    @Override
    public String getDuration() {
        // Truncates toward zero, so 65999 ms becomes "65" and anything under 1000 ms becomes "0".
        int time = (int) (progressTime / 1000);
        return time + "";
    }

    @Override
    public String getWatchID() {
        return watch_id;
    }
}
