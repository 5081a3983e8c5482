/*
 * Binds the about-version screen's layout, which holds a navigation bar with a title and back
 * button plus three text views. The constructor walks the inflated view tree once with
 * mapBindings, keeps each view as a final field, and then calls invalidateAll to mark the state
 * dirty and request a rebind. No variables or observed fields exist, so setVariable and
 * onFieldChange reject every input, and executeBindings just clears the dirty flags. bind checks
 * the root's tag before construction, and the constructor then clears that tag.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

public class AboutVersionActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to the slot in the bindings array where mapBindings stores that view.
        // Slot 0 always holds the root, so ids take slots 1 to 6 and the array size passed below
        // is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.tv_version_flag, 4);
        sViewsWithIds.put(R.id.tv_check_new_version, 5);
        sViewsWithIds.put(R.id.tv_company, 6);
    }
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with 1.
     * Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageButton btnBack;
    private final LinearLayout rootLayout;
    public final RelativeLayout navigationBar;
    public final TextView tvCheckNewVersion;
    public final TextView tvCompany;
    public final TextView tvTitle;
    public final TextView tvVersionFlag;

    public AboutVersionActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBack = (ImageButton) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once this tag is cleared, a later bind call on the same root fails the tag check and
        // throws.
        this.rootLayout.setTag(null);
        this.navigationBar = (RelativeLayout) bindings[1];
        this.tvCheckNewVersion = (TextView) bindings[5];
        this.tvCompany = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[2];
        this.tvVersionFlag = (TextView) bindings[4];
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


    public static AboutVersionActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_about_version_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutVersionActivityBinding(bindingComponent, view);
    }

}
