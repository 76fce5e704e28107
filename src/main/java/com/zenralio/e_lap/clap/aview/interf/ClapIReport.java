package com.zenralio.e_lap.clap.aview.interf;

/**
 * Report contract: the month as a string and whether it is the evaluation report.
 */
public interface ClapIReport extends ClapIBaseView {
    String getMonth();

    boolean getIsAra();
}
