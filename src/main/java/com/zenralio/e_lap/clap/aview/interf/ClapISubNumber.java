/*
 * View contract exposing phone and relation strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapISubNumber extends ClapIBaseView {
    String getPhone();

    String getRelation();
}
