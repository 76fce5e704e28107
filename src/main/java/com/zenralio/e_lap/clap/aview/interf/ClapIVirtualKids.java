/*
 * List contract that also takes pager views through setViewPage.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import java.util.List;

public interface  ClapIVirtualKids  extends ClapIPublicList {
void setViewPage(List<View> arrayList);

}
