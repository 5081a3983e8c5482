/*
 * Binds the control-center fragment layout and holds the auto-mode switch, the flow-speed-mode
 * component and the shutoff component, all found by id. The constructor maps a four-slot view
 * array, clears the root's tag, records this binding on the root and requests a first rebind. No
 * variables are declared, so every later rebind just zeroes mDirtyFlags under the object's lock.
 * bind must get a root whose tag still matches this layout, or it throws.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

public class ContrCenterFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must stay unique and below the 4 passed to mapBindings, because slot 0
        // is reserved for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_auto_mode, 1);
        sViewsWithIds.put(R.id.flow_speed_mode_component, 2);
        sViewsWithIds.put(R.id.shutoff_view_component, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    public final FlowSpeedModeComponent flowSpeedModeComponent;
    private final LinearLayout rootLayout;
    public final ShutoffViewComponent shutoffViewComponent;
    public final Switch switchAutoMode;

    public ContrCenterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flowSpeedModeComponent = (FlowSpeedModeComponent) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag after mapping means a later bind call on this root fails the tag check.
        this.rootLayout.setTag(null);
        this.shutoffViewComponent = (ShutoffViewComponent) bindings[3];
        this.switchAutoMode = (Switch) bindings[1];
        setRootTag(root);

        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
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
        // The flags are read and cleared under one lock, so a concurrent invalidateAll either
        // lands before the read or leaves a fresh nonzero value for the next pass.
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


    public static ContrCenterFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_contr_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContrCenterFragmentBinding(bindingComponent, view);
    }

}
