/*
 * Gathers a teacher room's chat messages, toys, teacher record and user record into one response
 * object.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;

import java.util.ArrayList;

public class ClapVirtualTeacherRoom extends ClapBaseBean {
    public ArrayList<RoomMessage> data;
    public ArrayList<ClapVirtualToy> data_toy;
    public ClapTeacher data_teacher;
    public ClapUserInfo data_user;

    /**
     * Static, so RoomMessage objects can exist without a room instance; every field is a string
     * except updated_time, an Object whose type is not fixed.
     */
    public static class RoomMessage {
        public String id;
        public String user_uniqid;
        public String teacher_uniqid;
        public String chat_content;
        public String chat_type;
        public String created_time;
        public Object updated_time;
        public String appointment_id;
        public String nick_name;
        public String direction;
    }
}
