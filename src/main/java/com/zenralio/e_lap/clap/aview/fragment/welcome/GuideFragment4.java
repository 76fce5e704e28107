/*
 * Last page of the welcome guide, with two buttons that both record under the SP key
 * "from_welcome" whether the user chose the login path, and then move on. The layout comes from
 * @ContentView, and xUtils binds the annotated fields and the click handler when onCreateView
 * injects the view. The host activity must be a ClapWelcomeViewPagerActivity for the experience
 * button's cast to succeed.
 */
package com.zenralio.e_lap.clap.aview.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeViewPagerActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_guide_4)
public class GuideFragment4 extends ClapBaseFragment {

    @ViewInject(R.id.view_mid)
    TextView view_mid;
    @ViewInject(R.id.imageView)
    ImageView imageView;
    @ViewInject(R.id.ibtn_experience)
    ImageButton ibtn_experience;
    @ViewInject(R.id.ibtn_login)
    ImageButton ibtn_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on the view returned by the base class, so the @ViewInject fields and the
        // @Event handler are only wired after this call.
        x.view().inject(this, view);
        return view;
    }


    /**
     * xUtils calls this for both buttons, and the id switch picks the path.
     */
    @Event(value = {R.id.ibtn_experience, R.id.ibtn_login}, type = View.OnClickListener.class)
    private void btClick(View view) {
        // The experience path stores false, starts the home screen and finishes the guide
        // activity. The login path stores true and leaves the guide in place behind the login
        // screen.
        switch (view.getId()) {
            case R.id.ibtn_experience:
                SP.setParam(mContext, "from_welcome", false);
                Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                startActivity(intent);
                ((ClapWelcomeViewPagerActivity) getActivity()).mFinish();
                break;
            case R.id.ibtn_login:
                SP.setParam(mContext, "from_welcome", true);
                Intent loginIntent = new Intent(mContext, ClapLoginActivity.class);
                startActivity(loginIntent);
                break;
            default:
                break;
        }
    }
}
