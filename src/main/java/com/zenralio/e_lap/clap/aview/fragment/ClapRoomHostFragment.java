/*
 * Shows a host card for a room: it takes the ClapLive object passed in the host activity's intent,
 * draws its image as a circle and fills the name and announcement text. Views are bound by xUtils
 * injection in onCreateView. The presenter is created in initView and is used only when the
 * no-data dialog's retry button calls init on it.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapLive;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_fragment_my_room_host)
public class ClapRoomHostFragment extends ClapBaseFragment implements ClapaaaaInterf{
    /**
     * Filled by x.view().inject in onCreateView, not by assignViews, which is left empty here.
     */
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;
   private DisplayImageOptions options;
    private  ClapLive clapLive ;
    private ClapaaaPresenter presenter;
    @Override
    public void assignViews(View rootView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and injection must run on that same view so the
        // annotated fields point at its children.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        presenter =new ClapaaaPresenter(mContext ,this);
        // The activity must put a ClapLive under the key clapLive, because it is read without a
        // null check and a missing extra throws a NullPointerException when its fields are read
        // below.
        clapLive  =(ClapLive) getActivity().getIntent().getSerializableExtra("clapLive");
        options = ImageLoaderUtil.getCircleImageOptions();
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+clapLive.image ,iv_header,options);
        tv_name.setText(clapLive.name);
        tv_content.setText(clapLive.announcement);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
        // R.id.get closes the no-data dialog and asks the presenter to load again, while R.id.cle
        // only closes it.
        switch (view.getId()){
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }
}
