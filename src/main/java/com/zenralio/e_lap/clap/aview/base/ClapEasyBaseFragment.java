/*
 * Base fragment that inflates its view with xUtils annotation injection in onCreateView.
 * onViewCreated injects into the existing view only when a subclass replaced onCreateView without
 * calling this one, which it detects because the injected flag is still false.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public abstract class ClapEasyBaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    private Context mContext;
    private boolean injected = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The flag keeps onViewCreated from injecting a second time.
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!injected){
            x.view().inject(this, getView());
        }
    }

}
