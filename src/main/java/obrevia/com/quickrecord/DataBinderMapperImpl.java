/*
 * Maps Android layout resource ids and view tags to the binding classes for twenty-six layouts, so
 * that a binding can be built from an inflated view. A layout id is first turned into a private
 * index from 1 to 26 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that index,
 * checks the root view's tag and constructs the matching BindingImpl. getLayoutId runs the other
 * way, from a tag string back to the layout id through InnerLayoutIdLookup, and
 * convertBrIdToString resolves bindable ids through InnerBrLookup. Layouts not listed here get
 * null or 0, which leaves them to the mappers returned by collectDependencies.
 */
package obrevia.com.quickrecord;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.databinding.ActivityAddMemberBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityCreateLedgerBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityCreateProductBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityExportDataBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityInviteBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityLedgerDetailBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityLedgerListBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityLedgerMemberBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityLoginBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityMonthlyIncomeBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityNmainBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityProductDetailBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityProductListBindingImpl;
import obrevia.com.quickrecord.databinding.ActivityRegisterBindingImpl;
import obrevia.com.quickrecord.databinding.ActivitySelectProduct2BindingImpl;
import obrevia.com.quickrecord.databinding.ActivitySetPersonalInfoBindingImpl;
import obrevia.com.quickrecord.databinding.ActivitySettingBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentChildDateBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentChildMemberBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentChildProductBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentLetterSortBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentNHomeBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentNHomeHeaderBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentNewCountProductBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentNewMyBindingImpl;
import obrevia.com.quickrecord.databinding.FragmentTimeSortBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once, when the class
 * and its nested holders are first initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the private indices below. The capacity of 26 matches the
   * number of entries put in the static block. A missing key reads back as 0, which is why the
   * indices start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  /**
   * Indices run from 1 to 26 with no gaps, and each is used once in the static block and once as a
   * switch case in getDataBinder. Adding a layout needs a new unused index, a put in the static
   * block, a case, and an entry in InnerLayoutIdLookup. 0 must stay unused because it is the
   * lookup's miss value.
   */
  private static final int LAYOUT_ACTIVITYADDMEMBER = 1;

  private static final int LAYOUT_ACTIVITYCREATELEDGER = 2;

  private static final int LAYOUT_ACTIVITYCREATEPRODUCT = 3;

  private static final int LAYOUT_ACTIVITYEXPORTDATA = 4;

  private static final int LAYOUT_ACTIVITYINVITE = 5;

  private static final int LAYOUT_ACTIVITYLEDGERDETAIL = 6;

  private static final int LAYOUT_ACTIVITYLEDGERLIST = 7;

  private static final int LAYOUT_ACTIVITYLEDGERMEMBER = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMONTHLYINCOME = 10;

  private static final int LAYOUT_ACTIVITYNMAIN = 11;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAIL = 12;

  private static final int LAYOUT_ACTIVITYPRODUCTLIST = 13;

  private static final int LAYOUT_ACTIVITYREGISTER = 14;

  private static final int LAYOUT_ACTIVITYSELECTPRODUCT2 = 15;

  private static final int LAYOUT_ACTIVITYSETPERSONALINFO = 16;

  private static final int LAYOUT_ACTIVITYSETTING = 17;

  private static final int LAYOUT_FRAGMENTCHILDDATE = 18;

  private static final int LAYOUT_FRAGMENTCHILDMEMBER = 19;

  private static final int LAYOUT_FRAGMENTCHILDPRODUCT = 20;

  private static final int LAYOUT_FRAGMENTLETTERSORT = 21;

  private static final int LAYOUT_FRAGMENTNHOME = 22;

  private static final int LAYOUT_FRAGMENTNHOMEHEADER = 23;

  private static final int LAYOUT_FRAGMENTNEWCOUNTPRODUCT = 24;

  private static final int LAYOUT_FRAGMENTNEWMY = 25;

  /**
   * Highest index; it equals the number of registered layouts and the capacity given to both
   * lookup tables.
   */
  private static final int LAYOUT_FRAGMENTTIMESORT = 26;

  static {
    // Each put pairs a layout resource with its index. If two layouts shared an index,
    // getDataBinder would build the wrong binding class for one of them; if a layout were left
    // out, it would fall through to the null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_add_member, LAYOUT_ACTIVITYADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_create_ledger, LAYOUT_ACTIVITYCREATELEDGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_create_product, LAYOUT_ACTIVITYCREATEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_export_data, LAYOUT_ACTIVITYEXPORTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_ledger_detail, LAYOUT_ACTIVITYLEDGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_ledger_list, LAYOUT_ACTIVITYLEDGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_ledger_member, LAYOUT_ACTIVITYLEDGERMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_monthly_income, LAYOUT_ACTIVITYMONTHLYINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_nmain, LAYOUT_ACTIVITYNMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_product_detail, LAYOUT_ACTIVITYPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_product_list, LAYOUT_ACTIVITYPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_select_product2, LAYOUT_ACTIVITYSELECTPRODUCT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_set_personal_info, LAYOUT_ACTIVITYSETPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_child_date, LAYOUT_FRAGMENTCHILDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_child_member, LAYOUT_FRAGMENTCHILDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_child_product, LAYOUT_FRAGMENTCHILDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_letter_sort, LAYOUT_FRAGMENTLETTERSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_n_home, LAYOUT_FRAGMENTNHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_n_home_header, LAYOUT_FRAGMENTNHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_new_count_product, LAYOUT_FRAGMENTNEWCOUNTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_new_my, LAYOUT_FRAGMENTNEWMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(obrevia.com.quickrecord.R.layout.fragment_time_sort, LAYOUT_FRAGMENTTIMESORT);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.activity_setting reads
   * back index 17, the tag must equal "layout/activity_setting_0", and an
   * ActivitySettingBindingImpl is returned. Any other tag throws an IllegalArgumentException that
   * names the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not registered above.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Filters out layouts this mapper does not own, so they skip the tag check entirely.
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts; a view from an unknown layout may carry any
      // tag or none.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched, so this fails hard
      // instead of returning null, which would hand the layout on to the dependency mappers.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name followed by "_0". The name inside the
      // tag must agree with the layout the case was reached through, so a view inflated from one
      // layout but tagged for another is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMEMBER: {
          if ("layout/activity_add_member_0".equals(tag)) {
            return new ActivityAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATELEDGER: {
          if ("layout/activity_create_ledger_0".equals(tag)) {
            return new ActivityCreateLedgerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_ledger is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPRODUCT: {
          if ("layout/activity_create_product_0".equals(tag)) {
            return new ActivityCreateProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPORTDATA: {
          if ("layout/activity_export_data_0".equals(tag)) {
            return new ActivityExportDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_export_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITE: {
          if ("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEDGERDETAIL: {
          if ("layout/activity_ledger_detail_0".equals(tag)) {
            return new ActivityLedgerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ledger_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEDGERLIST: {
          if ("layout/activity_ledger_list_0".equals(tag)) {
            return new ActivityLedgerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ledger_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEDGERMEMBER: {
          if ("layout/activity_ledger_member_0".equals(tag)) {
            return new ActivityLedgerMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ledger_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONTHLYINCOME: {
          if ("layout/activity_monthly_income_0".equals(tag)) {
            return new ActivityMonthlyIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_monthly_income is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNMAIN: {
          if ("layout/activity_nmain_0".equals(tag)) {
            return new ActivityNmainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nmain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTDETAIL: {
          if ("layout/activity_product_detail_0".equals(tag)) {
            return new ActivityProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTLIST: {
          if ("layout/activity_product_list_0".equals(tag)) {
            return new ActivityProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTPRODUCT2: {
          if ("layout/activity_select_product2_0".equals(tag)) {
            return new ActivitySelectProduct2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_product2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPERSONALINFO: {
          if ("layout/activity_set_personal_info_0".equals(tag)) {
            return new ActivitySetPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDDATE: {
          if ("layout/fragment_child_date_0".equals(tag)) {
            return new FragmentChildDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDMEMBER: {
          if ("layout/fragment_child_member_0".equals(tag)) {
            return new FragmentChildMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDPRODUCT: {
          if ("layout/fragment_child_product_0".equals(tag)) {
            return new FragmentChildProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLETTERSORT: {
          if ("layout/fragment_letter_sort_0".equals(tag)) {
            return new FragmentLetterSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_letter_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNHOME: {
          if ("layout/fragment_n_home_0".equals(tag)) {
            return new FragmentNHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_n_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNHOMEHEADER: {
          if ("layout/fragment_n_home_header_0".equals(tag)) {
            return new FragmentNHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_n_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWCOUNTPRODUCT: {
          if ("layout/fragment_new_count_product_0".equals(tag)) {
            return new FragmentNewCountProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_count_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMY: {
          if ("layout/fragment_new_my_0".equals(tag)) {
            return new FragmentNewMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMESORT: {
          if ("layout/fragment_time_sort_0".equals(tag)) {
            return new FragmentTimeSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_sort is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no entry here. The switch needs no default, because every
    // index from 1 to 26 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose root yields several views. For a registered layout it only insists
   * that the first view carries a tag; no case builds a binding from several views, so every input
   * that does not throw gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same registered-layout filter as the single-view method; unknown layouts skip the tag check
    // and return null directly.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. Example: "layout/activity_login_0" yields
   * R.layout.activity_login, while "layout/activity_login_1", an unknown name or null yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find no entry here, so this only skips the lookup.
    if (tag == null) {
      return 0;
    }
    // The value is unboxed only after the null test, so an unknown tag yields 0 instead of a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable id. Any id other than 0 gives null, since SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list is sized for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each dependency mapper is asked for layouts this one returns null or 0 for. BRVAH 3.0.14 is
    // not built with data binding, so it has no mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on each call; the list is not cached here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when convertBrIdToString first touches it,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the one entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Pairs 0 with "_all", the same id and name as the single field of BR.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, initialized on first access like InnerBrLookup. Its keys
   * are the same 26 tag strings that getDataBinder compares against, so each entry must match its
   * case exactly.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 26, one slot per layout registered in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is "layout/" plus the resource name plus "_0". A typo here would make getLayoutId
      // return 0 for that tag while getDataBinder still accepts it.
      sKeys.put("layout/activity_add_member_0", obrevia.com.quickrecord.R.layout.activity_add_member);
      sKeys.put("layout/activity_create_ledger_0", obrevia.com.quickrecord.R.layout.activity_create_ledger);
      sKeys.put("layout/activity_create_product_0", obrevia.com.quickrecord.R.layout.activity_create_product);
      sKeys.put("layout/activity_export_data_0", obrevia.com.quickrecord.R.layout.activity_export_data);
      sKeys.put("layout/activity_invite_0", obrevia.com.quickrecord.R.layout.activity_invite);
      sKeys.put("layout/activity_ledger_detail_0", obrevia.com.quickrecord.R.layout.activity_ledger_detail);
      sKeys.put("layout/activity_ledger_list_0", obrevia.com.quickrecord.R.layout.activity_ledger_list);
      sKeys.put("layout/activity_ledger_member_0", obrevia.com.quickrecord.R.layout.activity_ledger_member);
      sKeys.put("layout/activity_login_0", obrevia.com.quickrecord.R.layout.activity_login);
      sKeys.put("layout/activity_monthly_income_0", obrevia.com.quickrecord.R.layout.activity_monthly_income);
      sKeys.put("layout/activity_nmain_0", obrevia.com.quickrecord.R.layout.activity_nmain);
      sKeys.put("layout/activity_product_detail_0", obrevia.com.quickrecord.R.layout.activity_product_detail);
      sKeys.put("layout/activity_product_list_0", obrevia.com.quickrecord.R.layout.activity_product_list);
      sKeys.put("layout/activity_register_0", obrevia.com.quickrecord.R.layout.activity_register);
      sKeys.put("layout/activity_select_product2_0", obrevia.com.quickrecord.R.layout.activity_select_product2);
      sKeys.put("layout/activity_set_personal_info_0", obrevia.com.quickrecord.R.layout.activity_set_personal_info);
      sKeys.put("layout/activity_setting_0", obrevia.com.quickrecord.R.layout.activity_setting);
      sKeys.put("layout/fragment_child_date_0", obrevia.com.quickrecord.R.layout.fragment_child_date);
      sKeys.put("layout/fragment_child_member_0", obrevia.com.quickrecord.R.layout.fragment_child_member);
      sKeys.put("layout/fragment_child_product_0", obrevia.com.quickrecord.R.layout.fragment_child_product);
      sKeys.put("layout/fragment_letter_sort_0", obrevia.com.quickrecord.R.layout.fragment_letter_sort);
      sKeys.put("layout/fragment_n_home_0", obrevia.com.quickrecord.R.layout.fragment_n_home);
      sKeys.put("layout/fragment_n_home_header_0", obrevia.com.quickrecord.R.layout.fragment_n_home_header);
      sKeys.put("layout/fragment_new_count_product_0", obrevia.com.quickrecord.R.layout.fragment_new_count_product);
      sKeys.put("layout/fragment_new_my_0", obrevia.com.quickrecord.R.layout.fragment_new_my);
      sKeys.put("layout/fragment_time_sort_0", obrevia.com.quickrecord.R.layout.fragment_time_sort);
    }
  }
}
