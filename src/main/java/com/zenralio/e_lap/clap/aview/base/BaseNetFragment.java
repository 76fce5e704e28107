/*
 * Fragment version of the network-state frame. It inflates a shared layout, places the subclass
 * layout from getContentLayout in a ViewStub, and lets the show methods switch between that
 * content and loading, empty, error or no-network views. The built view is kept when the view is
 * recreated, so initContentView runs once per fragment instance, while ButterKnife binding and
 * EventBus registration follow each onCreateView and are released in onDestroyView. Subclasses
 * must supply a positive layout id and an initContentView body.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.NetworkState;
import com.zenralio.e_lap.clap.widget.MultipleStateLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNetFragment extends ClapBaseFragment implements NetworkState {
    private View mContentView;
    private MultipleStateLayout mStateLayout;

    private Unbinder mViewBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mFragmentView. Layout inflation and initContentView only happen the
        // first time onCreateView runs for this instance; binding and EventBus registration are
        // redone whenever the view is recreated.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_base_net, container, false);
            mStateLayout = (MultipleStateLayout) mFragmentView.findViewById(R.id.layout_state);
            // Taps on the error view are forwarded to onNoNetClick, which is empty by default.
            mStateLayout.setOnErrorClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNoNetClick(view);
                }
            });
            int layoutId = getContentLayout();
            // A non-positive id throws, because the stub would have nothing to inflate.
            if (layoutId <= 0) {
                throw new RuntimeException("base network activity has none valid sub content layout");
            }
            ViewStub viewStub = (ViewStub) mFragmentView.findViewById(R.id.sub_content);
            viewStub.setLayoutResource(layoutId);
            mContentView = viewStub.inflate();
            if (enableButterKnife()) {
                mViewBinder = ButterKnife.bind(this, mContentView);
            }
            // Runs after binding, so bound fields are already set when the subclass prepares its
            // views.
            initContentView(mContentView);

            if (enableEventBus()) {
                EventBus.getDefault().register(this);
            }
        } else {
            // The cached view is returned again, so only the per-view binding and registration are
            // rebuilt here, matching their release in onDestroyView.
            if (enableButterKnife()) {
                mViewBinder = ButterKnife.bind(this, mContentView);
            }
            if (enableEventBus()) {
                EventBus.getDefault().register(this);
            }
        }
        return mFragmentView;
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
    public void onDestroyView() {
        super.onDestroyView();
        // mViewBinder is set only when enableButterKnife is true, so this check covers the default
        // case.
        if (mViewBinder != null) {
            mViewBinder.unbind();
        }
        // Mirrors the registration in onCreateView; enableEventBus must keep returning the same
        // value or registration and unregistration fall out of step.
        if (enableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean enableButterKnife() {
        return false;
    }

    protected abstract int getContentLayout();

    protected abstract void initContentView(View contentView);

    protected void onNoNetClick(View view) {
    }

    protected boolean enableEventBus() {
        return false;
    }
}
