/*
 * List contract with a content getter and a parameterless setContent.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIVirtualTeacherRoom extends ClapIPublicList {
    String getContent();

    void setContent();
}
