package com.zenralio.e_lap.clap.aview.interf;

/**
 * Order share contract that names the order by id.
 */
public interface ClapIOrderData extends ClapIBaseView {
    String getOrderId();
}
