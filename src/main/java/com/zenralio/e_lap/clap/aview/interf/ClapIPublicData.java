package com.zenralio.e_lap.clap.aview.interf;

/**
 * Detail contract that adds nothing to the base view methods.
 */
public interface ClapIPublicData extends ClapIBaseView {
}
