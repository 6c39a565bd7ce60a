package com.dorvovan.tiantian.ui.common.popup;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment whose content comes from a {@link DialogAdapter}: the adapter names the layout
 * ({@link DialogAdapter#getRes()}) and binds its views ({@link DialogAdapter#bind(View, String)}, given the tag the
 * pop was shown with).
 */
public class CustomPop2 extends DialogFragment {

    private DialogAdapter adapter;

    public void setAdapter(DialogAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows the pop even after the activity saved its state. */
    public void showAllowStateLoss(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            // recreated by the system without its content: nothing to show
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(adapter.getRes(), container, false);
        adapter.bind(view, getTag());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /** The content of a {@link CustomPop2}. */
    public abstract static class DialogAdapter {
        /** The layout to show. */
        public abstract int getRes();

        /** Fills the layout's views; item is the tag the pop was shown with. */
        public abstract void bind(View view, String item);
    }
}
