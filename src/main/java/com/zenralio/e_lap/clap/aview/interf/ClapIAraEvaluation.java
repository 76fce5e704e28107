package com.zenralio.e_lap.clap.aview.interf;

/**
 * Evaluation guide contract. setNoQuestion is called when there is nothing to answer.
 */
public interface ClapIAraEvaluation extends ClapIBaseView {
    void setNoQuestion();

    String getKidId();

    String getMonth();

    String getUserId_2();
}
