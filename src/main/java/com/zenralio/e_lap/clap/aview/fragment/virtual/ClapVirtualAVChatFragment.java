/*
 * Runs the screen for a live question session. It reads the appointment id and type from stored
 * user info, shows the current question, its category and a list of toys, and counts down the
 * session time. Only appointment type "0" initialises the presenter and shows the content panel,
 * and for that type the presenter's image timer task is stopped on resume, pause and destroy.
 * setData fills the views from a ClapQuestionInfo and starts the countdown, and setOnQuestion
 * hides the panel and restarts it. The countdown runnable is posted on a Handler created with the
 * fragment and removed in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapAVChatToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIQuestionAV;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfo;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapVirtualAVChatPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

@ContentView(R.layout.clap_fragment_virtual_chat)
public class ClapVirtualAVChatFragment extends ClapBaseFragment implements ClapIQuestionAV {

    @ViewInject(R.id.iv_categoryImage)
    ImageView iv_categoryImage;

    @ViewInject(R.id.iv_toy)
    ImageView iv_toy;

    @ViewInject(R.id.listview)
    ListView listview;

    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;

    @ViewInject(R.id.tv_categoryName)
    TextView tv_categoryName;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.tv_content)
    TextView tv_content;

    private ClapVirtualAVChatPresenter presenter;

    private ClapQuestionInfo data;

    /**
     * Tracks whether the toy list is visible; it starts true, so the first toy click hides the
     * list.
     */
    private boolean is_show = true;

    /**
     * minute and second hold the countdown state shared by setData, setOnQuestion and runnable.
     */
    private int second = 0;
    private int minute = 0;
    private String appointment_id;
    private String appointment_type;
    private ClapKid kid_select;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && "0".equals(appointment_type)) {
            presenter.stopImageTimerTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null && "0".equals(appointment_type)) {
            presenter.stopImageTimerTask();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped before it is dropped; removing the runnable afterwards keeps
        // further ticks from writing to tv_time after destroy.
        if (presenter != null) {
            if ("0".equals(appointment_type)) {
                presenter.stopImageTimerTask();
            }
            presenter.removeHandler();
            presenter = null;
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    public void assignViews(View mRoot) {
        // The toy button, category image, question text and content panel stay hidden until data
        // arrives.
        iv_toy.setOnClickListener(this);
        iv_toy.setVisibility(View.GONE);
        iv_categoryImage.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {

        // Both values fall back to empty, so a missing type skips presenter.init and keeps the
        // panel hidden.
        appointment_id = SP.loadUserInfo(mContext, "appointment_id", "");
        appointment_type = SP.loadUserInfo(mContext, "appointment_type", "");

        Logger.d("11111", "appointment_id = " + appointment_id);
        Logger.d("11111", "appointment_type = " + appointment_type);

        presenter = new ClapVirtualAVChatPresenter(mContext, this);
        if ("0".equals(appointment_type)) {
            presenter.init();
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(Object data) {

        this.data = (ClapQuestionInfo) data;

        // A missing question hides both the panel and the text; a question with an empty name
        // shows the panel but hides the text.
        tv_content.setText(this.data.question != null ? this.data.question.name : null);

        if (this.data.question != null) {
            rl_content.setVisibility(View.VISIBLE);
        } else {
            rl_content.setVisibility(View.GONE);
        }

        if (this.data.question != null && !TextUtils.isEmpty(this.data.question.name)) {

            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        kid_select = new ClapKid();
        kid_select.month = this.data.month;
        kid_select.real_name = this.data.kid_nick_name;
        kid_select.kid = this.data.kid;

        // When question is null the concatenation gives the base followed by "null"; the image
        // view is hidden in that case, but the load is still requested.
        String imagepath = ClapUrlSetting.UrlBase_img + (this.data.question != null ? this.data.question.categoryImage : null);

        if (this.data.question != null && !TextUtils.isEmpty(this.data.question.categoryImage)) {

            iv_categoryImage.setVisibility(View.VISIBLE);
        } else {
            iv_categoryImage.setVisibility(View.GONE);
        }

        ImageLoaderUtil.displayImage(imagepath, iv_categoryImage, options_header);
        tv_categoryName.setText(this.data.question != null ? this.data.question.categoryName : null);

        try {
            String toy = this.data.toy;
            // The countdown starts from data.time whole minutes, e.g. time 5 shows "5:00" and
            // ticks to 4:59 a second later.
            minute = this.data.time;
            second = 0;

            tv_time.setText(minute + ":00");

            // Removing before posting keeps a single tick chain even when setData is called again.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
            // The timer is already running at this point, so if toy is null the split throws, the
            // empty catch swallows it, and the toy list and button keep their previous state while
            // the countdown goes on.
            String[] str = convertStrToArray(toy);
            System.out.println("调用convertStrToArray结果：" + str.toString());
            ClapAVChatToyAdapter adapter = new ClapAVChatToyAdapter(mContext, str);
            listview.setAdapter(adapter);
            iv_toy.setVisibility(View.VISIBLE);
        } catch (Exception e) {


        }

    }

    /**
     * Splits on commas: "a,b" gives two items, "a,b," also gives two because String.split drops
     * trailing empty strings, and "" gives one empty item; null throws NullPointerException.
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(","); //拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }

    Handler handler = new Handler();
    /**
     * Ticks once a second and reposts itself until 0:00. When second drops below 0 it wraps to 59
     * and minute decreases. Seconds are not zero-padded, so 9 shows as "5:9".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The countdown stops at 0:00 by not reposting, and the chain stays idle until setData
            // or setOnQuestion posts it again.
            if (minute <= 0 && second <= 0) {
                return;
            }
            second--;
            if (second < 0) {
                second = 59;
                minute--;
            }
            tv_time.setText(minute + ":" + second);

            handler.postDelayed(this, 1000);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Toggles the toy list and keeps is_show in step with its visibility.
            case R.id.iv_toy:
                if (is_show) {
                    is_show = false;
                    listview.setVisibility(View.GONE);
                } else {
                    is_show = true;
                    listview.setVisibility(View.VISIBLE);
                }
                break;

            // Retry from the no-data dialog reloads through the presenter, while cancel only
            // closes the dialog.
            case R.id.get: //获取数据

                this.dismissNoDataDialog();
                presenter.init();
                break;

            case R.id.cle:

                this.dismissNoDataDialog();
                break;
        }
    }

    @Override
    public String getID() {
        return appointment_id;
    }

    /**
     * Hides the question panel and restarts the countdown from the current minute with seconds
     * reset to 0, e.g. at 3:42 it goes back to 3:00.
     */
    @Override
    public void setOnQuestion(ClapQuestionInfo info) {
        rl_content.setVisibility(View.GONE);
        second = 0;
        tv_time.setText(minute + ":00");
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Lets the presenter read the appointment type loaded in initView.
     */
    @Override
    public String getType() {
        return appointment_type;
    }


}
