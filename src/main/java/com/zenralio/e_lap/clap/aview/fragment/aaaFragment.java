/*
 * Runs a ClapaaaPresenter on top of the fifth guide layout and handles the close and retry buttons
 * of the no-data dialog. The inflated view is kept across onCreateView calls, and onDestroyView
 * detaches it from its container so it can be added again.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.x;

public class aaaFragment extends ClapBaseFragment implements ClapaaaaInterf {
    private ClapaaaPresenter presenter;
    View mFragmentView;
    @Override
    protected void initView() {
        presenter = new ClapaaaPresenter(mContext, this);
        // Starts the first load as soon as the view is initialised.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // Retry runs init again after closing the dialog.
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    protected void setTitle() {

    }
    @Override
    protected void setListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base result is discarded; this fragment returns its own cached view.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only once; later calls reuse the same view, and xUtils injection is repeated on
        // it each time.
        if(mFragmentView==null){
            mFragmentView = inflater.inflate(R.layout.fragment_guide_fifth, container, false);
        }
        x.view().inject(this,mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach the cached view from its old container, since a view with a parent cannot be
        // added to another one on the next onCreateView.
        if(mFragmentView!=null){
            ViewGroup parent =(ViewGroup) mFragmentView.getParent();
            if(parent!=null){
                parent.removeView(mFragmentView);
            }
        }
    }


}
