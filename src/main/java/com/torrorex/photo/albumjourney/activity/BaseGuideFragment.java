package com.torrorex.photo.albumjourney.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.albumjourney.R;

import java.lang.ref.WeakReference;

/**
 * 引导页碎片:基类
 */

public abstract class BaseGuideFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by initViews from the base layout. Subclasses may use these from initContent onwards,
     * never before onCreateView.
     */
    protected View titleLayout;
    protected View baseLayout;
    protected ImageView backButton;
    protected TextView shareText;
    protected TextView photoTipTitle;
    protected View bottomLayout;
    protected TextView variableText;
    protected TextView photoTipText;
    protected ImageView bottomTipImage;
    protected FrameLayout contentLayout;


    protected ImageView starImage;




    /**
     * 用户消息处理的常量
     */
    protected final static int MSG_PRIMARY = 100;   // 主消息
    protected final static int MSG_SECONDARY = 101;   // 次消息
    /**
     * Subclass message codes must be strictly greater than 1000. A code of exactly 1000 is not
     * forwarded.
     */
    protected final static int LIMIT_THRESHOLD = 1000;  // 大于这个值的消息 可以让子类处理,一般用于和子类中消息定义的结合,如果有使用只能大于这个值,否则会出现错乱。

    /**
     * 用户操作的常量
     */
    public final static int STATE_IDLE = 0;




    /**
     * Created in onAttach, so it is null before the fragment is attached.
     */
    protected Handler handler;
    protected Activity activity;

    protected GuideListener listener;

    protected final static int DELAY_LONG = 2000;  // ms


    /**
     * Set true in onDestroyView and reset only after initContent has run. This lets initContent
     * tell a rebuilt view from the first one.
     */
    protected boolean viewDestroyed = false;


    protected boolean stateFlag = false;


    /**
     * 事件监听
     */
    public interface GuideListener {

        void onShareClick();

        void onSecondaryMessage(int pos);

        void onPrimaryMessage(int pos);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        handler = new FragmentHandler(activity);
        this.activity = activity;
        // The host activity must implement GuideListener, or attaching throws ClassCastException.
        listener = (GuideListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.journey_fragment_base_guide, container, false);
        initViews(view);
        shareText.setText(R.string.journey_txt_image_share);
        // Runs after initViews, so subclasses can already use the base fields. The content goes
        // into custom_content_layout.
        initContent(inflater, contentLayout);
        bottomTipImage.setImageResource(R.drawable.journey_down_tip_anim);
        ((AnimationDrawable) bottomTipImage.getDrawable()).start();
        viewDestroyed = false;
        return view;
    }

    protected void initViews(View view) {
        titleLayout = view.findViewById(R.id.title_layout);
        baseLayout = view.findViewById(R.id.base_layout);
        backButton = (ImageView) view.findViewById(R.id.btn_back);
        shareText = (TextView) view.findViewById(R.id.share_tv);
        photoTipTitle = (TextView) view.findViewById(R.id.photo_tip_title_tv);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        variableText = (TextView) view.findViewById(R.id.photo_variable_tv);
        photoTipText = (TextView) view.findViewById(R.id.photo_tip_tv);
        bottomTipImage = (ImageView) view.findViewById(R.id.bottom_tip);
        contentLayout = (FrameLayout) view.findViewById(R.id.custom_content_layout);
        starImage = (ImageView) view.findViewById(R.id.iv_star);


        backButton.setOnClickListener(this);
        shareText.setOnClickListener(this);
        baseLayout.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onVisibilityChanged(boolean seen){

    }

    protected void onHandleMessage(Message msg) {

    }


    /**
     * Inner class, so it reaches the listener and onHandleMessage of the enclosing fragment.
     * Messages are dropped once the activity has been collected.
     */
    public class FragmentHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public FragmentHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // 100 and 101 go to the listener. Any code above LIMIT_THRESHOLD goes on to the
            // subclass after the switch.
            switch (msg.what) {
                case MSG_PRIMARY:
                    if(listener != null) listener.onPrimaryMessage(msg.arg1);
                    break;
                case MSG_SECONDARY:
                    if(listener != null) listener.onSecondaryMessage(msg.arg1);
                    break;
                default:

                    break;
            }
            if (msg.what > LIMIT_THRESHOLD) { // 超过这个阀值的可以让子类来处理
                BaseGuideFragment.this.onHandleMessage(msg);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finishActivity();
        } else if (id == R.id.share_tv) {
            shareContent();
        } else if (id == R.id.base_layout) {
            // An empty message carries arg1 0, so onPrimaryMessage receives position 0.
            handler.sendEmptyMessage(MSG_PRIMARY);
        }
    }

    protected void finishActivity(){
        // Skips a second finish when the activity is already closing.
        if(activity != null && !activity.isFinishing()){
            activity.finish();
        }
    }

    protected void shareContent(){
        listener.onShareClick();
    }

    /**
     * Returns null here; subclasses that support sharing override it.
     */
    protected Bitmap createShareImage(){
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    abstract protected void initContent(LayoutInflater inflater, ViewGroup container);

    abstract protected void bindContent();

    abstract protected void releaseContent();

}
