/*
 * Binds the list_customized_homework layout, whose LinearLayout root holds a single
 * SingleLayoutListView with id custom_homework_class_list. Instances are built only through bind,
 * which inflate calls on the freshly inflated root. bind resolves the list under that root and
 * either wraps both views or throws, naming the id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

/**
 * Binds list_customized_homework: a LinearLayout root with one list. Its type is
 * com.veldelin.simpleness.view.SingleLayoutListView, not the com.veldelin.simpleness.view class of the same name
 * used by the course bindings.
 */
public final class ListCustomizedHomeworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set once in the constructor and never null in a returned binding, since bind throws before
     * construction if the lookup fails.
     */
    @NonNull
    public final SingleLayoutListView customHomeworkClassList;

    private ListCustomizedHomeworkBinding(@NonNull LinearLayout rootView,
            @NonNull SingleLayoutListView customHomeworkClassList) {
        this.rootView = rootView;
        this.customHomeworkClassList = customHomeworkClassList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListCustomizedHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCustomizedHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only for layout params; attaching is left to the step
        // below so that bind receives the root, not the parent.
        View root = inflater.inflate(R.layout.list_customized_homework, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCustomizedHomeworkBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.custom_homework_class_list;
            SingleLayoutListView customHomeworkClassList = rootView.findViewById(id);
            if (customHomeworkClassList == null) {
                break missingId;
            }

            return new ListCustomizedHomeworkBinding((LinearLayout) rootView, customHomeworkClassList);
        }
        // Reached only via the break; getResourceName converts the int id to its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
