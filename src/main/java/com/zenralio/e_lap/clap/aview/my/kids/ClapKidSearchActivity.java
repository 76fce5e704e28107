/*
 * Screen for linking an account to a kid: it searches by the typed text, then either binds the
 * found user with a relationship or sends an invitation when no user matches. initView sets four
 * fixed relationship choices, reads the kid id and hides all result panels. The search button
 * calls presenter.search, which reads getSearch and answers through setData. setData shows the
 * next button and either the user card or the no-user panel, and it sets isHaveUser. The next
 * button then calls presenter.bind or presenter.sendPhone depending on that flag, and the
 * presenter reads getID, getRelation and getSearchId.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchKid;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapKidUserSearchPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_kid_search)
public class ClapKidSearchActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapISearchKid,AdapterView.OnItemClickListener {

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.rl_relation)
    RelativeLayout rl_relation;
    @ViewInject(R.id.tv_relation)
    TextView tv_relation;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    @ViewInject(R.id.tv_email)
    TextView tv_email;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;



    /**
     * Stays null until the first setData, so getSearchId is only usable after a search result has
     * arrived.
     */
    private ClapParentData data; // 已找到的用户的数据
    private ArrayList<String> relations = new ArrayList<>();//关系选项
    private String relation;//关系
    /**
     * Chooses the action of the next button: bind when true, invite by phone when false.
     */
    private boolean isHaveUser = false;
    private ClapKidUserSearchPresenter presenter;
    private SpinerPopWindow pop; //弹窗

    /**
     * Passes the kid id as "kid_id" and slides the screen in; finish replaces the exit animation
     * with slide_anim_no.
     */
    public static void startActivity(Activity aty, String kidId) {
        Intent i = new Intent();
        i.setClass(aty, ClapKidSearchActivity.class);
        i.putExtra("kid_id", kidId);  //主键
        aty.startActivity(i);
        aty.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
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
        // get and cle are the no-data dialog buttons from the base class, routed here to onClick.
        this.get.setOnClickListener(this);
        this.cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_relation));
        settvTitleTextColor(R.color.text_color);
        setBackDraw(R.drawable.clap_my_top_bg);
        setIvLeftBack(R.drawable.titlebar_left_back);
    }

    @Override
    protected void initView() {

        // The relationship choices are fixed here and are not loaded from the presenter.
        relations.add("父母");
        relations.add("祖辈");
        relations.add("家政人员");
        relations.add("其他");
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapKidUserSearchPresenter(this, this);
        // All three result areas stay hidden until setData receives a search result.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);
        rl_next.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                //点击 超时对话框的 取消按钮
                dismissNoDataDialog();
                break;
            case R.id.get:
                // 点击 超时对话框的 重试按钮
                dismissNoDataDialog();
                presenter.search();
                break;
        }
    }

    @Event({R.id.tv_go_search, R.id.rl_relation, R.id.rl_next})
    private void bntClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_search:
                presenter.search();
                break;
            case R.id.rl_next:
                if (isHaveUser) {
                    presenter.bind();
                } else {
                    presenter.sendPhone();
                }
                break;
            case R.id.rl_relation:
                pop = new SpinerPopWindow<String>(this, relations, this,null);
                // The horizontal offset passed is the screen height minus 116dp converted to
                // pixels, and the vertical offset is 0.
                pop.showAsDropDown(v,DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 116),0);
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }


    @Override
    public String getSearch() {
        return et_search.getText().toString();
    }

    @Override
    public String getRelation() {
        // Returns the label text, not the relation field, so both stay equal only through
        // onItemClick.
        return tv_relation.getText().toString();
    }

    @Override
    public String getSearchId() {
        return data.user_uniqid;
    }

    @Override
    public void setData(Object obj) {
        this.data = (ClapParentData) obj;
        rl_next.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats a null or empty user_uniqid as no matching account, which shows
        // the invite panel and labels the button invite instead of link.
        if (TextUtils.isEmpty(data.user_uniqid)) {
            ll_user_info.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
            isHaveUser = false;
            tv_next.setText("邀请");
        } else {
            isHaveUser = true;
            ll_user_info.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
            tv_name.setText(data.nick_name);
            tv_email.setText(data.email);
            tv_phone.setText(data.mobile);
            tv_next.setText("关联");
            // The avatar URL is the image base address followed by the icon path, shown with
            // options_header from the base class.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + data.icon, iv_header, options_header);
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the chosen relationship in the field and in the label, then closes the popup.
		relation = relations.get(position);
		tv_relation.setText(relation);
		pop.dismiss();
	}
}
