/*
 * Fills the fields of FragmentNewCountProductBinding from a view tree and keeps the dirty flag
 * that the base class uses to track pending rebinds. The public constructor maps the tree into an
 * array, and the private constructor casts each slot into its field. After that, invalidateAll
 * marks the binding dirty and requests a rebind. executeBindings writes no view state and only
 * clears the flag, and setVariable stores nothing, so the binding's only lasting effect is the
 * view references.
 */
package obrevia.com.quickrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public class FragmentNewCountProductBindingImpl extends FragmentNewCountProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot in the bindings array. Slot 0 is kept for the root, so the ids
        // take 1 through 8, and mapBindings needs 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_date, 1);
        sViewsWithIds.put(R.id.tv_start_date, 2);
        sViewsWithIds.put(R.id.tv_end_date, 3);
        sViewsWithIds.put(R.id.tv_sum_money, 4);
        sViewsWithIds.put(R.id.tv_sum_num, 5);
        sViewsWithIds.put(R.id.sc_only_me, 6);
        sViewsWithIds.put(R.id.tl_category, 7);
        sViewsWithIds.put(R.id.viewpager2, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewCountProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns an Object array indexed by the slots
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentNewCountProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // tv_start_date sits in slot 2 but is passed fifth, after tvEndDate from slot 3. Adding a
        // view means changing the id table, the array size and this list together.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and then setRootTag attaches this
        // binding to root so the binding can be found from the view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here. Any nonzero value makes hasPendingBindings report
                // true until executeBindings runs.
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
        // No variable is kept. Every id is accepted and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and it turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
