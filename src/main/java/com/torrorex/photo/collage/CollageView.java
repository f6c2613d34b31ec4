package com.torrorex.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torrorex.photo.collage.model.CollageGridItem;
import com.torrorex.photo.collage.model.CollageLayout;
import com.torrorex.photo.editor.EditorSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows photos in the grids of a frame layout, scaled to fit the view with the layout's aspect
 * ratio, the frame overlay drawn on top. A tap on a grid selects it (or asks for a picture when
 * it is empty); the selected grid can be rotated, zoomed, dragged, given a picture or a filtered
 * copy.
 */
public class CollageView extends FrameLayout {
    public interface ItemListener {
        /** A grid was tapped; visable = it was already the selected one. */
        void onToolbarToggle(View origin, boolean visable);

        /** An empty grid was tapped. */
        void onAddPicClicked(CollageLayout.GridInfo info);

        /** A tap outside the grids. */
        void onEditCancel();
    }

    private final List<GridItemView> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final CollageHelper helper = new CollageHelper();
    private CollageLayout layout;
    private Bitmap overlay;
    private float scale = 1f;
    private GridItemView selected;
    private ItemListener itemListener;
    private String type = "";

    public CollageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    public CollageHelper getHelper() {
        return helper;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Grid states by grid index, to carry them over to the next layout. */
    public Map<Integer, CollageGridItem> getCollageGridsInfo() {
        Map<Integer, CollageGridItem> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            map.put(i, items.get(i).snapshot());
        }
        return map;
    }

    private GridItemView target() {
        return selected != null ? selected : items.isEmpty() ? null : items.get(0);
    }

    /** Puts a picture into the selected grid (or the first empty one, or the first). */
    public void setSingleImg(String path) {
        GridItemView view = selected;
        if (view == null) {
            for (GridItemView item : items) {
                if (!item.hasImage()) {
                    view = item;
                    break;
                }
            }
        }
        if (view == null) {
            view = target();
        }
        if (view != null) {
            view.setImage(path);
        }
    }

    public void setFillBmp(Bitmap bitmap, int requestCode) {
        GridItemView view = target();
        if (view != null && bitmap != null) {
            view.setFill(bitmap);
        }
    }

    public void zoomIn() {
        if (target() != null) {
            target().zoomBy(1.2f);
        }
    }

    public void zoomOut() {
        if (target() != null) {
            target().zoomBy(1 / 1.2f);
        }
    }

    public float getZoom() {
        return target() != null ? target().state.zoom : 1f;
    }

    public void setRotate90() {
        if (target() != null) {
            target().rotate90();
        }
    }

    public int getRotate() {
        return target() != null ? target().state.rotation : 0;
    }

    /** The selected (or first) grid with its size in pixels, photo and rotation. */
    public CollageLayout.GridInfo getItemGrid() {
        GridItemView view = target();
        if (view == null) {
            return null;
        }
        CollageLayout.GridInfo info = new CollageLayout.GridInfo();
        info.left = view.getLeft();
        info.top = view.getTop();
        info.width = view.getWidth();
        info.height = view.getHeight();
        info.image = view.state.image;
        info.transform.rotation = view.state.rotation;
        info.transform.scale = view.state.zoom;
        return info;
    }

    public View getSelectItem() {
        return selected;
    }

    /** Number of grids holding a picture. */
    public int getFillNum() {
        int count = 0;
        for (GridItemView item : items) {
            if (item.hasImage()) {
                count++;
            }
        }
        return count;
    }

    void onGridTapped(GridItemView view) {
        boolean wasSelected = view == selected;
        select(view);
        if (itemListener == null) {
            return;
        }
        if (!view.hasImage()) {
            itemListener.onAddPicClicked(getItemGrid());
        } else {
            itemListener.onToolbarToggle(view, wasSelected);
        }
    }

    private void select(GridItemView view) {
        if (selected != null) {
            selected.setSelectedGrid(false);
        }
        selected = view;
        if (view != null) {
            view.setSelectedGrid(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            select(null);
            if (itemListener != null) {
                itemListener.onEditCancel();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (layout != null && layout.width > 0 && layout.height > 0 && width > 0 && height > 0) {
            scale = Math.min(width / (float) layout.width, height / (float) layout.height);
            width = Math.round(layout.width * scale);
            height = Math.round(layout.height * scale);
        }
        setMeasuredDimension(width, height);
        for (int i = 0; i < items.size() && layout != null; i++) {
            CollageLayout.GridInfo grid = layout.grids.get(i);
            items.get(i).measure(MeasureSpec.makeMeasureSpec(Math.round(grid.width * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(grid.height * scale), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < items.size() && layout != null; i++) {
            CollageLayout.GridInfo grid = layout.grids.get(i);
            int left = Math.round(grid.left * scale);
            int top = Math.round(grid.top * scale);
            GridItemView view = items.get(i);
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout != null) {
            canvas.drawColor(layout.backgroundColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }

    /** Applies layouts to the view. */
    public class CollageHelper {
        /**
         * Shows a layout; grids with a state in gridsInfo (by index) keep their photo, rotation,
         * zoom and filter, the others take the layout's picture (in the "edit" type, an empty first
         * grid takes the editor session's picture).
         */
        public void applyLayout(CollageLayout newLayout, Map<Integer, CollageGridItem> gridsInfo) {
            layout = newLayout;
            removeAllViews();
            items.clear();
            selected = null;
            overlay = TextUtils.isEmpty(newLayout.overlayPath) ? null : BitmapFactory.decodeFile(newLayout.overlayPath);
            for (int i = 0; i < newLayout.grids.size(); i++) {
                GridItemView view = new GridItemView(getContext());
                CollageLayout.GridInfo grid = newLayout.grids.get(i);
                CollageGridItem state = gridsInfo != null ? gridsInfo.get(i) : null;
                if (state != null && !TextUtils.isEmpty(state.image)) {
                    view.restore(state);
                } else if (i == 0 && "edit".equals(type) && TextUtils.isEmpty(grid.image)) {
                    // Edit mode: the first grid shows the picture being edited.
                    view.setFill(EditorSession.getInstance().getBitmap());
                } else {
                    view.setImage(grid.image);
                    view.state.rotation = (int) grid.transform.rotation;
                }
                items.add(view);
                addView(view);
            }
            requestLayout();
            invalidate();
        }
    }
}
