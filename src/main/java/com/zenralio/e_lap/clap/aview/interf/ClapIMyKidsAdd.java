package com.zenralio.e_lap.clap.aview.interf;

/**
 * Kid form contract; every field, even the age, is a string.
 */
public interface ClapIMyKidsAdd extends ClapIBaseView {
    String getName();

    String getRealName();

    String getAge();

    String getSex();

    String getRelation();

    String getPhonePath();

    void setName(String name);

    void setRealName(String realName);

    void setSex(String sex);

    void setAge(String age);

    void setHead(String head);

    void addKidSuccsee();
}
