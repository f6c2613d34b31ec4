package com.torrorex.photo.albumjourney.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrorex.photo.albumjourney.R;

/**
 * Last page of the guide. It shows the app name and three tip lines, and draws the same lines into
 * an 800x1000 share image.
 */
public class AnalysisEndFragment extends BaseGuideFragment implements View.OnClickListener{

    private TextView appNameView;
    private TextView tipView;
    private Button shareButton;

    public static AnalysisEndFragment newInstance() {
        AnalysisEndFragment f = new AnalysisEndFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole content layout.
        View view = inflater.inflate(R.layout.journey_fragment_analysis_end, container, true);
        appNameView = (TextView) view.findViewById(R.id.app_name_textView);
        tipView = (TextView) view.findViewById(R.id.tip_textView);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        String tipString = getString(R.string.journey_guid_end_bottom_one) + "\n"
                + getString(R.string.journey_guid_end_bottom_two) + "\n"
                + getString(R.string.journey_guid_end_bottom_three);
        tipView.setText(tipString);
        // The end page hides the base page's bottom block, title and share text, and offers only
        // its own share button.
        bottomLayout.setVisibility(View.GONE);
        photoTipTitle.setVisibility(View.INVISIBLE);
        shareText.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the base handler, so base_layout taps send no MSG_PRIMARY on this page. Only the
     * share and back buttons react.
     */
    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            shareContent();
        } else if (view == backButton) {
            finishActivity();
        }
    }

    @Override
    protected void bindContent() {

    }

    @Override
    protected void releaseContent() {

    }

    /**
     * Layout: a 200x200 logo at x 300..500, y 250..450. The title follows at 450 + 800/25 = 482,
     * and each body line follows the one before after an 8px gap (800/100). Returns null when
     * there is no context.
     */
    @Override
    protected Bitmap createShareImage(){
        Bitmap viewBitmap = null;
        Context context = BitmapUtils.getContext();
        if(context != null){
            Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
            int viewHeight = 1000;
            int viewWidth = 800;
            int totalHeight = 0;

            // create bitmap object
            totalHeight += 250;
            Rect dstRect = new Rect(viewWidth * 3 / 8, 250, viewWidth * 5 / 8, 450);
            viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher180);;
            canvas.drawBitmap(bm, null, dstRect, test);
            // The decoded icon is only needed for this one draw.
            bm.recycle();

            //绘制内容
            totalHeight += dstRect.height();
            totalHeight += canvas.getWidth() * 1 / 25;
            String title = context.getString(R.string.app_name);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.title, title);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 25;
            title = context.getString(R.string.journey_guid_end_bottom_one);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, title);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 100;
            title = context.getString(R.string.journey_guid_end_bottom_two);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, title);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 100;
            title = context.getString(R.string.journey_guid_end_bottom_three);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, title);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();
        }
        return viewBitmap;
    }
}
