/*
 * Model that inherits both response parsing and object serialization, and adds a pass-through that
 * saves one ClapWYUser through ClapWYDButils.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;

public class ClapRegisterModel extends ClapSerializationModel {
    public ClapRegisterModel(Context context) {
        super(context);
    }

    /***
     * 保存网易用户信息到本地
     */
    public void SaveWYUser(ClapWYUser wyUser){
        ClapWYDButils.SaveWYUser(wyUser);
    }
}
