/*
 * Binds the add-caller dialog layout, whose root is a LinearLayout holding a checkbox and two text
 * inputs. inflate and bind both end in bind, which fetches the three views by id and builds the
 * binding only when all exist, else throws a NullPointerException naming the missing one.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.syreno.manager.R;

public final class DialogAddCallerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox callerActiveCheckbox;

  @NonNull
  public final TextInputEditText callerNameInput;

  @NonNull
  public final TextInputEditText callerPhoneInput;

  /**
   * Private; bind is the only way in, so each argument is known non-null.
   */
  private DialogAddCallerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox callerActiveCheckbox, @NonNull TextInputEditText callerNameInput,
      @NonNull TextInputEditText callerPhoneInput) {
    this.rootView = rootView;
    this.callerActiveCheckbox = callerActiveCheckbox;
    this.callerNameInput = callerNameInput;
    this.callerPhoneInput = callerPhoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens separately below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCallerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked first, so if this view and others are missing the error names
      // callerActiveCheckbox.
      id = R.id.callerActiveCheckbox;
      CheckBox callerActiveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (callerActiveCheckbox == null) {
        break missingId;
      }

      id = R.id.callerNameInput;
      TextInputEditText callerNameInput = ViewBindings.findChildViewById(rootView, id);
      if (callerNameInput == null) {
        break missingId;
      }

      id = R.id.callerPhoneInput;
      TextInputEditText callerPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (callerPhoneInput == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class makes bind throw
      // ClassCastException.
      return new DialogAddCallerBinding((LinearLayout) rootView, callerActiveCheckbox,
          callerNameInput, callerPhoneInput);
    }
    // The id of the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
