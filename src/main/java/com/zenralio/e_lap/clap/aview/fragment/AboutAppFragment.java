/*
 * A fragment whose whole view is the fragment_guide_second layout, inflated without a parent, with
 * nothing added in onViewCreated beyond the base class.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

public class AboutAppFragment extends ClapBaseFragment
{

    /**
     * A public tag string, spelled as it stands.
     */
    public static final String FEAGMENT_ID = "AboutAppFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_guide_second, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
