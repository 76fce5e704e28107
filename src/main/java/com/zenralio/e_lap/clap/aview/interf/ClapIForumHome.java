package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import java.util.List;

/**
 * Forum home contract: the list plus a pager filled from a list of views.
 */
public interface ClapIForumHome extends ClapIPublicList {
    void setViewPage(List<View> views);
}
