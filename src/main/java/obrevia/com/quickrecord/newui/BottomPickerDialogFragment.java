/*
 * Shows a bottom sheet that lists LedgerRes entries by display name and reports the tapped one. A
 * newInstance factory packs the optional title, the option list and optional cancel text into the
 * arguments Bundle. onCreate reads them back, and onViewCreated builds the list, header and
 * buttons from those fields. A tap on a row goes to onItemClick, which passes the fragment, the
 * position and the option to an OnPickedListener and then dismisses the sheet. The listener comes
 * from setOnPickedListener or, at attach time, from a host context that implements the interface.
 */
package obrevia.com.quickrecord.newui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.ledger.LedgerRes;
import obrevia.com.quickrecord.newui.ledger.CreateLedgerActivity;
import obrevia.com.quickrecord.util.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own row click listener, so row handling lives in onItemClick rather than in
 * the adapter.
 */
public class BottomPickerDialogFragment
        extends BottomSheetDialogFragment
        implements OnItemClickListener {

    /**
     * Keys for the arguments Bundle; onCreate reads the values back from the Bundle rather than
     * relying only on fields, so they survive fragment re-creation.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_OPTIONS = "arg_options";
    private static final String ARG_CANCEL_TEXT = "arg_cancel_text";

    private String mTitle;
    /**
     * Null when the fragment has no arguments; every newInstance variant stores it, though the
     * list passed in may itself be null.
     */
    private ArrayList<LedgerRes> mOptions;
    private String mCancelText;

    /**
     * Held only in a field, so after the system re-creates the fragment it is set again only if
     * the host context implements the interface.
     */
    private OnPickedListener mPickedListener;

    RecyclerView recyclerView;
    TextView tvCancel;
    TextView tvCreateLedger;


    /**
     * With no title, no header row is added; with no cancel text, the layout's own cancel label
     * stays.
     */
    public static BottomPickerDialogFragment newInstance(ArrayList<LedgerRes> options) {
        BottomPickerDialogFragment fragment = new BottomPickerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomPickerDialogFragment newInstance(String title, ArrayList<LedgerRes> options) {
        BottomPickerDialogFragment fragment = new BottomPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomPickerDialogFragment newInstance(String title, ArrayList<LedgerRes> options, String cancelText) {
        BottomPickerDialogFragment fragment = new BottomPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_OPTIONS, options);
        args.putString(ARG_CANCEL_TEXT, cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs after the sheet is shown, so a host that implements OnPickedListener replaces
        // any listener given earlier through setOnPickedListener.
        if (context instanceof OnPickedListener) {
            mPickedListener = (OnPickedListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_TITLE);
            mOptions = args.getParcelableArrayList(ARG_OPTIONS);
            mCancelText = args.getString(ARG_CANCEL_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Returns this so the call can be chained after newInstance; call it before showing, since
     * onAttach may overwrite it.
     */
    public BottomPickerDialogFragment setOnPickedListener(OnPickedListener listener) {
        mPickedListener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mPickedListener != null) {
            // The position from the adapter is used directly as the index into mOptions.
            mPickedListener.onPicked(BottomPickerDialogFragment.this, position, mOptions.get(position));
        }

        // State-loss dismissal lets the sheet close even after the host has saved its state, where
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void initView(View view) {

        recyclerView=view.findViewById(R.id.recyclerView);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvCreateLedger=view.findViewById(R.id.tv_create_ledger);

        if (!TextUtils.isEmpty(mCancelText)) {
            tvCancel.setText(mCancelText);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The adapter is built over mOptions itself, so the rows and onItemClick's lookup share
        // one list.
        SimpleTextAdapter adapter = new SimpleTextAdapter(mOptions);
        recyclerView.setAdapter(adapter);

        // Adds a light grey divider, half a dp thick, between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), 0xffdcdcdc));

        // The header is a plain TextView, 50dp tall, with bold, centred 18sp text, added to the
        // adapter as a header row rather than as a separate view.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView headerView = new TextView(getContext());
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50f)));
            headerView.setText(mTitle);
            headerView.setTextColor(Color.parseColor("#333333"));
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            headerView.setGravity(Gravity.CENTER);
            headerView.setTypeface(Typeface.DEFAULT_BOLD);

            adapter.addHeaderView(headerView);
        }


        adapter.setOnItemClickListener(BottomPickerDialogFragment.this);

        tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        tvCreateLedger.setOnClickListener(v -> {
            // Closes the sheet and opens ledger creation without calling the pick listener.
            dismissAllowingStateLoss();
            CreateLedgerActivity.start(requireActivity());
        });
    }

    /**
     * Binds each LedgerRes to item_simple_text and shows only its display name in tv_text.
     */
    static class SimpleTextAdapter extends BaseQuickAdapter<LedgerRes, BaseViewHolder> {

        public SimpleTextAdapter(List<LedgerRes> data) {
            super(R.layout.item_simple_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LedgerRes item) {
            helper.setText(R.id.tv_text,item.getDisplayName());
        }
    }

    /**
     * Receives the picker itself, so a host serving several pickers can tell them apart, plus the
     * tapped position and the matching option.
     */
    public interface OnPickedListener {

        void onPicked(BottomPickerDialogFragment picker, int position, LedgerRes option);
    }
}
