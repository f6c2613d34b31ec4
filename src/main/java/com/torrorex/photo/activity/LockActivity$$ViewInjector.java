package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;
import com.torrorex.photo.view.LockNumView;

/**
 * Binds LockActivity's views and clicks. It writes the fields directly, so their names and package
 * access must stay in step with LockActivity.
 */
public class LockActivity$$ViewInjector<T extends LockActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject( final ButterKnife.Finder finder, final T target, Object source )
    {
      // findRequiredView throws if the id is not in the inflated layout. Every id below must exist
      // in activity_lock.
      target.layout_root = (View) finder.findRequiredView( source, R.id.layout_root, "field 'layout_root'" );
      target.layoutHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
	  // Both iv_left and btn_set_pwd are routed to onClock, which tells them apart by view id.
	  View view = finder.findRequiredView( source, R.id.iv_left, "field 'ivLeft' and method 'onClock'" );
      target.ivLeft = (ImageView) finder.castView( view, R.id.iv_left, "field 'ivLeft'" );
      // A DebouncingOnClickListener drops a second click that arrives before the first one is
      // finished.
      view.setOnClickListener( new DebouncingOnClickListener()
      {
        public void doClick( View v )
        {
          target.onClock( v );
        }
      } );
      target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView( source, R.id.tv_title, "field 'tvTitle'" ), R.id.tv_title,  "field 'tvTitle'");
      target.tvRight = (TextView) finder.castView( (View) finder.findRequiredView( source, R.id.tv_right, "field 'tvRight'" ), R.id.tv_right, "field 'tvRight'" );
      target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'" );
      target.layout_first = (LinearLayout) finder.castView( (View) finder.findRequiredView( source, R.id.layout_first, "field 'layout_first'" ), R.id.layout_first, "field 'layout_first'" );
      target.tv_set_pwd = (TextView) finder.castView( (View) finder.findRequiredView( source, R.id.tv_set_pwd, "field 'tv_set_pwd'" ), R.id.tv_set_pwd, "field 'tv_set_pwd'" );
	  View view2 = finder.findRequiredView( source, R.id.btn_set_pwd, "field 'btn_set_pwd' and method 'onClock'" );
      target.btn_set_pwd = (Button) finder.castView( view2, R.id.btn_set_pwd, "field 'btn_set_pwd'" );
      view2.setOnClickListener( new DebouncingOnClickListener()
      {
        public void doClick( View v )
        {
          target.onClock( v );
        }
      } );
      // This cast must match the LockNumView declared in the layout, or castView throws.
      target.lv_num = (LockNumView) finder.castView( (View) finder.findRequiredView( source, R.id.lv_num, "field 'lv_num'" ), R.id.lv_num, "field 'lv_num'" );
      target.cameraview = (LinearLayout) finder.castView( (View) finder.findRequiredView( source, R.id.cameraview, "field 'cameraview'" ), R.id.cameraview, "field 'cameraview'" );
    }

    @Override
    public void reset( T target )
    {
      // Only the fields are cleared. The click listeners stay attached to the views.
      target.layout_root = null;
      target.layoutHeader = null;
      target.ivLeft = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivRight = null;
      target.layout_first = null;
      target.tv_set_pwd = null;
      target.btn_set_pwd = null;
      target.lv_num = null;
      target.cameraview = null;
    }
  }
