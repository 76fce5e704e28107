/*
 * Unbound Android service base that only gives each subclass a log tag from its runtime class
 * name.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ClapBaseService extends Service {
    protected final String TAG = getClass().getSimpleName();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
