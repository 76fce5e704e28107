// Stand-in for the NetEase IM SDK (not served): online-status observers, told on the main thread.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * In the SDK this is an interface the SDK implements; here it is a plain class.
 */
public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    void notifyStatus(final StatusCode code) {
        final List<Observer<StatusCode>> current = new ArrayList<>(observers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : current) {
                    observer.onEvent(code);
                }
            }
        });
    }
}
