/*
 * Shows the gallery category layout, initializes Fresco with the shared FrescoConfig settings and
 * then fetches the image pipeline; it starts no loader and wires no pages or listeners.
 */
package com.ralralia.gallery.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.util.FrescoConfig;

  public class DemoActivity extends FragmentActivity{

      @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);


          setContentView(LayoutIds.gallery_activity_cate);
          Fresco.initialize(this, FrescoConfig.getConfig(this));
          Fresco.getImagePipeline();
      }
  }
