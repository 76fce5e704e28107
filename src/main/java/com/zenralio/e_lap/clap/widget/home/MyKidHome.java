/*
 * Custom RelativeLayout that shows one child's avatar and name, inflated from its own layout in
 * initData. Callers set the name with setText. The avatar is set either by URL through the image
 * loader or by a drawable resource id. Callers can also attach a click listener and an integer tag
 * to the avatar, so one listener can tell several instances apart.
 */
package com.zenralio.e_lap.clap.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

/**
 * Function:我的孩子
 */

public class MyKidHome extends RelativeLayout {

    public ImageView ivHeader;
    private TextView tvName;
    private DisplayImageOptions options;

    private DisplayImageOptions options2;

    public MyKidHome(Context context) {
        super(context);
        initData(context, null);
    }

    public MyKidHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public MyKidHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        // Two option sets are prepared: options uses the default head drawable and options2 the
        // add-kid drawable, so the same view can show a real child or an add-child entry.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head, 360);
        options2 = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_home_add_kid, 360);
        LayoutInflater.from(context).inflate(R.layout.clap_item_my_kid_my_home, this);

        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setText(String text) {
        tvName.setText(text);
    }

    public void setimg(String text) {
        ImageLoaderUtil.displayImage(text, ivHeader, options);

    }

    /**
     * Same as setimg(String) but with the add-kid options.
     */
    public void setimg2(String text) {
        ImageLoaderUtil.displayImage(text, ivHeader, options2);
    }

    /**
     * Sets a bundled drawable directly, without going through the image loader.
     */
    public void setimg(int resId) {
        ivHeader.setImageResource(resId);

    }

    /**
     * Stores num as an Integer tag on the avatar, the same view that receives the listener from
     * setEtTextListener, so the handler can read it back from the clicked view.
     */
    public void seTag(int num) {
        ivHeader.setTag(num);
    }

    public void setEtTextListener(View.OnClickListener listener) {

        // The listener is attached to the avatar image, not to the name text.
        ivHeader.setOnClickListener(listener);

    }

}
