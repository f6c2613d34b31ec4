/*
 * Activity that declares nothing of its own and inherits all its behaviour from BaseActivity.
 */
package com.torrorex.photo.activity;

public class DrawActivity extends BaseActivity {
}
