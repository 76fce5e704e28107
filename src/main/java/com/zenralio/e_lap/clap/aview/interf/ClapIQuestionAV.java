/*
 * View contract exposing a type string and receiving a ClapQuestionInfo.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapQuestionInfo;

public interface ClapIQuestionAV extends ClapIBaseView {
    String getType();

    void setOnQuestion(ClapQuestionInfo body);
}
