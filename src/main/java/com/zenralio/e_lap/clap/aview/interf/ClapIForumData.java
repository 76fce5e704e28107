package com.zenralio.e_lap.clap.aview.interf;

/**
 * Post detail contract: the comment list plus the comment box and the like state.
 */
public interface ClapIForumData extends ClapIPublicList {
    void setContent(String content);

    String getContent();

    String getPostingId();

    String getCommentId();

    String getForumId();

    void setLike();
}
