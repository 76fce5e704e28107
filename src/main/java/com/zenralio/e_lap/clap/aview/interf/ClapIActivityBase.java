/*
 * View contract that exposes the screen's current values as getters: activity and package ids,
 * phone, name, total price, adult and child counts, pay type, VIP flag and coupon id. It takes
 * pager views, a ClapActivityData.DialogInfo dialog and a collection flag as setters.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import com.zenralio.e_lap.clap.bean.ClapActivityData;

import java.util.List;

public interface ClapIActivityBase extends ClapIBaseView {
    void setViewPage(List<View> arrayList);

    String getActivityId();

    String getPhone();

    String getName();

    String getTotalPrice();

    int getAdultNumber();

    int getChildNumber();

    int getPayType();
 int getIsVip();
    String getCouponId();

    String getPackageId();

    void showDialog(ClapActivityData.DialogInfo dialogInfo);

    void setCollection(boolean itis);
}
