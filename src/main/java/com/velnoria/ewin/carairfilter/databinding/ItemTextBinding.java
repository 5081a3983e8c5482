/*
 * Binds a list-item layout whose single TextView shows a VersionRecord's version text. setVariable
 * stores the record and sets dirty bit 0x2, invalidateAll sets bit 0x4, and both then request a
 * rebind. executeBindings takes and clears the flags under the lock. When any of the low three
 * bits is set, it reads getVersionText and passes the result to the TextView. The id table is null
 * here, so mapBindings finds the TextView through its binding tag.
 */
package com.velnoria.ewin.carairfilter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.BR;
import com.velnoria.ewin.carairfilter.version.VersionRecord;

public class ItemTextBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // variables
    private VersionRecord mItem;
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    public final TextView textView;

    public ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local observer slot. onFieldChange still ignores every change, so
        // updates arrive only through setVariable or invalidateAll.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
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
            mDirtyFlags = 4;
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
        String itemVersionText = null;
        VersionRecord item = mItem;

        // Mask 0x7 covers bits 0 to 2. For example, after setVariable the flags are 0x2, and 0x2 &
        // 0x7 = 2, so the text is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null item leaves itemVersionText null, and that null still reaches setText
                // below.
                if (item != null) {
                    // read item.versionText
                    itemVersionText = item.getVersionText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, itemVersionText);
        }
    }
    /**
     * Stores the item that executeBindings shows and schedules a rebind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false and nothing changes. A value that is not a
        // VersionRecord fails the cast below with ClassCastException.
        if (variableId != BR.item) {
            return false;
        }
        synchronized (this) {
            mItem = (VersionRecord) variable;
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemTextBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTextBinding(bindingComponent, view);
    }

}
