/*
 * Calendar view contract with getters for address, kid, event, time range and appointment fields,
 * plus a clickSelect callback that takes a position.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapICalendar extends ClapIBaseView {
    String getAdds();

    String getAdds_name();

    String getKid_uniqid();

    String getEvent();

    String getEvent_name();

    String getStart_time();

    String getEnd_time();

    void clickSelect(int position);

    String getAppointmentTime();

    String getAppointment_time();

    String getAppointmentId();
}
