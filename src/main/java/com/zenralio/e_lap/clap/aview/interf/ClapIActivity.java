/*
 * Extends the shared list-view contract with a parameterless showDialog callback.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIActivity extends ClapIPublicList {
    void showDialog();
}
