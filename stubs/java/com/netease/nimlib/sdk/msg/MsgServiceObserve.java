// Stand-in for the NetEase IM SDK (not served): message observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.List;

/** In-process nobody else sends, so no message or receipt is ever received and the observers are not kept. */
public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
    }
}
