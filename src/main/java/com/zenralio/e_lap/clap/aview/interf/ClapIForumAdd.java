package com.zenralio.e_lap.clap.aview.interf;

/**
 * New post contract. getPhonePath returns the chosen picture paths.
 */
public interface ClapIForumAdd extends ClapIBaseView {
    String getEvaluation();

    String getProblem();

    String getForumTitle();

    String[] getPhonePath();
}
