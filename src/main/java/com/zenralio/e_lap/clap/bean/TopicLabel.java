/*
 * Holds one topic label's ID and display title.
 */
package com.zenralio.e_lap.clap.bean;

public class TopicLabel extends ClapBaseBean {

	public String title;
	public String topic_label_id;

}
