package com.torrorex.photo.sticker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.decorate.ui.photoFrame.ThumbLoader;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.editor.EditorHelper;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.sticker.b.Sticker;
import com.torrorex.photo.sticker.b.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker mode of the decorate screen: the picture with stickers laid on it. The strip below
 * lists the downloaded stickers (tap = add one in the middle) and a "more" cell that opens the
 * resource centre; a sticker picked there comes back through selectedSticker. Stickers are
 * dragged with one finger; a tap on a sticker removes it. Saving draws the stickers into the
 * picture at its full size: a new file beside it, or (edit mode, not standalone) the edit
 * session's new state.
 */
public class StickerFragment extends BaseFragment {
    /** Set by the sticker store when a downloaded sticker is picked; added on resume. */
    public static Sticker selectedSticker;
    /** True when the fragment edits the picture passed in its arguments; false: the edit session's picture. */
    public boolean standalone;

    private String picPath;
    private Bitmap picture;
    private StickerCanvas canvasView;
    private RecyclerView listView;
    private final List<Sticker> stickers = new ArrayList<>();

    public static StickerFragment newInstance(String path) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString("user_pic_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            picPath = getArguments().getString("user_pic_path");
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        canvasView = new StickerCanvas(getActivity());
        root.addView(canvasView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView = new RecyclerView(getActivity());
        listView.setId(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(new StripAdapter());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(88)));
        if (!standalone) {
            // Edit mode (from the editor home): the picture is the edit session's current state.
            picture = EditorSession.getInstance().getBitmap();
        } else if (!TextUtils.isEmpty(picPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            picture = BitmapFactory.decodeFile(picPath, options);
        }
        canvasView.invalidate();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        stickers.clear();
        stickers.addAll(new StickerManager(getActivity()).getStickers());
        listView.getAdapter().notifyDataSetChanged();
        if (selectedSticker != null) {
            canvasView.add(selectedSticker);
            selectedSticker = null;
        }
    }

    private void openStore() {
        Intent intent = new Intent(getActivity(), ResMgrActivity.class);
        intent.putExtra("res_page_type", 6);
        startActivity(intent);
    }

    @Override
    public boolean saveResult() {
        if (picture == null) {
            return false;
        }
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        canvasView.drawStickers(new Canvas(result), result.getWidth(), result.getHeight());
        if (standalone) {
            EditorHelper.getInstance().saveEdited(getActivity(), result, picPath);
        } else {
            EditorSession.getInstance().setBitmap(result, null);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        return true;
    }

    /** A placed sticker, in picture coordinates (fractions of its size). */
    private static class Placed {
        Bitmap bitmap;
        float cx = 0.5f, cy = 0.5f, size = 0.3f;
    }

    private class StickerCanvas extends View {
        private final List<Placed> placed = new ArrayList<>();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        private final RectF pictureRect = new RectF();
        private Placed dragging;
        private float lastX, lastY, downX, downY;

        StickerCanvas(android.content.Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        void add(Sticker sticker) {
            Bitmap bitmap = BitmapFactory.decodeFile(sticker.getImageFile());
            if (bitmap == null) {
                ToastUtil.show(getContext(), R.string.decorate_network_sticker_resource_destroyed);
                return;
            }
            Placed item = new Placed();
            item.bitmap = bitmap;
            placed.add(item);
            invalidate();
        }

        private void computeRect() {
            if (picture == null) {
                pictureRect.setEmpty();
                return;
            }
            float scale = Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
            float w = picture.getWidth() * scale, h = picture.getHeight() * scale;
            pictureRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }

        void drawStickers(Canvas canvas, float width, float height) {
            for (Placed item : placed) {
                float w = item.size * width;
                float h = w * item.bitmap.getHeight() / item.bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(w / item.bitmap.getWidth(), h / item.bitmap.getHeight());
                matrix.postTranslate(item.cx * width - w / 2, item.cy * height - h / 2);
                canvas.drawBitmap(item.bitmap, matrix, paint);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            computeRect();
            if (picture == null) {
                return;
            }
            canvas.drawBitmap(picture, null, pictureRect, paint);
            canvas.save();
            canvas.translate(pictureRect.left, pictureRect.top);
            drawStickers(canvas, pictureRect.width(), pictureRect.height());
            canvas.restore();
        }

        private Placed hit(float x, float y) {
            for (int i = placed.size() - 1; i >= 0; i--) {
                Placed item = placed.get(i);
                float w = item.size * pictureRect.width();
                float h = w * item.bitmap.getHeight() / item.bitmap.getWidth();
                float cx = pictureRect.left + item.cx * pictureRect.width();
                float cy = pictureRect.top + item.cy * pictureRect.height();
                if (Math.abs(x - cx) <= w / 2 && Math.abs(y - cy) <= h / 2) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = hit(event.getX(), event.getY());
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    return dragging != null;
                case MotionEvent.ACTION_MOVE:
                    if (dragging != null && pictureRect.width() > 0) {
                        dragging.cx += (event.getX() - lastX) / pictureRect.width();
                        dragging.cy += (event.getY() - lastY) / pictureRect.height();
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging != null && Math.hypot(event.getX() - downX, event.getY() - downY) < dp(8)) {
                        placed.remove(dragging);
                        invalidate();
                    }
                    dragging = null;
                    return true;
                default:
                    return true;
            }
        }
    }

    private class StripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return stickers.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(dp(80), dp(80)));
            cell.setPadding(dp(4), dp(4), dp(4), dp(4));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(parent.getContext());
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            if (position == stickers.size()) {
                image.setTag(null);
                image.setImageDrawable(null);
                label.setText(R.string.decorate_more_stickers);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStore();
                    }
                });
                return;
            }
            final Sticker sticker = stickers.get(position);
            label.setText("");
            ThumbLoader.load(image, sticker.getImageFile(), android.R.color.darker_gray);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canvasView.add(sticker);
                }
            });
        }
    }
}
