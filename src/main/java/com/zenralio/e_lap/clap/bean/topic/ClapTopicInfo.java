/*
 * Groups topic results: several ClapTopic lists, one single topic, labels, and int paging values
 * that stay 0 when unset.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.TopicLabel;

import java.util.ArrayList;

public class ClapTopicInfo extends ClapBaseBean {
    public ArrayList<ClapTopic> data;
    public ArrayList<TopicLabel> data_label;
    public ArrayList<ClapTopic> data_posting;
    public ClapTopic data_topic;
    public ArrayList<ClapTopic> topic_data;
    public int count_page;
    public int limit;
}
