package com.zenralio.e_lap.clap.aview.interf;

/**
 * Kid detail contract: the bound list plus the name and the picked head picture.
 */
public interface ClapIMyKidData extends ClapIPublicList {
    String getPhonePath();

    String getName();
}
