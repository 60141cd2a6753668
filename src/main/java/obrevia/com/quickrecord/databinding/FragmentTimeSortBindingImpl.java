/*
 * Fills FragmentTimeSortBinding from a view tree and tracks whether a rebind is pending. The
 * public constructor builds a slot-indexed array with mapBindings, the private constructor casts
 * each slot into its field, and then it requests a rebind. The rebind only clears the dirty flag,
 * because no view is written and no variable is kept.
 */
package obrevia.com.quickrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public class FragmentTimeSortBindingImpl extends FragmentTimeSortBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 through 6 hold the named views and slot 0 holds the root, so mapBindings is
        // asked for 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search, 1);
        sViewsWithIds.put(R.id.cet_search, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
        sViewsWithIds.put(R.id.rv_product_type, 5);
        sViewsWithIds.put(R.id.ll_add_type, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTimeSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTimeSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in field order. For example, llAddType comes from slot 6 but is passed
        // second, ahead of llSearch from slot 1.
        super(bindingComponent, root, 0
            , (obrevia.com.quickrecord.view.ClearEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root LinearLayout. After its tag is cleared, setRootTag ties this binding
        // to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets a single bit, which is enough for hasPendingBindings to report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the count passed to the superclass is 0. So
        // this always declines a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind without changing any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
