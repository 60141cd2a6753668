/*
 * Builds a FragmentNewMyBinding from a view tree. mapBindings collects the views into an indexed
 * array, and the private constructor hands each slot to the matching superclass parameter. The
 * class also keeps the dirty flag the base class checks, but executeBindings only resets it, and
 * neither setVariable nor onFieldChange changes any state. The lasting result of construction is
 * therefore the set of view references, with the root ScrollView held privately.
 */
package obrevia.com.quickrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public class FragmentNewMyBindingImpl extends FragmentNewMyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 through 20, and slot 0 stays for the root. That makes 21 entries in
        // total, which must match the size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head_bg, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_change, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.cv_menu, 5);
        sViewsWithIds.put(R.id.tv_manager_product_type, 6);
        sViewsWithIds.put(R.id.tv_set_mini_wage, 7);
        sViewsWithIds.put(R.id.tv_set_home, 8);
        sViewsWithIds.put(R.id.tv_export_excel, 9);
        sViewsWithIds.put(R.id.ll_menu, 10);
        sViewsWithIds.put(R.id.ll_share_app, 11);
        sViewsWithIds.put(R.id.tv_good_review, 12);
        sViewsWithIds.put(R.id.tv_find_me, 13);
        sViewsWithIds.put(R.id.tv_set_notification, 14);
        sViewsWithIds.put(R.id.tv_modify_datas, 15);
        sViewsWithIds.put(R.id.tv_setting, 16);
        sViewsWithIds.put(R.id.tv_sync_data, 17);
        sViewsWithIds.put(R.id.ll_qa, 18);
        sViewsWithIds.put(R.id.fl_ad_container, 19);
        sViewsWithIds.put(R.id.tv_version, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentNewMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array comes back indexed by those slots. Each entry that the casts below read is
        // expected to hold a view of the cast type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentNewMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in field order, not slot order. For example, flAdContainer comes from
        // slot 19 and is passed second, and ivHeadBg comes from slot 1 and is passed fourth. A
        // change in the id table has to be mirrored here.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root ScrollView. Its tag is cleared, and then setRootTag links this
        // binding to the root view.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at the end of construction so a rebind is requested once all
        // fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. A single bit replaces the all-ones initial
                // value.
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
        // Every variable id is accepted and reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the only work done here. After it runs, hasPendingBindings
            // returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
