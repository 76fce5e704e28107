/*
 * Shows the user's shopping cart and lets them change quantities, delete rows, tick rows and place
 * an order. setAdapter fills mList, and the adapter reports row taps back to this activity as its
 * listener, with the row index carried in the view's tag. Each quantity or delete request records
 * the row in position_up. getCart_id and getProduct_num expose that row, and setProduct_num or
 * deleteProduct apply the result. Every refresh goes through notifyDataSetChanged, which also
 * recomputes the total of ticked rows, and a select-all checkbox is kept in step with the row
 * ticks.
 */
package com.zenralio.e_lap.clap.aview.store.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapCartAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductCart;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.presenter.ClapCartListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyListView;

/**
 * 购物车列表界面
 */
public class ClapProductCartActivity extends ClapBaseActivity implements View.OnClickListener, ClapIProductCart, CompoundButton.OnCheckedChangeListener {
    private ArrayList<ClapCartList> mList = new ArrayList<>();
    @ViewInject(R.id.checkbox)
    CheckBox checkbox;
    MyListView recyclerView;
    @ViewInject(R.id.tv_price_all)
    TextView tv_price_all;
    @ViewInject(R.id.go_buy)
    Button go_buy;
    @ViewInject(R.id.go_see)
    ImageView go_see;
    @ViewInject(R.id.myshopcar_empty)
    RelativeLayout myshopcar_empty;
    @ViewInject(R.id.ll_check_all)
    LinearLayout ll_check_all;
    @ViewInject(R.id.text1)
    TextView text1;
    @ViewInject(R.id.text2)
    TextView text2;
    private ClapCartAdapter adapter;
    /**
     * These hold the quantity before and after the latest plus or minus tap. The value actually
     * exposed is the row's own new_num, returned by getProduct_num.
     */
    private int old_num, new_num;
    /**
     * Index into mList of the row last tapped for add, subtract or delete.
     */
    private int position_up;
    private int product_num;
    private String car_id;
    private ClapCartListPresenter presenter;
    // Rows whose quantity update has been sent, in the order the requests went out.
    private ArrayList<ClapCartList> pendingUpdates = new ArrayList<>();

    private ClapDialogUtils clapDialogUtils;

    // 跳转到商品购物车列表界面
    public static void startActivity(Context context, String product_id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapProductCartActivity.class);
        intent.putExtra("product_id", product_id);
        if (LogInUtil.isLogin(context)) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_cart_list);
        // Injection fills the @ViewInject fields and wires btnClick. recyclerView carries no
        // annotation, so it is looked up by hand afterwards.
        x.view().inject(this);
        recyclerView = (MyListView) findViewById(R.id.recyclerView);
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
        settvTitleText(getResources().getString(R.string.clap_title_product_cart));
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);
        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);
    }

    @Override
    protected void initView() {
        // The select-all box flips the isChecked field instead of reading its own state, then
        // pushes that value onto every row.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                setCheckbox(isChecked);
            }
        });
        clapDialogUtils = new ClapDialogUtils(this);
        presenter = new ClapCartListPresenter(this, this);
        presenter.init();
    }

    @Event({R.id.checkbox, R.id.goshop, R.id.go_buy, R.id.tv_empty_goto, R.id.go_see})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.go_buy:
                presenter.submit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Row buttons carry their row index as an Integer tag; a missing or other-typed tag makes
        // the tap do nothing.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.tv_delete:
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    // position_up remembers the row. getCart_id, getProduct_num and deleteProduct
                    // all index mList by it, so it must still be a valid index when they run.
                    position_up = position;
                    // Deletion waits for the confirm dialog; nothing is removed from mList until
                    // deleteProduct runs.
                    initDialogDelete();
                }
                break;
            case R.id.tv_sub:
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    position_up = position;
                    int product_num = mList.get(position).product_num;
                    // Minus is ignored at quantity 1, so no request is sent and the count never
                    // drops below 1 from here.
                    if (product_num > 1) {
                        old_num = product_num;
                        new_num = product_num - 1;
                        // Only the requested count is stored; product_num is not touched until
                        // setProduct_num pops this row from pendingUpdates.
                        mList.get(position).new_num = new_num;
                        pendingUpdates.add(mList.get(position));
                        presenter.updateCart();
                    }
                }
                break;
            case R.id.tv_add:
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    position_up = position;
                    old_num = mList.get(position).product_num;
                    new_num = old_num + 1;
                    // For a row at 3, new_num becomes 4 and the row joins pendingUpdates.
                    // product_num stays 3, so the total is unchanged until setProduct_num commits
                    // 4.
                    mList.get(position).new_num = new_num;
                    pendingUpdates.add(mList.get(position));
                    presenter.updateCart();
                }
                break;
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The list is cast to ClapCartList rows. The adapter is built once, with this activity as
        // its add, subtract, delete and check listener, and later calls only refresh. The return
        // value is always null.
        mList = (ArrayList<ClapCartList>) list;
        if (adapter == null) {
            adapter = new ClapCartAdapter(this, mList);
            recyclerView.setAdapter(adapter);
            adapter.setOnAddNum(this);
            adapter.setOnSubNum(this);
            adapter.setOnDelete(this);
            adapter.setOnChecked(this);
        } else {
            notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public int getCart_id() {
        return mList.get(position_up).car_id;
    }

    @Override
    public int getProduct_num() {
        // Returns the requested count, not the confirmed product_num.
        return mList.get(position_up).new_num;
    }

    @Override
    public void setProduct_num() {
        // Commits the oldest queued row's requested count, so results are matched to rows by
        // order, not by index. With an empty queue it only refreshes.
        if (!pendingUpdates.isEmpty()) {
            ClapCartList item = pendingUpdates.remove(0);
            item.product_num = item.new_num;
        }
        notifyDataSetChanged();
    }

    @Override
    public void deleteProduct() {
        mList.remove(position_up);
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<ClapCartList> getList() {
        return mList;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    // 下订单成功
    @Override
    public void toNext(ClapOrderInfo info) {
        // With a null info no order page opens, but the screen still closes.
        if (info != null) {
            ClapOrderWaitActivity2.startActivity(this, info);
        }
        mFinish();
    }

    // 计算总金额
    private void calculateTotal() {
        // Sums price times the confirmed product_num over ticked rows only. For ticked rows 12.5×2
        // and 3×1 the sum is 28.0, formatted by DensityUtil.getDecimal. A sum of 0, including an
        // empty list, shows the fixed zero text.
        if (mList.size() == 0) {
            tv_price_all.setText("\uffe50.00");
        }
        float sum = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).checked) {
                sum = sum + mList.get(i).product_price * mList.get(i).product_num;
            }
        }
        Logger.d(TAG, "sum =  " + sum);
        if (sum > 0) {
            tv_price_all.setText(DensityUtil.getDecimal(sum));
        } else {
            tv_price_all.setText("\uffe50.00");
        }
    }

    /**
     * Select-all state, flipped by the checkbox click and recomputed from the rows by
     * setCheckbox().
     */
    boolean isChecked = false;

    public void setCheckbox(boolean isChecked) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).checked = isChecked;
        }
        if (adapter != null) {
            // Refreshing also recomputes the total, so ticking all rows updates the price at once.
            notifyDataSetChanged();
        }
    }

    public void setCheckbox() {
        // True only if no row is unticked, so an empty list also reads as all ticked. setChecked
        // does not fire the box's click listener, so this does not loop back into
        // setCheckbox(boolean).
        isChecked = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).checked){
                isChecked = false;
            }
        }
        checkbox.setChecked(isChecked);
    }

    public void notifyDataSetChanged() {
        // Without an adapter, before the first setAdapter, neither the list nor the total is
        // refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        if (tag != null && tag instanceof Integer) {
            int position = (int) tag;
            Logger.d(TAG, "isChecked = " + position);
            // The row flag is set first so the total and the select-all recount both see the new
            // tick.
            mList.get(position).checked = isChecked;
            notifyDataSetChanged();
            setCheckbox();
        }
    }

    public void initDialogDelete() {
        clapDialogUtils.initDialogSure("是否确认？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirming sends the delete request; the dialog is then dismissed.
                presenter.deleteCart();
                clapDialogUtils.dismissDialog();
            }
        });
    }
}
