/*
 * Shows one message in detail: its topic, sender, body and send time. Callers normally open it
 * with the static startActivity, which puts the message in the intent under "news". initView reads
 * that message back and fills the views at once; if the intent has none, it asks
 * ClapMyNewsDataPresenter to load data instead. The presenter's handler is removed when the
 * activity is destroyed.
 */
package com.zenralio.e_lap.clap.aview.my.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.presenter.ClapMyNewsDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_news_data)
public class ClapMyNewsDataActivity extends ClapBaseActivity implements ClapIPublicData {
    private ClapMyNewsDataPresenter presenter;
    private ClapMyNews myNews;
    @ViewInject(R.id.tv_my_title)
    TextView tv_my_title;
    @ViewInject(R.id.tv_author)
    TextView tv_author;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    /**
     * The "news" key must match the one initView reads with getSerializableExtra.
     */
    public static void startActivity(Context context,ClapMyNews clapMyNews){
        Intent intent = new Intent();
        intent.setClass(context, ClapMyNewsDataActivity.class);
        intent.putExtra("news",clapMyNews);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler before dropping the reference, so the presenter stops
        // working against this finished activity.
        if(null != presenter){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        myNews = (ClapMyNews) getIntent().getSerializableExtra("news");
        settvTitleText(getResources().getString(R.string.title_activity_my_new_data));
        presenter = new ClapMyNewsDataPresenter(this, this);
        // When the message came in the intent, no request is made; the null argument does not
        // matter because setData reads the myNews field.
        if(myNews!=null){
            setData(null);
        }else {
            presenter.init();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.tv_right:
                presenter.init();
                break;

        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object search) {

        // The parameter is ignored; all text comes from the myNews field.
        tv_my_title.setText(myNews.topic);

        tv_author.setText("发送人："+myNews.author);
        tv_content.setText(myNews.content);;
        String  d = myNews.created_time;;
        // Only times longer than 10 characters are shortened; null, empty or shorter values clear
        // the field. The length check also keeps the substring end index at 8 or more, so a
        // 19-character value shows as 16 characters.
        if(!TextUtils.isEmpty(d)){
            if(d.length()>10){
                setTime(d);
            }else {
                tv_time.setText("");
            }
        }else {
            tv_time.setText("");
        }
    }

    // Shows the time without its last three characters (the seconds part)
    private void setTime(String time_value) {
        String s = time_value.substring(0,time_value.length()-3);
        tv_time.setText(s);
    }
}
