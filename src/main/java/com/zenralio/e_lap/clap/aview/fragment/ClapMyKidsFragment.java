/*
 * Lists a user's kids from ClapMyKidsPresenter and sends a tapped kid to one of two screens,
 * chosen by the host activity's is_ara extra. The presenter reloads in onResume and whenever the
 * fragment becomes visible, pushing rows back through setAdapter. The floating button opens the
 * add-kid screen. In the is_ara branch a tap also sets the update_home preference, which
 * ClapMyKidsFragmentMy reads in onResume to decide whether to reload.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapKidsAdapter;
import com.zenralio.e_lap.clap.aview.ara.ZyAraMainActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsPresenter;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;

@ContentView(R.layout.clap_activity_my_kids)
public class ClapMyKidsFragment extends ClapBaseFragment implements ClapIPublicList, AdapterView.OnItemClickListener {


    /**
     * Filled by xUtils view injection from the content layout.
     */
    @ViewInject(R.id.my_listview)
    ListView recyclerView;
    private ArrayList<ClapKid> list;
    private ArrayList<ClapKid> allList;
    private ClapMyKidsPresenter presenter;
    private ClapKidsAdapter kidsAdapter;
    /**
     * Overwritten in initView from the is_ara extra; an intent without that extra keeps true.
     */
    private boolean isAra = true;


    @Override
    public void assignViews(View rootView) {
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true here, while ClapMyKidsFragmentMy passes false to the same method.
                ClapMyKidsAddOneActivity.startActivity(mContext, true);
            }
        });

        recyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        //取Activity传过来的值
        presenter = new ClapMyKidsPresenter(mContext, this);
        // The cast throws ClassCastException if the host activity is not ClapMyKidsActivity.
        ClapMyKidsActivity kidsActivity = (ClapMyKidsActivity) getActivity();
        list = (ArrayList<ClapKid>) getActivity().getIntent().getSerializableExtra("kids_list");

        isAra = getActivity().getIntent().getBooleanExtra("is_ara", true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before initView has created the presenter, hence the null check.
        if (isVisibleToUser) {
            if (presenter != null) presenter.init();
        } else {
            // Uses the inherited isVisible flag so removeHandler runs once per hide, then clears
            // the flag.
            if (isVisible) {
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well, so one that coincides with becoming visible calls init
        // twice.
        if (presenter != null) {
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
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> objs) {
        // onItemClick indexes allList by position, so this list must match the rows the adapter
        // shows.
        allList = (ArrayList<ClapKid>) objs;

        if (kidsAdapter == null) {


            kidsAdapter = new ClapKidsAdapter(mContext, allList);
            recyclerView.setAdapter(kidsAdapter);
        } else {
            kidsAdapter.setList(allList);
            kidsAdapter.notifyDataSetChanged();
        }

        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        // Builds a bean whose name, moonAge and childrenId come from the tapped kid, serializes it
        // with FastJSON and passes the JSON as cur_baby.
        if (isAra) {
            ClapPost.ClapBabyBeanWaiBao kid = new ClapPost.ClapBabyBeanWaiBao();
            kid.userId = kid.user_uniqid;
            kid.deviceId = kid.device_num;
            kid.name = allList.get(position).nick_name;
            kid.moonAge = allList.get(position).month;
            kid.childrenId = allList.get(position).kid_id;
            String json = FastJSONHelper.serialize(kid);
            Logger.d(TAG, json);

            this.intent = new Intent(mContext, ZyAraMainActivity.class);
            this.intent.putExtra("cur_baby", json);

            // Tells ClapMyKidsFragmentMy to reload on its next onResume.
            SP.setParam(mContext, "update_home", true);

        } else {
            this.intent = new Intent(mContext, ClapMyKidDataActivity.class);
        }


        // Both branches get kid_id; position is used directly as the list index, so the ListView
        // must have no header rows.
        this.intent.putExtra("kid_id", allList.get(position).kid_id);
        startActivity(this.intent);
    }
}
