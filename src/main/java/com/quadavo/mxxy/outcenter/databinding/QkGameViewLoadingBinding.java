/*
 * Gives typed access to the loading layout, which holds a root LinearLayout and one ImageView.
 * inflate builds the view tree and passes it to bind, which looks up the image by id, fails fast
 * if it is absent, and keeps both views together in one object.
 */
package com.quadavo.mxxy.outcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadavo.mxxy.outcenter.R;

public final class QkGameViewLoadingBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The child found by bind. It is never null in a constructed binding.
     */
    public final ImageView qkImgLoading;

    private QkGameViewLoadingBinding(LinearLayout rootView, ImageView qkImgLoading) {
        this.rootView = rootView;
        this.qkImgLoading = qkImgLoading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QkGameViewLoadingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static QkGameViewLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand only when
        // requested. Because of that, attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.qk_game_view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QkGameViewLoadingBinding bind(View rootView) {
        // The lookup searches the root's children for the id, so a layout without that id throws
        // here with the resource name in the message.
        ImageView qkImgLoading = ViewBindings.findChildViewById(rootView, R.id.qk_img_loading);
        if (qkImgLoading == null) {
            String missingId = rootView.getResources().getResourceName(R.id.qk_img_loading);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root is cast to LinearLayout, so bind accepts only views whose root is that type.
        return new QkGameViewLoadingBinding((LinearLayout) rootView, qkImgLoading);
    }
}
