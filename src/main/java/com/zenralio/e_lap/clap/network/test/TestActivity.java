/*
 * Demo screen for the test framework: its click handler sends a ClapAbout body as JSON and asks
 * for the reply as ClapActivity, with empty callbacks.
 */
package com.zenralio.e_lap.clap.network.test;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenralio.e_lap.clap.bean.ClapAbout;
import com.zenralio.e_lap.clap.bean.ClapActivity;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }


    public void clice(View view){
        JettNetFramework.sendJsonRequest("", new ClapAbout(), ClapActivity.class, new IDataListener<ClapActivity>() {

            @Override
            public void onSuccess(ClapActivity obj) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
