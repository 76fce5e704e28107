// Stand-in for the NetEase IM UIKit (not served): pinyin table for sorting the contact list.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    /** The stand-in UIKit has no contact list to sort, so no table is loaded. */
    public static void init(Context context) {
    }

    public static void validate() {
    }
}
