package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapParentData;

/**
 * Parent profile form contract. getPhonePath is the picked head picture.
 */
public interface ClapIMyEditParent extends ClapIBaseView {
    ClapParentData getUser_2();

    String getMobile();

    void setMobile(String mobile);

    String getEmail();

    String getName();

    String getPhonePath();
}
