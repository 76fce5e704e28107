/*
 * View contract taking untyped data and a parameterless refresh trigger.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIStoreHome extends ClapIBaseView {
    void  setData(Object data);

    void setRefresh();
}
