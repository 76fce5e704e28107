package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

/**
 * Address list contract: one list, no paging.
 */
public interface ClapIAddressList extends ClapIBaseView {
    <T> T setAdapter(ArrayList<T> list);
}
