package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

/**
 * List contract: the presenter hands over the whole list and ends refresh and load more.
 */
public interface ClapIPublicList extends ClapIBaseView {
    <T> T setAdapter(ArrayList<T> list);

    void refreshComplete();

    void loadMoreComplete(boolean hasMore);
}
