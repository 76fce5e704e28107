/*
 * Saves contacts as ClapWYUser records through ClapWYDButils. It either converts one ClapTeacher
 * or passes a ready-built list straight through.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import publicjar.utils.Logger;

public class ClapPrentsModel extends ClapModel {
    public ClapPrentsModel(Context context) {
        super(context);
    }

    /**
     * 保存联系人为网易可使用到联系人
     */
    public void savePrents(ClapTeacher prents) {
      if(prents==null){
          return;
      }
        Logger.d(TAG," 保存联系人信息");

        ClapWYUser wyUser = new ClapWYUser();
        wyUser.setAccount(prents.teacher_uniqid);//账户名
        // icon is treated as a path under the old image base URL.
        wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + prents.icon);
        String name = "";
        // The name falls back from real_name to nick_name to teacher_uniqid. With real_name empty
        // and nick_name "Amy", the saved name is "Amy".
        if (!TextUtils.isEmpty(prents.real_name)) {
            name = prents.real_name;
        } else if (!TextUtils.isEmpty(prents.nick_name)) {
            name = prents.nick_name;
        } else {
            name = prents.teacher_uniqid;
        }
        wyUser.setName(name);
        ClapWYDButils.SaveWYUser(wyUser);
    }
    /**
     * Forwards the list unchanged to the list overload of SaveWYUser.
     */
    public void savePrentsList(ArrayList<ClapWYUser> contacts) {
        ClapWYDButils.SaveWYUser(contacts);
    }

}
