/*
 * Adds a setter for empty-view text to the shared list contract.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapICouponsGetList extends ClapIPublicList {
    void setEmptyView(String tv);
}
