package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapPost;

/**
 * Order confirm contract; getOrdeer returns the order request body.
 */
public interface ClapIWaitOrder extends ClapIBaseView {
    ClapPost.OrderData getOrdeer();
}
