/*
 * Calendar host contract that can finish, set a title from an id and position, and react to
 * position clicks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapICalendarActivity extends ClapIBaseView {

    void finish();

    void setTitle(String id, int position);

    void clickSelect(int position);
}
