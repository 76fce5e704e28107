/*
 * Shows a user's kids in two groups: up to three master kids in fixed MyKid slots in the title
 * area, and the slaver kids in a three-column staggered RecyclerView. ClapMyKidsMyPresenter loads
 * a ClapKidList into setData, which fills the titles, the slots and the grid adapter. Tapping a
 * filled slot opens that kid's data screen for a result, and a RESULT_OK reply reloads; tapping an
 * empty slot opens the add-kid screen. It also reloads on resume while the update_home preference
 * is true, and iv_help opens a dialog built on first use.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyKidsMyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsMyPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.MyKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_activity_my_kids_my)
public class ClapMyKidsFragmentMy extends ClapBaseFragment implements ClapIPublicData, AdapterView.OnItemClickListener {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_title_slaver)
    TextView tv_title_slaver;

    @ViewInject(R.id.tv_title_master)
    TextView tv_title_master;

    @ViewInject(R.id.iv_help)
    ImageView iv_help;


    /**
     * Slots 0 to 2 line up with positions 0 to 2 of the master list.
     */
    @ViewInject(R.id.include_master_1)
    MyKid include_master_1;//title 中的3个kid
    @ViewInject(R.id.include_master_2)
    MyKid include_master_2;
    @ViewInject(R.id.include_master_3)
    MyKid include_master_3;

    @ViewInject(R.id.fab)
    FloatingActionButton fab;

    private ClapMyKidsMyListAdapter adapter;
    private DisplayImageOptions options;
    private ArrayList<ClapKid> master;
    /**
     * setListener loops over this array, so it must run after initView has filled it.
     */
    private MyKid views[];//保存这3个kid 目的是setonClick的时候可以复用代码
    TextView yesBtn;
    private Dialog mDialog;

    @Override
    protected void initView() {
        views = new MyKid[]{include_master_1, include_master_2, include_master_3};
        options = ImageLoaderUtil.getCircleImageOptions();

        presenter = new ClapMyKidsMyPresenter(mContext, this);
        // Starts the load that ends in setData.
        presenter.init();
        //这是一个可以灵活适应的layout 瀑布流
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        iv_help.setOnClickListener(this);//说明

    }

    @Override
    protected void setListener() {
        super.setListener();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with two masters, slots 0 and 1 open the detail screen and slot 2
                    // opens the add screen; with a null master list, all three open the add
                    // screen.
                    if ((master == null) || (index >= master.size())) {
                        ClapMyKidsAddOneActivity.startActivity(mContext, false);
                        return;
                    }
                    //跳入具体某个孩子界面
                    Intent intent = new Intent(getActivity(), ClapMyKidDataActivity.class);
                    //传参
                    int tag = (int) v.getTag();
                    intent.putExtra("param", master.get(tag).kid_id);
                    getActivity();
                    // Request code 1, though onActivityResult reloads on RESULT_OK whatever the
                    // request code.
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否更新,此处获取值,控制刷新
        Boolean is_update = (Boolean) SP.getParam(mContext, "update_home", false);
        if (is_update) {
            presenter.init();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_help:
                initDialog();
                break;
        }
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);
        ClapKidList kidList = (ClapKidList) obj;
        String title_master = kidList.master_name;//title 变化
        String title_slaver = kidList.slaver_name;

        tv_title_master.setText(title_master);
        tv_title_slaver.setText(title_slaver);

        master = kidList.master;//title 上
        if (master != null) {
            // Only the first three masters are shown and the rest are ignored; slots past the list
            // size keep whatever tag, image and text they already had.
            for (int i = 0; (i < master.size()) && (i < 3); i++) {
                // The image URL is the base image URL followed by the kid's icon path.
                String url = ClapUrlSetting.UrlBase_img + master.get(i).icon;
                views[i].setTag(i);
                views[i].setimg(url);
                views[i].setText(master.get(i).nick_name);

            }
        }

        ArrayList<ClapKid> slaver = kidList.slaver;
        // A null slaver list becomes empty so the adapter always gets a list.
        if (slaver == null) {
            slaver = new ArrayList<>();
        }
        // A new adapter is created on every setData, replacing the previous one.
        adapter = new ClapMyKidsMyListAdapter(getActivity(), slaver);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injects the @ViewInject fields into the view built by the base class before any of them
        // is used.
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            presenter.init();
        }
    }

    public void initDialog() {
        // The dialog is built once and reused on later taps of iv_help.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialog);
            mDialog.setContentView(R.layout.dialog_my_kid_relation);
            yesBtn = (TextView) mDialog.findViewById(R.id.tv_yes);
        }
        // Set again on each call, replacing the previous listener, and only dismisses the dialog.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
