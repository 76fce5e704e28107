package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;

import java.util.ArrayList;

/**
 * Cart contract. Cart id and count are ints; toNext receives the order body.
 */
public interface ClapIProductCart extends ClapIPublicList {
    int getCart_id();

    int getProduct_num();

    void setProduct_num();

    void deleteProduct();

    ArrayList<ClapCartList> getList();

    void toNext(ClapOrderInfo info);
}
