/*
 * Lists the user's addresses and lets a caller pick one: when started for a result, tapping a row
 * returns that ClapAddressData under the address extra. setAdapter, from the ClapIAddressList
 * interface, swaps in the loaded list. A row's edit button stores its position in index and opens
 * a popup to set the default address, edit the address in ClapAddressAddActivity, or delete it.
 * The shared index field names the row those actions and getID refer to. Any RESULT_OK coming back
 * reloads the list through presenter.init.
 */
package com.zenralio.e_lap.clap.aview.my.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapAddressListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressList;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.presenter.ClapAddressListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyListView;

public class ClapAddressListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIAddressList, AdapterView.OnItemClickListener {

    @ViewInject(R.id.my_listview)
    MyListView my_listview;

    private ClapAddressListPresenter presenter;
    private ClapAddressListAdapter adapter;
    private ArrayList<ClapAddressData> mList = new ArrayList<ClapAddressData>();
    private TextView tvNext;
    private RelativeLayout rlNext;
    private PopupWindow popwindow;
    private View popupWindow_view;
    /**
     * getID and mFinish read mList at this position, so it must lie inside the current list; it
     * starts at 0.
     */
    private int index;
    private ClapDialogUtils clapDialogUtils;

    /**
     * This overload starts without a result, so picking a row just closes the screen. The Activity
     * overload is the one whose caller receives the selection.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClapAddressListActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, int reqCode) {
        Logger.d("reqCode", reqCode + "");
        Intent intent = new Intent();
        intent.setClass(context, ClapAddressListActivity.class);
        context.startActivityForResult(intent, reqCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activit_address_list);
        x.view().inject(this);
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
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_address_list));
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void assignViews() {
        tvNext = (TextView) findViewById(R.id.tv_next);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);
        my_listview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClapAddressListPresenter(this, this);
        tvNext.setText(getResources().getString(R.string.clap_title_my_address_new));
        presenter.init();
        clapDialogUtils = new ClapDialogUtils(this);
        getPopup();
    }

    /**
     * Returns add_id of the row at index as a String, so the list must hold that row whenever this
     * is called.
     */
    @Override
    public String getID() {
        return mList.get(index).add_id + "";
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

            // These three ids belong to the popup built in getPopup, and each acts on the row
            // stored in index by the iv_edit branch.
            case R.id.tv_choose:
                popwindow.dismiss();
                presenter.defaultAddress();

                break;
            case R.id.tv_edit:
                // The edit and new paths share request code 0; onActivityResult ignores the code
                // and reloads on any RESULT_OK.
                ClapAddressAddActivity.startActivity(this, 0, mList.get(index));
                popwindow.dismiss();
                break;
            case R.id.tv_delete:
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.rl_next:
                ClapAddressAddActivity.startActivity(this, 0, null);
                break;
            case R.id.iv_edit:

                // The tapped view's tag must be an Integer row position; any other tag leaves
                // index and the popup unchanged. The popup opens 10dp left of and 5dp above the
                // button's lower-left corner, with both offsets converted to pixels for the screen
                // density.
                Object obj = v.getTag();
                if (obj != null && obj instanceof Integer) {
                    index = (int) obj;
                    if (popwindow != null) {
                        popwindow.showAsDropDown(v, -DensityUtil.dip2px(this, 10), -DensityUtil.dip2px(this, 5));
                    }


                }
                break;
        }

    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> mList) {
        this.mList.clear();
        this.mList = (ArrayList<ClapAddressData>) mList;
        if (adapter == null) {
            adapter = new ClapAddressListAdapter(ClapAddressListActivity.this, this.mList);
            my_listview.setAdapter(adapter);
            adapter.setOnListener(this);
        } else {
            adapter.setList(this.mList);
            adapter.notifyDataSetChanged();
        }
        return null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        mFinish();
    }

    @Override
    public void mFinish() {
        // With an empty list no result is set, so the caller gets the default canceled result.
        if (mList.size() > 0) {
            intent = new Intent();
            intent.putExtra("address", mList.get(index));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void getPopup() {
        // The popup is built once from initView and reused for every row; its entries route to
        // onClick like the other buttons.
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_address_choose, null, false);
        TextView liying = (TextView) popupWindow_view.findViewById(R.id.tv_choose);
        TextView xiugai = (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView shanchu = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        liying.setOnClickListener(this);
        xiugai.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        // Focusable and outside-touchable, with a background drawable set, lets a tap outside the
        // window dismiss it.
        popwindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        // 监听虚拟按键
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Any touch that reaches this listener on the popup's view dismisses it; returning false
        // leaves the event to normal handling.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add and edit screens always set RESULT_OK in mFinish, so this reload covers both;
        // other results leave the list as it is.
        if (resultCode == RESULT_OK) {
            presenter.init();
        }

    }

    public void initDialogDelete() {

        // The confirm button deletes through the presenter and then closes the dialog.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });

    }
}
