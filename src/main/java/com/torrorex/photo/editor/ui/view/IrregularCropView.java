/*
 * A composite view that inflates a layout holding a CropImageView, a CropMaskView and a preview
 * ImageView, then routes calls between them. The region always comes from the mask view and is
 * handed to the crop view, whose tasks report to the listener given in configure.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.EditorResources;
import com.torrorex.photo.editor.listener.SaveCompleteListener;

public class IrregularCropView extends RelativeLayout {
    private ImageView previewView;
    private CropImageView cropView;
    private CropMaskView maskView;

    public IrregularCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(EditorResources.EditorLayoutIds.edit_public_irregular_crop, this);
        cropView = (CropImageView) findViewById(EditorResources.EditorViewIds.iv_crop);
        maskView = (CropMaskView) findViewById(EditorResources.EditorViewIds.iv_mask);
        previewView = (ImageView) findViewById(EditorResources.EditorViewIds.iv_preview);
    }

    /**
     * Call this before applyCrop or cropImage. The same listener goes to both children, and the
     * mask view receives width, height and showOutside.
     */
    public void configure(Bitmap bitmap, SaveCompleteListener listener, int width, int height, int outSide, boolean showOutside) {
        cropView.setImageBitmap(bitmap);
        cropView.setOnSaveCompleteListener(listener);
        cropView.setOutSide(outSide);
        maskView.setup(width, height, showOutside, listener);
    }

    /**
     * Yields the darkened overlay through onMaskComplete, while cropImage yields the trimmed
     * bitmap through onSaveComplete.
     */
    public void applyCrop() {
        cropView.maskOutside(maskView.getRegion());
    }

    public Region getRegion() {
        return maskView.getRegion();
    }

    public void cropImage() {
        cropView.cropToRegion(maskView.getRegion());
    }

    public void clearPreview() {
        // Resets the drawn region and hides any preview shown by showPreview.
        maskView.reset();
        previewView.setVisibility(GONE);
    }

    public void showPreview(Bitmap b) {
        previewView.setImageBitmap(b);
        previewView.setVisibility(VISIBLE);
    }
}
