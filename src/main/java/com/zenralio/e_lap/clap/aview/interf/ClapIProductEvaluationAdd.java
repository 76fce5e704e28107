package com.zenralio.e_lap.clap.aview.interf;

/**
 * Evaluation contract. The rating is returned as a string.
 */
public interface ClapIProductEvaluationAdd extends ClapIBaseView {
    String getRating();

    String getEvaluation();

    String getProductId();

    String getProductType();
}
