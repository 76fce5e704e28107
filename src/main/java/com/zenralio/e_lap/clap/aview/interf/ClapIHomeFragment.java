/*
 * List contract adding an update flag, team id, data setter and refresh trigger.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIHomeFragment extends ClapIPublicList {
    void showUpdate(boolean isUpdate);

    String getTeamId();
    void  setData(Object data);

    void setRefresh();
}
