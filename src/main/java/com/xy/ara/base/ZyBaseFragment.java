/*
 * Base fragment that maps the fragment lifecycle onto three hooks, called in this order:
 * onInitLayoutID while the view is built, onInitFindView with the built view, then onInitFragment
 * when the host activity is created. onDestroy calls destoryRes before the superclass runs. The
 * start-for-result helpers send the request from the outermost parent fragment.
 */
package com.xy.ara.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ZyBaseFragment extends Fragment {

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = onInitLayoutID();
		// A layout id of 0 gives an empty LinearLayout built with the activity context saved in
		// onCreate.
		if (layoutId != 0) {
			return inflater.inflate(layoutId, container, false);
		} else {
			return new LinearLayout(mContext);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitFindView(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onInitFragment runs before super.onActivityCreated.
		onInitFragment(savedInstanceState);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// destoryRes is an empty hook that subclasses override to release resources before the
		// fragment is destroyed.
		destoryRes();
		super.onDestroy();
	}

	public void myStartActivity(Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}

	public void myStartActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void myStartActivityForResult(Class<?> cls, int requesrcode) {
		Intent intent = new Intent(getActivity(), cls);
		// The request is started from the topmost ancestor fragment, so that fragment's
		// onActivityResult receives the result, not necessarily this one.
		getRootFragment().startActivityForResult(intent, requesrcode);
	}

	public void myStartActivityForResult(Class<?> cls, int requesrcode,
			Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		getRootFragment().startActivityForResult(intent, requesrcode);
	}

	/**
	 * Walks up getParentFragment until it reaches a fragment with no parent and returns it. With
	 * no parent at all it returns this. For example, C inside B inside A returns A.
	 */
	private Fragment getRootFragment() {
		Fragment fragment = getParentFragment();
		while (fragment != null) {
			if (fragment.getParentFragment() != null) {
				fragment = fragment.getParentFragment();
			} else {
				break;
			}
		}
		if (fragment == null) {
			fragment = this;
		}
		return fragment;
	}

	/**
	 * 初始化View
	 * 
	 * @return Layout layoutID
	 */
	abstract protected int onInitLayoutID();

	abstract protected void onInitFindView(View v);

	abstract protected void onInitFragment(Bundle savedInstanceState);

	public void destoryRes() {

	}
}
