/*
 * Evaluation view contract exposing product id, type, rating and evaluation text.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIVirtualEvaluationAdd extends ClapIBaseView {
    String getProductId();

    String getProductType();

    String getRating();

    String getEvaluation();
}
