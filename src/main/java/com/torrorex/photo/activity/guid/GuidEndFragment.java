/*
 * Shows the last guide page. Its layout depends on fromSplash, which the activity sets before the
 * view is created. Each button is wired to a listener class that receives this fragment.
 * finishWithShortcut records that the first run is over and whether a shortcut was created, then
 * closes the activity and opens MainActivity.
 */
package com.torrorex.photo.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.util.FileUtil;

public class GuidEndFragment extends Fragment implements EntranceAnimated{

    /**
     * 快捷方式联动
     */
    View shortcutButton;
    /**
     * 遮盖打勾
     */
    ImageView checkImage;
    Button goButton;
    Button goButton2;
    Button shareButton;
    /**
     * 返回按钮
     */
    ImageView backButton;
    TextView pageText;
    GuidFragmentListener listener;
    /**
     * 快捷方式选中标志，默认选中
     */
    boolean shortcutFlag = true;
    /**
     * 是否从开机动画启动的
     */
    public boolean fromSplash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("test", "GuidTwoFragment.onCreateView");
        View view = inflater.inflate(R.layout.guid_end, null);
        goButton = (Button) view.findViewById(R.id.btn_go);
        shortcutButton = view.findViewById(R.id.btn_shortcut);
        checkImage = (ImageView) view.findViewById(R.id.iv_check);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        pageText = (TextView) view.findViewById(R.id.pase_txt);
        goButton2 = (Button) view.findViewById(R.id.btn_go2);
        pageText.setVisibility(View.GONE);

        backButton = (ImageView) view.findViewById(R.id.btn_back);
        // Outside the splash flow the page shows a back button and hides both the first-run block
        // and the share button. From the splash, it shows the first-run block and keeps the share
        // button's space by making it INVISIBLE.
        if (!fromSplash) {
            pageText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_first).setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layout_first).setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            pageText.setVisibility(View.GONE);
        }
        // The check image starts from shortcutFlag, which is selected by default.
        checkImage.setImageResource(shortcutFlag ? R.drawable.btn_creatselect : R.drawable.btn_creat);
        pageText.setOnClickListener(new EndPageTextClickListener(this));
        backButton.setOnClickListener(new EndPageBackClickListener(this));
        shareButton.setOnClickListener(new EndPageShareClickListener(this));
        shortcutButton.setOnClickListener(new EndPageShortcutClickListener(this));
        goButton.setOnClickListener(new EndPageGoClickListener(this));
        goButton2.setOnClickListener(new EndPageGo2ClickListener(this));
        return view;
    }

    /**
     * 关闭指引，启动主界面
     */
    final void finishWithShortcut(boolean createShortcut) {
        // The persisted shortcut setting comes from the argument, while the extra passed to
        // MainActivity carries the shortcutFlag field.
        FileUtil.setFirstRun(false);
        FileUtil.setShortcutCreated(createShortcut);
        getActivity().finish();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("shortcutFlag", shortcutFlag);
        getActivity().startActivity(intent);
    }

    /**
     * The end page has no entrance animation, so selecting it starts nothing.
     */
    @Override
    public void playEntrance() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement GuidFragmentListener, the cast fails and a stack
        // trace is printed. listener then keeps its previous value, which is null on the first
        // attach.
        try {
            listener = (GuidFragmentListener) activity;
        } catch (Exception e) {
            try {
                throw new Exception("activity cant cast FragmentListener");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
