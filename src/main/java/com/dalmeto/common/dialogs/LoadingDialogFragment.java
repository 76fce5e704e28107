/*
 * Shows a loading dialog with an animated image and an optional text message. The text comes from
 * the "msg" argument when the view is created, or later from updateMsg, and the animation runs
 * only between onStart and onStop. The view fields are null until onCreateView runs, so calls made
 * before that only store the text.
 */
package com.dalmeto.common.dialogs;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.R;

/**
 * Description: 加载dialog
 */
public class LoadingDialogFragment extends DialogFragment {
    ImageView iv_loding;
    TextView tv_loading_txt;
    String msg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be applied before the dialog and its view
        // are built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lodDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_loading, container, false);
        iv_loding = (ImageView) view.findViewById(R.id.iv_loding);
        tv_loading_txt = (TextView) view.findViewById(R.id.tv_loading_txt);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist, this replaces any text stored earlier by updateMsg, even with
            // null if "msg" is absent.
            msg = arguments.getString("msg");
        }
        // Null and "" both hide the text view entirely.
        if (TextUtils.isEmpty(msg)) {
            tv_loading_txt.setVisibility(View.GONE);
        } else {
            tv_loading_txt.setVisibility(View.VISIBLE);
            tv_loading_txt.setText(msg);
        }
    }

    public void updateMsg(String msg){
        this.msg = msg;
        if(tv_loading_txt !=null){
            // Visibility is left as it is, so a text view hidden at creation stays hidden after
            // this update.
            tv_loading_txt.setText(this.msg == null ? "" : msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (iv_loding != null) {
            // The cast requires the layout to give this image an AnimationDrawable; any other
            // drawable throws ClassCastException.
            AnimationDrawable mAnimation = (AnimationDrawable) iv_loding.getDrawable();
            mAnimation.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (iv_loding != null) {
            AnimationDrawable mAnimation = (AnimationDrawable) iv_loding.getDrawable();
            // Stopping here pairs with the start in onStart, so the animation does not run while
            // the dialog is not visible.
            mAnimation.stop();
        }
    }
}
