// Stand-in for the NetEase IM SDK (not served): system message observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/** No system message (team invitation etc.) arrives in-process, so the observers are not kept. */
public class SystemMessageObserver {
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
    }
}
