package com.torrorex.photo.editor.visualedit.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.editor.visualedit.model.ProgressConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tool panel of the mask tab. The basic view offers the mask tools (paint or fill, showing the
 * original picture or the layers) and the brush settings entry ("CONFIG"); the config view lists
 * the brush settings (size, opacity, softness) and a close button. Everything goes to the
 * listener by action name.
 */
public class EditPanel {

    public interface EditPanelListener {
        /** Whether the panel may act now. */
        boolean isAvailable();

        void onToolSelected(String type);

        void onToolUnselected(String type);

        void onToolClick(String type);

        void onPanelClose(String type);

        /** A setting row of the config view was tapped: its ProgressConfig is to be adjusted. */
        void onProgressClick(String type);
    }

    private static final String[] TOOLS = {"PAINT_SRC", "PAINT_MASK", "FILL_SRC", "FILL_MASK", "CONFIG"};
    private static final int[] TOOL_NAMES = {R.string.editmod_mask_paint_src, R.string.editmod_mask_paint_mask,
            R.string.editmod_mask_fill_src, R.string.editmod_mask_fill_mask, R.string.editmod_mask_config};
    private static final String[] CONFIGS = {"CONFIG_SIZE", "CONFIG_ALPHA", "CONFIG_BLUR"};
    private static final int[] CONFIG_NAMES = {R.string.editmod_mask_size, R.string.editmod_mask_alpha,
            R.string.editmod_mask_blur};

    private final Context context;
    private final EditPanelListener listener;
    private final Map<String, ProgressConfig> configs = new LinkedHashMap<String, ProgressConfig>();
    private final Map<String, TextView> toolViews = new LinkedHashMap<String, TextView>();
    private final Map<String, TextView> configViews = new LinkedHashMap<String, TextView>();
    private LinearLayout basicView;
    private LinearLayout configView;
    private String selectedTool;

    public EditPanel(Context context, EditPanelListener listener) {
        this.context = context;
        this.listener = listener;
        configs.put("CONFIG_SIZE", new ProgressConfig("CONFIG_SIZE", 5, 100, 30));
        configs.put("CONFIG_ALPHA", new ProgressConfig("CONFIG_ALPHA", 10, 100, 100));
        configs.put("CONFIG_BLUR", new ProgressConfig("CONFIG_BLUR", 0, 100, 0));
    }

    public View getBasicView() {
        if (basicView == null) {
            basicView = row();
            for (int i = 0; i < TOOLS.length; i++) {
                final String type = TOOLS[i];
                TextView view = cell(context.getString(TOOL_NAMES[i]));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTool(type);
                    }
                });
                toolViews.put(type, view);
                basicView.addView(view, weighted());
            }
        }
        return basicView;
    }

    public View getConfigView() {
        if (configView == null) {
            configView = row();
            configView.setBackgroundColor(0xF0222222);
            for (int i = 0; i < CONFIGS.length; i++) {
                final String type = CONFIGS[i];
                TextView view = cell("");
                view.setTag(context.getString(CONFIG_NAMES[i]));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener.isAvailable()) {
                            listener.onProgressClick(type);
                        }
                    }
                });
                configViews.put(type, view);
                configView.addView(view, weighted());
                showValue(type);
            }
            TextView close = cell(context.getString(R.string.btn_sure));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener.isAvailable()) {
                        listener.onPanelClose("CONFIG");
                    }
                }
            });
            configView.addView(close, weighted());
        }
        return configView;
    }

    /** The setting named type (CONFIG_SIZE, CONFIG_ALPHA, CONFIG_BLUR); null for another name. */
    public ProgressConfig getProgressConfig(String type) {
        return configs.get(type);
    }

    /** Stores a new value of a setting and shows it. */
    public void setConfigValue(String type, int value) {
        ProgressConfig config = configs.get(type);
        if (config == null) {
            return;
        }
        config.value = Math.max(config.min, Math.min(config.max, value));
        showValue(type);
    }

    private void onTool(String type) {
        if (!listener.isAvailable()) {
            return;
        }
        if (type.startsWith("PAINT_")) {
            if (selectedTool != null && !selectedTool.equals(type)) {
                listener.onToolUnselected(selectedTool);
            }
            selectedTool = type;
            for (Map.Entry<String, TextView> entry : toolViews.entrySet()) {
                entry.getValue().setTextColor(entry.getKey().equals(type) ? 0xFF43A047 : Color.WHITE);
            }
            listener.onToolSelected(type);
        }
        listener.onToolClick(type);
    }

    private void showValue(String type) {
        TextView view = configViews.get(type);
        ProgressConfig config = configs.get(type);
        if (view != null && config != null) {
            view.setText(view.getTag() + " " + config.value);
        }
    }

    private LinearLayout row() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private TextView cell(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        return view;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }
}
