/*
 * Form screen for creating or editing a delivery address. It is started for a result, optionally
 * with an existing ClapAddressData. That address's fields are copied into the inputs and into the
 * presenter's province, city and area. The presenter handles the area picker and submission and
 * reads the form back through the ClapIAddressAdd getters. mFinish, from that view interface,
 * returns RESULT_OK to the caller. Both the top bar's get button and the bottom save bar call
 * submit.
 */
package com.zenralio.e_lap.clap.aview.my.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressAdd;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.listener.NoDoubleClickListener;
import com.zenralio.e_lap.clap.presenter.ClapAddressAddPresenter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapAddressAddActivity extends ClapBaseActivity implements View.OnClickListener,ClapIAddressAdd{
    private ClapAddressAddPresenter presenter;
    private ClapAddressData address;

    @ViewInject(R.id.consignee_buyer)
    EditText consignee_buyer;
    @ViewInject(R.id.consignee_phone)
    EditText consignee_phone;
    @ViewInject(R.id.consignee_area)
    TextView consignee_area;
    @ViewInject(R.id.consignee_address)
    EditText consignee_address;
    @ViewInject(R.id.order_info_layout)
    LinearLayout order_info_layout;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    /**
     * Passes the address as a Serializable extra under the key that initView reads back; a null
     * address opens an empty form for a new entry. The caller gets the outcome in onActivityResult
     * with the given reqCode.
     */
    public static void startActivity(Activity context,int reqCode,ClapAddressData address) {
        Logger.d("reqCode", reqCode+"");
        Intent intent = new Intent();
        intent.setClass(context, ClapAddressAddActivity.class);
        intent.putExtra("address",address);
        context.startActivityForResult(intent,reqCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_address_new);
        x.view().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView built the presenter.
        // removeHandler runs before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_address_new));
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void assignViews() {
        // The area picker goes through the presenter, so this tap depends on initView having
        // created it.
        consignee_area.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.createDialog(1);
            }
        });
        rl_next.setOnClickListener(this);
        rl_next.setBackgroundColor(getResources().getColor(R.color.pink_1));
        tv_next.setText(getResources().getString(R.string.clap_title_right_save));
    }

    @Override
    protected void initView() {
        presenter = new ClapAddressAddPresenter(this,this);
        address = (ClapAddressData) getIntent().getSerializableExtra("address");
        if(address!=null){
            setData(address);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-bar button dismisses any no-data dialog before submitting, while the bottom
            // save bar submits directly.
            case R.id.get:
                dismissNoDataDialog();
                presenter.submit();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

            case R.id.rl_next:
                presenter.submit();
                break;
        }
    }
    /**
     * The area text view only shows the three parts joined: province A, city B and area C display
     * as ABC. The parts are also copied into the presenter's fields one by one, because the joined
     * text cannot be split again.
     */
    public void setData(ClapAddressData address){
        consignee_buyer.setText(address.name);
        consignee_phone.setText(address.mobile);
        consignee_area.setText(address.province+address.city+address.area);
        consignee_address.setText(address.address);
        presenter.province=address.province;
        presenter.city=address.city;
        presenter.area=address.area;
    }


    /**
     * Overwrites the area text; setData writes the same view with the joined province, city and
     * area.
     */
    @Override
    public void setCity(String province) {
        consignee_area.setText(province);
    }

    @Override
    public String getName() {
        return consignee_buyer.getText().toString();
    }

    @Override
    public String getPhone() {
        return consignee_phone.getText().toString();
    }

    @Override
    public String getAddressData() {
        return consignee_address.getText().toString();
    }

    @Override
    public String getAddress() {
        return consignee_area.getText().toString();
    }

    /**
     * Returns the id of the address being edited, or an empty string when the screen was opened
     * without one, as for a new address.
     */
    @Override
    public String getID() {
        if(address!=null){
            return address.add_id;

        }
        return "";
    }



    @Override
    public void mFinish() {
        // Sets RESULT_OK with an empty intent; the list screen checks only the result code and
        // reloads.
        intent=new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public ClapAddressData getAddressInfo() {
        return null;
    }

    @Override
    public String getCompanyType() {
        return null;
    }

    @Override
    public void setCompanyType(String companyType) {

    }

    @Override
    public void setInfo(ClapAddressData info) {

    }

}
