/*
 * A guide screen that stacks two vertical RecyclerViews: the splash images and a mask list drawn
 * over them. assignViews gives each list its own LinearLayoutManager, and setAdapter fills them
 * with five images and an all-blank mask set. Taps on rl_Click step index from 1 to 3, scrolling
 * both lists together, swapping the mask set and caption, and finally showing the login panel. The
 * login button keeps this screen in the back stack, while go-home finishes it.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapSplashAdapterRecyclerView;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 引导页
 */

public class ClapWelcomeScrollView2 extends ClapBaseActivity {

    /**
     * Filled by x.view().inject(this); null until then.
     */
    @ViewInject(R.id.listview)
    RecyclerView listview;

    @ViewInject(R.id.listview_mask)
    RecyclerView listview_mask;

    @ViewInject(R.id.iv_image)
    ImageView iv_image;
    @ViewInject(R.id.rl_Click)
    RelativeLayout rl_Click;

    @ViewInject(R.id.ll_loagin)
    LinearLayout ll_loagin;

    /**
     * adapter feeds the image list; adapter2 feeds the mask list and gets its array swapped with
     * setList.
     */
    ClapSplashAdapterRecyclerView adapter;
    ClapSplashAdapterRecyclerView adapter2;

    // 布局管理器.
    LinearLayoutManager linearLayoutManager;
    /**
     * Each list has its own manager, because a RecyclerView LayoutManager can be attached to only
     * one RecyclerView.
     */
    LinearLayoutManager linearLayoutManager2;

    int[] imgs = {R.drawable.clap_splash_1, R.drawable.clap_splash_2, R.drawable.clap_splash_3, R.drawable.clap_splash_4, R.drawable.clap_splash_5};
    /**
     * Masks used on steps 1 and 2, one per image position.
     */
    int[] imgs_mask = {R.drawable.clap_splash_mask_1, R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_3, R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0};
    /**
     * All-blank masks, used at start and again after step 3.
     */
    int[] imgs_mask2 = {R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0};

    private Handler mHandler = new Handler();

    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(ClapWelcomeScrollView2.this, ClapHamburgerActivity.class);
            startActivity(intent);
            ClapWelcomeScrollView2.this.finish();
        }
    };
    /**
     * Tap step counter. It is not reset here, so taps after the third reach index 4 and up and
     * match no branch.
     */
    int index = 0;
    private boolean mIsWelcomeChange;
    private boolean mShouldScroll;
    private int mToPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen window flag is applied on API 21 and later, before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome_scorellview_new2);
        // Injection must run after setContentView and before setAdapter, which uses the injected
        // lists.
        x.view().inject(this);
        setAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnabler);
        mHandler = null;
    }

    @Override
    protected void assignViews() {
        super.assignViews();

        // Both lists scroll vertically and use default item animations.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.setLayoutManager(linearLayoutManager);

        linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        listview_mask.setItemAnimator(new DefaultItemAnimator());
        listview_mask.setLayoutManager(linearLayoutManager2);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    void setAdapter() {
        adapter = new ClapSplashAdapterRecyclerView(this, imgs);
        listview.setAdapter(adapter);

        adapter2 = new ClapSplashAdapterRecyclerView(this, imgs_mask2);
        listview_mask.setAdapter(adapter2);

        // The login panel starts hidden and is shown only on step 3.
        ll_loagin.setVisibility(View.GONE);

    }

    @Event(value = {R.id.tv_loagin, R.id.rl_Click, R.id.tv_go_home})
    private void btClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_Click:
                // Incremented before checking, so the first tap runs step 1.
                index++;

                if (index == 0) {
                    iv_image.setVisibility(View.VISIBLE);
                    ll_loagin.setVisibility(View.GONE);
                    moveToPosition(linearLayoutManager, 0);
                    moveToPosition(linearLayoutManager2, 0);
                    smoothMoveToPosition(listview, 0);
                    smoothMoveToPosition(listview_mask, 0);
                }
                if (index == 1) {
                    iv_image.setImageResource(R.drawable.clap_splash_text_2);
                    moveToPosition(linearLayoutManager, 0);
                    moveToPosition(linearLayoutManager2, 0);
                    smoothMoveToPosition(listview, 0);
                    smoothMoveToPosition(listview_mask, 0);
                    // Swaps in the step masks; notifyDataSetChanged redraws the mask list with
                    // them.
                    adapter2.setList(imgs_mask);
                    adapter2.notifyDataSetChanged();
                }
                if (index == 2) {
                    // Both lists move to position 2 together, so each mask stays over its image.
                    moveToPosition(linearLayoutManager, 2);
                    moveToPosition(linearLayoutManager2, 2);
                    smoothMoveToPosition(listview, 2);
                    smoothMoveToPosition(listview_mask, 2);
                    adapter2.setList(imgs_mask);
                    adapter2.notifyDataSetChanged();
                    iv_image.setImageResource(R.drawable.clap_splash_text_3);
                }

                if (index == 3) {
                    ll_loagin.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.GONE);
                    // Restores the blank masks once the login panel is shown.
                    adapter2.setList(imgs_mask2);
                    adapter2.notifyDataSetChanged();
                }

                break;

            case R.id.tv_loagin:
                // 从欢迎页面来的
                SP.setParam(mContext, "from_welcome", true);
                intent = new Intent(this, ClapLoginActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_go_home:
                intent = new Intent(this, ClapHamburgerActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * scrollToPositionWithOffset(n, 0) aligns item n with the list start at zero offset.
     * setStackFromEnd(true) then makes the manager lay out from the end, and that setting stays
     * for later layouts.
     */
    public void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
    }

}
