/*
 * Teacher list contract taking either one ClapTeacher or a ClapTeacher list for the adapter.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapTeacher;

import java.util.ArrayList;

public interface  ClapITeacherListActivity extends ClapIBaseView {
    void setTeacher(ClapTeacher teacher);

    void setAdapter(ArrayList<ClapTeacher> list);
}
