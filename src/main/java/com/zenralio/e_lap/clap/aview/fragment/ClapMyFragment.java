/*
 * Inflates fragment_guide_second itself in onCreateView, without attaching it to the given
 * container, and adds nothing of its own once the view has been created.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_guide_fifth)
public class ClapMyFragment extends ClapBaseFragment {


    public static final String FEAGMENT_ID = "ClapMyFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return View.inflate(getActivity(), R.layout.fragment_guide_second, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
