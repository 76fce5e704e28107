/*
 * Screen for adding, or editing and deleting, a secondary phone number linked to an account with a
 * chosen relationship, with the loading, adding and deleting done by ClapSubNumberAddPresenter.
 * initView reads the "param" and "is_edit" extras, shows either the single add button or the
 * confirm/delete pair, then creates the presenter and calls init. The presenter answers through
 * setData with a ClapMyNumber whose relationship array fills the popup choices and whose data,
 * when present, prefills the number. The presenter reads input back through getID, getPhone and
 * getRelation, and addNumber checks that input before it calls presenter.addNumber.
 */
package com.zenralio.e_lap.clap.aview.my.godDnf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISubNumber;
import com.zenralio.e_lap.clap.bean.ClapMyNumber;
import com.zenralio.e_lap.clap.bean.ClapMyNumberBase;
import com.zenralio.e_lap.clap.presenter.ClapSubNumberAddPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

@ContentView(R.layout.activity_sub_number)
public class ClapSubNumberAddActivity extends ClapBaseActivity implements ClapISubNumber, AdapterView.OnItemClickListener {

    @ViewInject(R.id.coordinator_layout)
    LinearLayout             coordinator_layout;
    @ViewInject(R.id.iv_cover)
    ImageView                iv_cover;
    @ViewInject(R.id.iv_relation)
    ImageView                iv_relation;
    @ViewInject(R.id.view_line)
    View                     view_line;
    @ViewInject(R.id.tv_relation)
    TextView                 tv_relation;
    @ViewInject(R.id.let_phone)
    LineEditText             let_phone;   //手机号
    @ViewInject(R.id.rl_sure_add)
    RelativeLayout           rl_sure_add;
    @ViewInject(R.id.ll_edit)
    LinearLayout             ll_edit;
    @ViewInject(R.id.tv_yes)
    TextView                 tv_yes;
    @ViewInject(R.id.tv_no)
    TextView                 tv_no;
    /**
     * date is the last object passed to setData, and numberBase is its data part, which is null
     * when no existing number came back.
     */
    ClapMyNumber date;
    private ClapDialogUtils clapDialogUtils;
    ClapMyNumberBase numberBase;


    /**
     * A new popup is built on each tap of the relation row, and onItemClick dismisses the current
     * one.
     */
    private   SpinerPopWindow                 pop;
    private boolean                 is_edit = false;
    private ClapSubNumberAddPresenter presenter;
    /**
     * Starts empty and is replaced in setData, so a tap on the relation row before data arrives
     * asks the presenter to load again instead of opening an empty popup.
     */
    private ArrayList<String> relation = new ArrayList<>();

    /**
     * Puts only the id as "param", which getID returns later; no "is_edit" extra is set, so a
     * screen opened this way reads is_edit as false and shows the add layout.
     */
    public static void startActivity(Context cxt,String id){
    	Intent i =new Intent();
    	i.setClass(cxt, ClapSubNumberAddActivity.class);
    	i.putExtra("param", id);
    	cxt.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter through removeHandler and clears the field; the null check covers
        // a presenter that was never created or was already released.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {

        settvTitleText(getResources().getString(R.string.title_text_sub_number));
        this.setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // is_edit must be read before the presenter is built, because the presenter receives it in
        // its constructor.
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        if (is_edit) {
            rl_sure_add.setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            rl_sure_add.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);
        }
        presenter = new ClapSubNumberAddPresenter(this, this,is_edit);
        presenter.init();
        clapDialogUtils = new ClapDialogUtils(this);
    }

    /**
     * Copies the relationship array into a fresh list, dropping any earlier options. If an
     * existing number is present, it is shown and the phone field is made non-focusable, so only
     * the relationship can then be changed.
     */
    @Override
    public void setData(Object obj) {
        super.setData(obj);
        date = (ClapMyNumber) obj;
        String s[] = date.relationship;
        relation = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {//关系
        	relation.add(s[i]);
        }
        numberBase = date.data;
        if (numberBase != null) {
            let_phone.setText(numberBase.vice_mobile);
            let_phone.setFocusable(false);
            tv_relation.setText(numberBase.relationship);
        }
    }

    //重试按钮被点击
    @Override
    public void onClick(View view) {
        // get and cle are the retry and cancel buttons of the no-data dialog: retry loads again
        // through presenter.init, and cancel closes the screen.
        switch (view.getId()) {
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
    //确定添加关系
    @Event({R.id.rl_relation, R.id.rl_sure_add, R.id.tv_yes, R.id.tv_no})
    private void onbt(View v) {
        // rl_sure_add is the add-mode button, while tv_yes and tv_no are the edit-mode confirm and
        // delete buttons; both confirm buttons go through the same addNumber checks.
        switch (v.getId()) {
            case R.id.rl_relation:				
				if (relation == null || relation.isEmpty()) {
					presenter.init();
					break;
				}
				pop = new SpinerPopWindow<String>(this, relation, this,null);
                pop.setAnimationStyle(R.style.popup_home_style);
                int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 116+16);
                Logger.d(TAG,"xpos =   " +xPos);
                pop.showAsDropDown(iv_cover);
			break;
			case R.id.rl_sure_add:
				addNumber();
			break;
			case R.id.tv_yes:
				addNumber();
			break;
			case R.id.tv_no:
				initDialogDelete();
			break;
        }
    }
    private String phoneNumber;
    /**
     * Checks run in order: an empty field prompts for a number, and any length other than 11
     * prompts for a valid one, so "1380013800" with 10 digits stops there. An empty relationship
     * label shows a toast. Only input that passes every check reaches presenter.addNumber.
     */
    void addNumber(){
    	phoneNumber = let_phone.getText();
		if (phoneNumber != null && phoneNumber.length() > 0) {
			if (phoneNumber.length() != 11) {
				let_phone.setPrompt("请输入正确的手机号码");
				return;
			}
			if (TextUtils.isEmpty(getRelation())) {
				ToastUtil.showToast(mContext,"带养关系不能为空");
				return;
			}
			presenter.addNumber();
		}else{
			let_phone.setPrompt("请输入手机号");
		}
    }

	@Override
	public String getID() {
		return param;
	}
	@Override
	public String getPhone() {
		return let_phone.getText().toString();
	}

	@Override
	public String getRelation() {
		return tv_relation.getText().toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same relation list the popup was built from.
		tv_relation.setText(relation.get(position));
		pop.dismiss();
	}
	//点击删除子账号弹窗
	public void initDialogDelete() {
		clapDialogUtils.initDialogSure("确认删除？","删除","取消",new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				presenter.delete();
				clapDialogUtils.dismissDialog();
			}
		});
	}
}
