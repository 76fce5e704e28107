package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapAddressData;

/**
 * Address form contract. setCity receives the area text picked for the address.
 */
public interface ClapIAddressAdd extends ClapIBaseView {
    void setCity(String province);

    String getName();

    String getPhone();

    String getAddressData();

    String getAddress();

    ClapAddressData getAddressInfo();

    String getCompanyType();

    void setCompanyType(String companyType);

    void setInfo(ClapAddressData info);
}
