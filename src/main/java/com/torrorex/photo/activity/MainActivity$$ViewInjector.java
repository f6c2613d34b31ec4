package com.torrorex.photo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/**
 * Binds MainActivity's views and routes their clicks to onClick. It writes the fields directly, so
 * names must match.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject( final ButterKnife.Finder finder, final T target, Object source )
	{
		target.content = (FrameLayout) finder.castView( (View) finder.findRequiredView( source, R.id.content, "field 'content'" ), R.id.content, "field 'content'" );
		// Each menu view is both stored in its field and wired to onClick, which dispatches on the
		// view id.
		View view = finder.findRequiredView( source, R.id.menu_date, "field 'menu_date' and method 'onClick'" );
		target.menu_date = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view2 = finder.findRequiredView( source, R.id.menu_folder, "field 'menu_folder' and method 'onClick'" );
		target.menu_folder = view2;
		view2.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view3 = finder.findRequiredView( source, R.id.menu_ext, "field 'menu_ext' and method 'onClick'" );
		target.menu_ext = view3;
		view3.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view4 = finder.findRequiredView( source, R.id.menu_freq, "field 'menu_freq' and method 'onClick'" );
		target.menu_freq = view4;
		view4.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		// menu_location clicks reach onClick, which passes MENU_LOCATION to selectMenu.
		View view5 = finder.findRequiredView( source, R.id.menu_location, "field 'menu_location' and method 'onClick'" );
		target.menu_location = view5;
		view5.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view6 = finder.findRequiredView( source, R.id.menu_like, "field 'menu_like' and method 'onClick'" );
		target.menu_like = view6;
		view6.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view7 = finder.findRequiredView( source, R.id.menu_look, "field 'menu_look' and method 'onClick'" );
		target.menu_look = view7;
		view7.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		target.tv_name = (TextView) finder.castView( (View) finder.findRequiredView( source, R.id.tv_name, "field 'tv_name'" ), R.id.tv_name, "field 'tv_name'" );
		// No castView here, because iv_click is declared as a plain View.
		target.iv_click = (View) finder.findRequiredView( source, R.id.iv_click, "field 'iv_click'" );
		View view8 = finder.findRequiredView( source, R.id.layout_setting, "field 'layout_setting' and method 'onClick'" );
		target.layout_setting = view8;
		view8.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		target.iv_theme = (ImageView) finder.castView( (View) finder.findRequiredView( source, R.id.iv_theme, "field 'iv_theme'" ), R.id.iv_theme, "field 'iv_theme'" );
		target.tv_theme = (TextView) finder.castView( (View) finder.findRequiredView( source, R.id.tv_theme, "field 'tv_theme'" ), R.id.tv_theme, "field 'tv_theme'" );
		// menu_normal and layout_theme have no fields, only click handlers. Their ids must still
		// be in the layout, or findRequiredView throws.
		View view9 = finder.findRequiredView( source, R.id.menu_normal, "method 'onClick'" );
		view9.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
		View view10 = finder.findRequiredView( source, R.id.layout_theme, "method 'onClick'" );
		view10.setOnClickListener( new DebouncingOnClickListener()
		{
			public void doClick( View v )
			{
				target.onClick( v );
			}
		} );
	}
	
	@Override
	public void reset( T target )
	{
		// Only fields are cleared. menu_normal and layout_theme have none, and every click
		// listener stays attached.
		target.content = null;
		target.menu_date = null;
		target.menu_folder = null;
		target.menu_ext = null;
		target.menu_freq = null;
		target.menu_location = null;
		target.menu_like = null;
		target.menu_look = null;
		target.tv_name = null;
		target.iv_click = null;
		target.layout_setting = null;
		target.iv_theme = null;
		target.tv_theme = null;
	}
}
