/*
 * Holds typed references to the root LinearLayout and the password EditText of layout_password.
 * Both inflate overloads end in bind, which looks up the field by ID and fails at once if it is
 * absent.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

public final class LayoutPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPassword;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPasswordBinding inflate(LayoutInflater inflater){
        // With no parent, the root view gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot){
        // Inflation never attaches, so the parent only supplies layout params; attaching happens
        // below and needs a non-null viewGroup when attachToRoot is true.
        View rootView = layoutInflater.inflate(R.layout.layout_password, viewGroup, false);
        if (attachToRoot){
            viewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static LayoutPasswordBinding bind(View view){
        int id = R.id.et_password;
        EditText etPassword = view.findViewById(id);
        if (etPassword == null){
            throw  new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The view passed in must be a LinearLayout, or the cast throws ClassCastException.
        return new LayoutPasswordBinding((LinearLayout) view,etPassword);
    }

    private LayoutPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword) {
        this.rootView = rootView;
        this.etPassword = etPassword;
    }
}
