/*
 * Offers a single static hook that accepts a context and map and does nothing.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.util.HashMap;

public class UpdateData {


    public static void UpdateDataUser(Context con, HashMap hashMap){
        // 空实现
    }


}
