/*
 * Binds the welcome screen layout, a FrameLayout root that holds one ImageView found by id. The
 * constructor maps a two-slot array, clears the root tag, records the binding on the root and
 * schedules a first rebind. executeBindings afterwards only resets mDirtyFlags, since the layout
 * binds no variables.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnoria.ewin.carairfilter.R;

public class WelcomeActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_welcome, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imageViewWelcome;
    /**
     * Held in slot 0, so this is the root view passed to the constructor, typed as FrameLayout.
     */
    public final FrameLayout rootLayout;

    public WelcomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imageViewWelcome = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Read, then clear: a value that invalidateAll sets after this lock is released stays
        // nonzero and is handled in a later pass.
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
     * A root with any other tag, or with none, is refused with RuntimeException before
     * construction.
     */
    public static WelcomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WelcomeActivityBinding(bindingComponent, view);
    }

}
