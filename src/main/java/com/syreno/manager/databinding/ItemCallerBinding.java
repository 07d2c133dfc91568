/*
 * Binds the item_caller card layout to typed references for its name, phone and status text views
 * and its edit button. The inflate overloads inflate the layout and pass the root to bind, which
 * looks up each child by ID and builds the instance. Bind can also wrap a view that was inflated
 * elsewhere.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

public final class ItemCallerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView callerPhone;

  @NonNull
  public final TextView callerStatus;

  @NonNull
  public final Button editCallerButton;

  private ItemCallerBinding(@NonNull MaterialCardView rootView, @NonNull TextView callerName,
      @NonNull TextView callerPhone, @NonNull TextView callerStatus,
      @NonNull Button editCallerButton) {
    this.rootView = rootView;
    this.callerName = callerName;
    this.callerPhone = callerPhone;
    this.callerStatus = callerStatus;
    this.editCallerButton = editCallerButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the item root rather than the parent, while
   * parent still supplies layout params. Passing attachToParent true with a null parent throws on
   * addView.
   */
  @NonNull
  public static ItemCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing child. For example, if callerName is found but callerPhone is not, the exception
    // names callerPhone and callerStatus is never searched.
    missingId: {
      id = R.id.callerName;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.callerPhone;
      TextView callerPhone = ViewBindings.findChildViewById(rootView, id);
      if (callerPhone == null) {
        break missingId;
      }

      id = R.id.callerStatus;
      TextView callerStatus = ViewBindings.findChildViewById(rootView, id);
      if (callerStatus == null) {
        break missingId;
      }

      id = R.id.editCallerButton;
      Button editCallerButton = ViewBindings.findChildViewById(rootView, id);
      if (editCallerButton == null) {
        break missingId;
      }

      // The root itself must be a MaterialCardView, otherwise this cast throws ClassCastException.
      return new ItemCallerBinding((MaterialCardView) rootView, callerName, callerPhone,
          callerStatus, editCallerButton);
    }
    // Converts the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
