/*
 * Home screen contract exposing a user id and accepting a ClapBabyBean list.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapBabyBean;

import java.util.List;

public interface  ClapIHomeActivity extends ClapIBaseView {
    String getUserId_2();

    void setBabyList(List<ClapBabyBean> listBeanList);
}
