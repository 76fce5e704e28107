// Stand-in for the NetEase IM SDK (not served): message observers, told on the main thread.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages that arrive (MsgService.receiveMessage) are handed to the observers; no read receipts arrive in-process. */
public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
    }

    void notifyReceived(IMMessage message) {
        final List<Observer<List<IMMessage>>> current = new ArrayList<>(receiveObservers);
        final List<IMMessage> messages = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : current) {
                    observer.onEvent(messages);
                }
            }
        });
    }
}
