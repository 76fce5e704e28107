package com.zenralio.e_lap.clap.aview.interf;

/**
 * Evaluation conclusion contract; the month is a string.
 */
public interface ClapIAraConclusion extends ClapIBaseView {
    String getMonth();
}
