/*
 * Binds the settings screen layout and exposes the navigation bar with its title and back button,
 * the filter-used-time label, the device-lock switch, and the about-version row with its button.
 * mapBindings fills an eight-slot array in one walk of the tree. The constructor casts the slots
 * to typed fields, clears the root's tag and registers the binding on the root, and then
 * invalidateAll marks the state dirty and requests a rebind. No variables are declared, so
 * executeBindings has nothing to push and just zeroes mDirtyFlags.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

public class SettingActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7. Adding a view needs a new slot here and a larger count
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.tv_filter_used_time, 4);
        sViewsWithIds.put(R.id.switch_device_lock, 5);
        sViewsWithIds.put(R.id.ll_about_version, 6);
        sViewsWithIds.put(R.id.btn_about_version, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageButton btnAboutVersion;
    public final ImageButton btnBack;
    public final LinearLayout llAboutVersion;
    private final LinearLayout rootLayout;
    public final RelativeLayout navigationBar;
    public final Switch switchDeviceLock;
    public final TextView tvFilterUsedTime;
    public final TextView tvTitle;

    public SettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAboutVersion = (ImageButton) bindings[7];
        this.btnBack = (ImageButton) bindings[3];
        this.llAboutVersion = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag means bind accepts this root only once; a second call finds a
        // null tag and throws.
        this.rootLayout.setTag(null);
        this.navigationBar = (RelativeLayout) bindings[1];
        this.switchDeviceLock = (Switch) bindings[5];
        this.tvFilterUsedTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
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
        // The flag is set inside the lock, but requestRebind is called after the lock is released,
        // so scheduling never runs while this object is locked.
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
        // Returning false tells the caller that this layout accepts no variable under any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    public static SettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingActivityBinding(bindingComponent, view);
    }

}
