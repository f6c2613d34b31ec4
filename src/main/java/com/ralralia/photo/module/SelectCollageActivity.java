/*
 * Sets up photo selection for one to nine images, then hands a single image to DecorateActivity
 * for editing or several paths to CollageActivity, and closes itself in every case. The tip text
 * built in initData is shown by both tip callbacks.
 */
package com.ralralia.photo.module;

import android.content.Intent;
import android.net.Uri;

import com.torrorex.photo.activity.CollageActivity;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.util.ToastUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.module.select.SelectBaseActivity;
import com.ralralia.photo.module.select.SelectionManager;

import java.io.File;
import java.util.ArrayList;

public class SelectCollageActivity extends SelectBaseActivity {
    private String tipMessage;
    @Override
    protected void initData() {
        super.initData();
        // This is set after super.initData, so it overrides whatever value the base class
        // assigned.
        multiSelect = false;
        // The 1~9 range in the tip text matches the count range given to SelectionManager below.
        tipMessage = getResources().getString(R.string.select_btn_tip,String.valueOf(1)+"~"+String.valueOf(9));
        getIntent().putExtra("tipMsg", tipMessage);
        SelectionManager.getInstance().setCountRange(1,9);
    }

    @Override
    public void onSelectComplete(ArrayList<String> uris) {
        // A null or empty result closes the screen without opening any editor.
        if (uris == null || uris.isEmpty()) {
            finish();
            return;
        }
        Intent i;
        if(uris.size() ==1){
            i = new Intent(this, DecorateActivity.class);
            i.putExtra("GALLERY_EDIT_TYPE", 2);
            // DecorateActivity reads a Uri under this key; CollageActivity reads its own key
            i.putExtra("intent_uri_edit_image", Uri.fromFile(new File(uris.get(0))));
        }else {
            i = new Intent(this, CollageActivity.class);
            i.putStringArrayListExtra(CollageActivity.SELECT_PATH_KEY, uris);
        }
        startActivity(i);
        finish();
    }

    @Override
    public void onSelectCountTip() {
        // tipMessage is only filled in initData, so the null check covers calls made before that.
        if (tipMessage!=null) {
            ToastUtils.show(this, tipMessage);
        }
    }

    @Override
    public void showTip() {
        if (tipMessage!=null) {
            ToastUtils.show(this, tipMessage);
        }
    }
}
