/* Stand-in for the multi-image-selector library's MultiImageSelector: collects the pick limit and starts MultiImageSelectorActivity for a result. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private int count = 9;
    private boolean single;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The stand-in offers no camera entry, so the flag changes nothing. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** Most images returned in multi mode. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Returns one image at most. */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, single ? 1 : count);
        activity.startActivityForResult(intent, requestCode);
    }
}
