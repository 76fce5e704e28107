package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import java.util.List;

/**
 * VIP product contract. success reports whether the payment went through.
 */
public interface ClapIProductVip extends ClapIBaseView {
    String getOrder_price();

    String getOrder_appid();

    String getProduct_id();

    String getProduct_type();

    void success(boolean isPay);

    void setViewPage(List<View> views);
}
