/*
 * Wraps the progress item layout, a FrameLayout root with no child views referenced; inflate
 * inflates it and passes the root to bind, which only checks for null and casts.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.delivery.R;

public final class CommonViewHolderProgressBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    private CommonViewHolderProgressBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CommonViewHolderProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_view_holder_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonViewHolderProgressBinding bind(View rootView) {
        // No findViewById call would fail on a null root here, so the null check has to be
        // explicit.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CommonViewHolderProgressBinding((FrameLayout) rootView);
    }
}
