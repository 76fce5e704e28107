package com.zenralio.e_lap.clap.aview.interf;

/**
 * Topic list contract, filtered by topic id and label id.
 */
public interface ClapITopicList extends ClapIPublicList {
    String getTopic_id();

    String getTopic_label_id();
}
