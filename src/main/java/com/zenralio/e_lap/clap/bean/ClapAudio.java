/*
 * Base bean plus one string id for a watch course log record.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapAudio extends ClapBaseBean{

  public String watch_course_log_id;
}
