/*
 * Shows the fifth guide layout as a tab page. onCreateView inflates it directly without calling
 * the base class's onCreateView, and onViewCreated adds nothing. FEAGMENT_ID holds the class name
 * as a string.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

public class TabHomeFragment extends ClapBaseFragment  {
    public static final String FEAGMENT_ID = "TabHomeFragment";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_guide_fifth, null);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
