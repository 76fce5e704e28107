/*
 * Evaluation view contract exposing three ratings and evaluation text, all as strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIViryualEvaluationAdd extends ClapIBaseView {
    String getRating1();

    String getRating3();

    String getRating2();

    String getEvaluation();
}
