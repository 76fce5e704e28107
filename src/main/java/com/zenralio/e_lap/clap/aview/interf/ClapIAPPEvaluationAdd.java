package com.zenralio.e_lap.clap.aview.interf;

/**
 * Feedback / after-sale form. isActivity tells an activity order from a product order.
 */
public interface ClapIAPPEvaluationAdd extends ClapIBaseView {
    String getEvaluation();

    String getProblem();

    String getOrderId();

    boolean isActivity();
}
