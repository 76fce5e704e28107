/*
 * A ListView adapter for the same category rows as ClapStoreListAdapter3 but with no advert
 * header, so each position indexes mList directly. getView reuses the row view and its
 * xUtils-injected holder through the view's tag. It then sets the title, shows or hides the "more"
 * label, and gives the row's horizontal RecyclerView a new ClapStoreListAdapter4 for that
 * category's products. Tapping "more" opens the classification screen for the category.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapStoreClassificationActivity;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapStoreListAdapter32 extends BaseAdapter {
    private int mHight;
    private int mWidth;
    private ArrayList<ClapProductInfo> mList;
    private ArrayList<ClapProductInfoAD> mListad;
    private Context mContext;
    private DisplayImageOptions options;
    private int type = 0;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    ViewHolder viewHolder = null;

    public ClapStoreListAdapter32(Context context, ClapProductAll list) {
        this.mContext = context;
        mList = list.getList();
        mListad = list.product_advert;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

    }

    /**
     * Same as the other constructor, but it also stores the given activity.
     */
    public ClapStoreListAdapter32(FragmentActivity activity, Context context, ClapProductAll list) {
        this.activity = activity;
        this.mContext = context;
        mList = list.getList();
        mListad = list.product_advert;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

    }

    /**
     * Neither setData nor setList notifies the list, so notifyDataSetChanged must follow a change.
     */
    public void setData(ClapProductAll list) {
        mList = list.getList();
        mListad = list.product_advert;
    }

    public ArrayList<ClapProductInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<ClapProductInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null here; each category is one row.
        return mList.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_store_list_linear2, null);
            // Built only for a fresh row; a recycled row brings its holder back from the tag.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(mList.get(position).product_type_name);
        // Rows with product_type "100" hide "more", so the listener set below cannot be tapped on
        // them.
        if ("100".equals(mList.get(position).product_type)) {
            viewHolder.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder.tv_more.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every call so it captures this call's position; the started
        // screen gets product_type and product_name as extras.
        viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ClapStoreClassificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product_type", mList.get(position).product_type);
                intent.putExtra("product_name", mList.get(position).product_type_name);
                v.getContext().startActivity(intent);
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //TODO 这里的recyclerView就是刚才我们用来盛放数据列表的view
        //横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new horizontal layout manager is set on every bind and replaces the one the recycled
        // row had.
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        // With no product list the adapter is cleared, so a recycled row does not keep the previous
        // category's inner adapter.
        if(mList.get(position).product_list!=null)
        {
            //设置Adapter
            ClapStoreListAdapter4 clapStoreListAdapter4 = new ClapStoreListAdapter4(mContext, mList.get(position).product_list);

            viewHolder.recyclerView.setAdapter(clapStoreListAdapter4);

        } else {
            viewHolder.recyclerView.setAdapter(null);
        }
        return convertView;
    }




    static class ViewHolder {
        @ViewInject(R.id.tv_title)
        private  TextView tv_title;
        @ViewInject(R.id.rl_line)
        private RelativeLayout rl_line;
        @ViewInject(R.id.recyclerView)
        private RecyclerView recyclerView;
        @ViewInject(R.id.tv_more)
        private TextView tv_more;
        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }

}
