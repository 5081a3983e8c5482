/*
 * Binds the my-air fragment layout and exposes the air grade and rate labels, two FilterCircleView
 * instances, the filter residue label, and the reset icon and label. The constructor fills an
 * eight-slot array through mapBindings using the id table, casts each slot to its view type,
 * clears the root tag and requests the first rebind through invalidateAll. No binding variables
 * exist, so dirty-flag handling comes down to setting the flags to 1 and clearing them in
 * executeBindings.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.widget.FilterCircleView;

public class MyAirFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 7. If a slot number pointed at a view of another type, the matching
        // cast in the constructor would throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_air_grade, 1);
        sViewsWithIds.put(R.id.tv_air_rate, 2);
        sViewsWithIds.put(R.id.progress_circle, 3);
        sViewsWithIds.put(R.id.tv_filter_residue_rate, 4);
        sViewsWithIds.put(R.id.reset_circle, 5);
        sViewsWithIds.put(R.id.iv_reset_filter, 6);
        sViewsWithIds.put(R.id.tv_reset_filter, 7);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivResetFilter;
    private final LinearLayout rootLayout;
    public final FilterCircleView progressCircle;
    public final FilterCircleView resetCircle;
    public final TextView tvAirGrade;
    public final TextView tvAirRate;
    public final TextView tvFilterResidueRate;
    public final TextView tvResetFilter;

    public MyAirFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivResetFilter = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressCircle = (FilterCircleView) bindings[3];
        this.resetCircle = (FilterCircleView) bindings[5];
        this.tvAirGrade = (TextView) bindings[1];
        this.tvAirRate = (TextView) bindings[2];
        this.tvFilterResidueRate = (TextView) bindings[4];
        this.tvResetFilter = (TextView) bindings[7];
        setRootTag(root);

        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and invalidateAll use, so the 64-bit flag
        // value is never seen half-written.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Throws when the root's tag is not this layout's tag, so the constructor's casts run only on
     * the expected view tree.
     */
    public static MyAirFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_my_air_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAirFragmentBinding(bindingComponent, view);
    }

}
