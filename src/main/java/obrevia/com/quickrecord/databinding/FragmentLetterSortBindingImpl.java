/*
 * Binds the fragment_letter_sort views. The constructor has mapBindings scan the tree into ten
 * slots, where slot 0 is the LinearLayout root and slots 1 to 9 come from the id table, and then
 * passes nine of those slots to the superclass fields. No variables or observed fields exist, so
 * the dirty flag only marks that the first rebind is pending. invalidateAll sets the flag to 0x1
 * and requests a rebind, hasPendingBindings reports it as nonzero, and executeBindings resets it
 * to 0.
 */
package obrevia.com.quickrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public class FragmentLetterSortBindingImpl extends FragmentLetterSortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 9 to the views with ids; the count of 10 given to mapBindings leaves
        // slot 0 for the root, which is located without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search, 1);
        sViewsWithIds.put(R.id.cet_search, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.rv_product_type, 6);
        sViewsWithIds.put(R.id.tv_overlay, 7);
        sViewsWithIds.put(R.id.sideIndexBar, 8);
        sViewsWithIds.put(R.id.ll_add_type, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLetterSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLetterSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: slot 2 (cet_search)
        // comes first and slot 9 (ll_add_type) second. A cast throws if the layout holds another
        // view type under that id.
        super(bindingComponent, root, 0
            , (obrevia.com.quickrecord.view.ClearEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (obrevia.com.quickrecord.view.SideIndexBar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (obrevia.com.quickrecord.view.RoundTextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings used to find it, and
        // setRootTag then stores this binding on the root so it can be fetched from the view
        // later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, so hasPendingBindings returns
        // true until that first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
