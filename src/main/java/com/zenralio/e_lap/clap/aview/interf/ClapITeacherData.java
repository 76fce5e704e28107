/*
 * View contract exposing url, getype and pay type, plus data and success callbacks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapITeacherData extends ClapIBaseView {
    String getUrl();

    String getype();

    int getPayType();

    void setData2(Object data);

    void setsuccess();
}
