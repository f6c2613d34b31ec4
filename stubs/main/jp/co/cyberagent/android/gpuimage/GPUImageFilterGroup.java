// Stand-in for GPUImage 1.x GPUImageFilterGroup: runs its filters one after the other (on the CPU,
// see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.applyToPixels(pixels, width, height);
        }
    }
}
