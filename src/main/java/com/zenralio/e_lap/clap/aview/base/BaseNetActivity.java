/*
 * Base activity that wraps a subclass's content layout in a state layout that can show loading,
 * empty, error and no-network views. onCreate inflates the shared frame, loads the layout from
 * getContentLayout into a ViewStub, and optionally binds ButterKnife and registers with EventBus;
 * onDestroy undoes both. The show methods switch between the content view and a state view, so
 * they need onCreate to have run first.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.NetworkState;
import com.zenralio.e_lap.clap.widget.MultipleStateLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNetActivity extends ClapBaseActivity implements NetworkState {
    private View mContentView;
    private MultipleStateLayout mStateLayout;

    private Unbinder mViewBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_net);
        mStateLayout = (MultipleStateLayout)findViewById(R.id.layout_state);
        // Taps on the error view go to onNoNetClick, which does nothing unless overridden.
        mStateLayout.setOnErrorClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoNetClick(view);
            }
        });
        int layoutId = getContentLayout();
        // Zero or a negative id aborts creation, since the stub would have no layout to inflate.
        if (layoutId <= 0) {
            throw new RuntimeException("base network activity has none valid sub content layout");
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.sub_content);
        viewStub.setLayoutResource(layoutId);
        mContentView = viewStub.inflate();
        if (enableButterKnife()) {
            // Binding targets the inflated sub layout only, not the whole window.
            mViewBinder = ButterKnife.bind(this, mContentView);
        }

        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoading() {
        mContentView.setVisibility(View.GONE);
        mStateLayout.showLoading();
    }

    public void showEmpty() {
        mContentView.setVisibility(View.GONE);
        mStateLayout.showEmpty();
    }

    public void showError() {
        mContentView.setVisibility(View.GONE);
        mStateLayout.showError();
    }

    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mStateLayout.showContent();
    }

    public void showNoNet() {
        mStateLayout.showNoNetwork();
        mContentView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewBinder != null) {
            mViewBinder.unbind();
        }
        // Registration and unregistration both ask enableEventBus, so an override must give the
        // same answer for the activity's whole life.
        if (enableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean enableButterKnife() {
        return false;
    }

    protected abstract int getContentLayout();

    protected void onNoNetClick(View view) {
    }

    protected boolean enableEventBus() {
        return false;
    }
}
