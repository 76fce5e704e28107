/*
 * Coupon list contract exposing type, search text, received id, everyone and VIP values and an
 * isUse flag. It also takes empty-view text, a coupon to open next, or a jump to the coupon list.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapCouponsList;

public interface ClapICouponsList extends ClapIPublicList {
    int getType();

    String getSearchText();

    String getReceivedId();

    void setEmptyView(String content);

    void nextActivity(ClapCouponsList data);

    void toCouponLIst();

    String getEveryone();

    boolean getIsUse();

    int getVip();
}
