/*
 * Binds the main screen layout: a navigation bar with a title and settings button, a MainViewPager
 * and a divider view, all found by id through mapBindings into a six-slot array. The constructor
 * clears the root tag, records the binding on the root and calls invalidateAll, which sets
 * mDirtyFlags to 1 and requests a rebind. executeBindings then just resets the flags, because no
 * variables are bound. setVariable and onFieldChange return false for every input.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.widget.MainViewPager;

public class MainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 5, which matches the size 6 given to mapBindings, with the root in
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_setting, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.view_line, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageButton btnSetting;
    public final View rootView;
    private final RelativeLayout rootLayout;
    public final RelativeLayout navigationBar;
    public final TextView tvTitle;
    public final View viewLine;
    public final MainViewPager viewPager;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSetting = (ImageButton) bindings[3];
        // rootView and rootLayout both read slot 0, so they are the same object typed once as View
        // and once as RelativeLayout. The second setTag(null) repeats the first on that same
        // object.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (RelativeLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.viewLine = (View) bindings[5];
        this.viewPager = (MainViewPager) bindings[4];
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

    /**
     * The tag check refuses a view inflated from another layout. A mismatch, including a null tag,
     * throws RuntimeException.
     */
    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }

}
