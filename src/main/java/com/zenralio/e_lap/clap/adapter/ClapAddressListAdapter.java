/*
 * Lists delivery addresses and owns a small dialog with choose, edit and delete entries. Each row
 * shows province, city and area joined together, the street address, the name and the mobile
 * number. Rows with state 0 get a white background and all others gray. Taps on a row's edit icon
 * and on the three dialog entries all go to the one View.OnClickListener passed to setOnListener.
 * Each edit icon carries its row position as a tag, so that listener can tell which address was
 * tapped.
 */
package com.zenralio.e_lap.clap.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapAddressData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapAddressListAdapter extends BaseAdapter {


    private Context mContext;
    private List<ClapAddressData> mList;
    /**
     * Built in the constructor, so it already exists when setOnListener looks up its entries.
     */
    private Dialog mDialog;
    private ViewHolder viewHolder;
    private boolean mIsEditor = true;//点击是编辑地址还是选择地址(默认编辑)
    private String addressId = "1";//默认地址ID
    /**
     * Selected row index; -1 means nothing is selected.
     */
    private int mIndex = -1;
    private View.OnClickListener listener;

    public ClapAddressListAdapter(Context mContext, List<ClapAddressData> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Runs before any listener exists, so the dialog entries start with no click handler until
        // setOnListener is called.
        initDialog();
    }


    /**
     * Dialog entries get the listener at once. Edit icons only pick it up at their next bind, so
     * call this before the list is drawn or refresh the list afterwards.
     */
    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
        mDialog.findViewById(R.id.tv_choose).setOnClickListener(listener);
        mDialog.findViewById(R.id.tv_edit).setOnClickListener(listener);
        mDialog.findViewById(R.id.tv_delete).setOnClickListener(listener);
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(R.layout.dialog_address_choose);

        TextView tv_choose = (TextView) mDialog.findViewById(R.id.tv_choose);
        TextView tv_edit = (TextView) mDialog.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) mDialog.findViewById(R.id.tv_delete);
        tv_choose.setOnClickListener(listener);
        tv_edit.setOnClickListener(listener);
        tv_delete.setOnClickListener(listener);

    }


    public void setList(List<ClapAddressData> addressData) {
        this.mList = addressData;
    }


    public List<ClapAddressData> getList() {
        return this.mList;
    }

    //设置选中位置的参数
    public void setIndex(int index) {
        this.mIndex = index;
    }

    //点击是编辑地址还是选择地址
    public void setEditor(boolean isEditor) {
        mIsEditor = isEditor;
        // Changing between edit and choose mode also clears the selected index.
        mIndex = -1;
    }

    //设置默认地址ID
    public void setDefaultAddressId(String addressid) {
        this.addressId = addressid;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters in clap_item_address_list are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(mContext.getResources().getLayout(R.layout.clap_item_address_list), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Plain string joining: a null province, city or area shows as the text "null".
        viewHolder.tv_address.setText(mList.get(position).province + mList.get(position).city + mList.get(position).area);
        viewHolder.tv_address_deta.setText(mList.get(position).address);

        viewHolder.tv_name.setText(mList.get(position).name);
        viewHolder.tv_phone.setText(mList.get(position).mobile);

        // Boxed Integer position that the shared listener reads with getTag to find the address.
        viewHolder.iv_edit.setTag(position);

        viewHolder.iv_edit.setOnClickListener(listener);
        // state goes through String.valueOf, so only a value that prints as "0" gives the white
        // background.
        if ("0".equals(String.valueOf(mList.get(position).state))) {

            viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        } else {

            viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.gray_2));

        }

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_address)
        TextView tv_address;
        @ViewInject(R.id.tv_address_deta)
        TextView tv_address_deta;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_phone)
        TextView tv_phone;
        @ViewInject(R.id.iv_edit)
        ImageView iv_edit;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }

}
