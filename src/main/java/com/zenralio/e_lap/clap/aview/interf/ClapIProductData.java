/*
 * Product detail contract with string getters for image, name, color, prices, lease time, id, type
 * and count. It has setters for pager views, collection and play state, and a toNext that takes a
 * ClapOrderInfo.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import com.zenralio.e_lap.clap.bean.ClapOrderInfo;

import java.util.List;

public interface  ClapIProductData extends  ClapIBaseView {

    String getProduct_image();

    String getProduct_name();

    String getProduct_color();

    String getProduct_price();

    String getOrder_price();

    String getProduct_lease_time();

    String getProduct_id();

    String getProduct_type();

    String getProduct_num();

    void setViewPage(List<View> arrayList);

    void setCollection(boolean itis);

    void setPlay(boolean itis);

    void toNext(ClapOrderInfo body);
}
