package com.zenralio.e_lap.clap.aview.interf;

/**
 * Report contract for a post or one of its comments.
 */
public interface ClapIForumReportAdd extends ClapIBaseView {
    String getEvaluation();

    String getProblem();

    String getCommentId();

    String getPostingId();
}
