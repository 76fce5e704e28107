/*
 * Lets the user fill in a recipient address and posts it to "/product/update_address". The
 * province, city and county are picked in a chain of list dialogs filled from the local region.db
 * table tdb_region. Picking a province opens the city dialog, picking a city opens the county
 * dialog, and the last pick hands the joined names to the view. The picks are kept in the public
 * fields province, city and area, which submit reads, so submit sends whatever the dialogs last
 * set. Server replies come back through apiRequestSuccess or apiRequestFail, keyed by the request
 * path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.e_lap.clap.adapter.AreaAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressAdd;
import com.zenralio.e_lap.clap.bean.ClapArea;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

//添加地址
public class ClapAddressAddPresenter extends ClapPresenter{

    private ClapIAddressAdd uiView;
    private ClapaaaModel model;
    /**
     * Set by the province, city and county dialogs and sent as they are by submit; each stays null
     * until its pick is made.
     */
    public String province;
    public String city;
    public String area;
    /**
     * Holds the index of the last picked province (after a type 1 click) or city (after a type 2
     * click); the next dialog reads its parent list at this index.
     */
    private int mPosition;
    private SQLiteDatabase mSQLiteDatabase;
    private List<ClapArea> provinceList;
    private List<ClapArea> mCityList;
    private List<ClapArea> mCountryList;
    private AreaAdapter areaAdapter;
    /**
     * Display text built across the three picks: province "A", then "A B", then "A B C", which
     * setCity receives. It is reset to "" on each new province pick.
     */
    private String city_name = "";
    /**
     * Cleared on a province pick and set to column 0 of the picked county row at the last step.
     */
    private String city_id = "";


    public ClapAddressAddPresenter(Context context, ClapIAddressAdd ui) {
        super(context,ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
        // The copy is called before the database is opened. provinceList is filled right away from
        // rows whose pid is "1", so createDialog(1) has data without another query.
        DBUtil.copyCityDB(mContext);
        mSQLiteDatabase = mContext.openOrCreateDatabase("region.db", Context.MODE_PRIVATE, null);
        provinceList = getAreas("1");
    }

    @Override
    void loading() {

    }

    //提交资料
    public void submit(){
        // The checks run in this order and stop at the first empty field, showing its message; in
        // that case nothing is sent and no loading dialog is shown.
        if(TextUtils.isEmpty(uiView.getName())){
            ToastUtil.showToast(mContext, "请填写收件人");
            return;
        }else if(TextUtils.isEmpty(uiView.getPhone())){
            ToastUtil.showToast(mContext, "请填写收件人手机号");
            return;
        }else if(TextUtils.isEmpty(uiView.getAddress())){
            ToastUtil.showToast(mContext, "请选择省市");
            return;
        }else if(TextUtils.isEmpty(uiView.getAddressData())){
            ToastUtil.showToast(mContext, "请填写详细地址");
            return;
        }
        uiView.showLoadingDialog();
        ClapPost.address post = new ClapPost.address();
        post.add_id = uiView.getID();
        post.name = uiView.getName();
        post.mobile = uiView.getPhone();
        post.province = province;
        post.city = city;
        post.area = area;
        // The zip code is always sent empty.
        post.zip = "";
        post.address = uiView.getAddressData();
        // The path string is also the Tag that apiRequestSuccess switches on.
        action = new ClapApiAction(mContext,"/product/update_address",post,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String data, String Tag) {
        Logger.d(TAG, data);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(data);
        // A tag not listed below leaves type at -1, so neither case runs and only the dialogs are
        // closed.
        int type = -1;
        switch (Tag){
            case "/product/update_address":
                type = 0;
                break;
            case "/user/register":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if(model.getCode() == 0){
                    // An empty server message is replaced by connection_success.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();//添加成功返回
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 1:
                if(model.getCode() == 0){
                    ToastUtil.showToast(mContext,connection_success);
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String Tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    // 创建Dialog对话框
    public void createDialog(final int type) {
        // Each call builds a new ListView and Dialog. type picks the list: 1 shows provinces, 2
        // shows the cities under provinceList[mPosition], and 3 shows the counties under
        // mCityList[mPosition]. Any other value shows an empty, untitled dialog.
        ListView lv = new ListView(mContext);
        Dialog dialog = new Dialog(mContext);
        String title = "";
        if (type == 1) {
            title = "请选择省";
            areaAdapter = new AreaAdapter(mContext, provinceList);
            lv.setAdapter(areaAdapter);
        } else if (type == 2) {
            title = "请选择市";
            // The adapter is built with provinceList and is then given mCityList through
            // setPostAreaList.
            areaAdapter = new AreaAdapter(mContext, provinceList);
            // getmParentId returns column 0, the region's own id, which is the pid of its
            // children. Example: picking province index 3 sets mPosition to 3, and this loads the
            // rows whose pid equals that province's id.
            mCityList = getAreas(provinceList.get(mPosition).getmParentId());
            areaAdapter.setPostAreaList(mCityList);
            lv.setAdapter(areaAdapter);
        } else if (type == 3) {
            title = "请选择县";
            areaAdapter = new AreaAdapter(mContext, provinceList);
            mCountryList = getAreas(mCityList.get(mPosition).getmParentId());
            areaAdapter.setPostAreaList(mCountryList);
            lv.setAdapter(areaAdapter);
        }
        dialog.setTitle(title);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The listener keeps the type of the dialog it belongs to, so each click moves the
            // chain forward one step.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type == 1){
                    mPosition = position;
                    city_name = "";
                    city_id = "";
                    city_name = city_name + provinceList.get(position).getmAreaName();
                    province = provinceList.get(position).getmAreaName();
                    // The city dialog is opened before this one is dismissed below, so the user
                    // goes straight on to the next list.
                    createDialog(2);
                }else if(type == 2){
                    mPosition = position;
                    city_name = city_name + " " + mCityList.get(position).getmAreaName();
                    city = mCityList.get(position).getmAreaName();
                    createDialog(3);
                }else if(type == 3){
                    city_name = city_name + " " + mCountryList.get(position).getmAreaName();
                    city_id = mCountryList.get(position).getmParentId();
                    area = mCountryList.get(position).getmAreaName();
                    uiView.setCity(city_name);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(lv);
        dialog.show();
    }

    // 列 0 为区域 id，列 2 为区域名称
    private List<ClapArea> getAreas(String id) {
        List<ClapArea> areaList = new ArrayList<ClapArea>();
        Cursor cursor = null;
        // The pid is bound as a parameter. An id with no children gives an empty list, and the
        // next dialog then shows nothing.
        String sql = "select * from tdb_region where pid = ?";
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                ClapArea area = new ClapArea();
                String areaName = cursor.getString(2);
                String parentId = cursor.getString(0);
                area.setmAreaName(areaName);
                area.setmParentId(parentId);
                areaList.add(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor!=null)
                cursor.close();
        }
        return areaList;
    }
}
