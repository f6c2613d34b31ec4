package com.torrorex.photo.decorate.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the decorate module's screens: a FragmentActivity that keeps itself as context
 * (both names are used by the screens).
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
    }
}
