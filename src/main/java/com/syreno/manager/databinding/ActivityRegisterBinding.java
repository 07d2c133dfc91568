/*
 * Gives typed, null-free access to the fourteen child views of the registration screen layout plus
 * its ConstraintLayout root. Both inflate methods build the view tree and then hand it to bind,
 * and bind can also be called directly on a tree inflated elsewhere. bind looks up each required
 * child by id in a fixed order and, only when all are found, passes them to the private
 * constructor. A missing child stops the lookup and raises a NullPointerException naming that
 * resource, so no binding is ever built with a gap.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syreno.manager.R;

/**
 * Every view reference is final and set once, so a binding keeps pointing at the same views for
 * its whole life; to work with a new view tree, create a new binding.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the given root to that class; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button loginLink;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText referralInput;

  @NonNull
  public final TextInputLayout referralLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final MaterialCardView registerCard;

  @NonNull
  public final TextInputEditText registerEmailInput;

  @NonNull
  public final TextInputLayout registerEmailLayout;

  @NonNull
  public final ProgressBar registerLoading;

  @NonNull
  public final TextInputEditText registerPasswordInput;

  @NonNull
  public final TextInputLayout registerPasswordLayout;

  @NonNull
  public final TextView registerSubtitle;

  @NonNull
  public final TextView registerTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself stores them without checks.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginLink,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText referralInput, @NonNull TextInputLayout referralLayout,
      @NonNull Button registerButton, @NonNull MaterialCardView registerCard,
      @NonNull TextInputEditText registerEmailInput, @NonNull TextInputLayout registerEmailLayout,
      @NonNull ProgressBar registerLoading, @NonNull TextInputEditText registerPasswordInput,
      @NonNull TextInputLayout registerPasswordLayout, @NonNull TextView registerSubtitle,
      @NonNull TextView registerTitle) {
    this.rootView = rootView;
    this.loginLink = loginLink;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.referralInput = referralInput;
    this.referralLayout = referralLayout;
    this.registerButton = registerButton;
    this.registerCard = registerCard;
    this.registerEmailInput = registerEmailInput;
    this.registerEmailLayout = registerEmailLayout;
    this.registerLoading = registerLoading;
    this.registerPasswordInput = registerPasswordInput;
    this.registerPasswordLayout = registerPasswordLayout;
    this.registerSubtitle = registerSubtitle;
    this.registerTitle = registerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when a parent is given: the parent only supplies
    // layout params here, and attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; with a null parent this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The label missingId and the String of the same name below do not clash, because Java keeps
    // labels in their own namespace.
    missingId: {
      // Views are checked in this fixed order, so if several are absent the error names the first
      // one; for example, with nameInput and registerTitle both missing, the break fires at the
      // nameInput check and id still holds R.id.nameInput.
      id = R.id.loginLink;
      Button loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.referralInput;
      TextInputEditText referralInput = ViewBindings.findChildViewById(rootView, id);
      if (referralInput == null) {
        break missingId;
      }

      id = R.id.referralLayout;
      TextInputLayout referralLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerCard;
      MaterialCardView registerCard = ViewBindings.findChildViewById(rootView, id);
      if (registerCard == null) {
        break missingId;
      }

      id = R.id.registerEmailInput;
      TextInputEditText registerEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailInput == null) {
        break missingId;
      }

      id = R.id.registerEmailLayout;
      TextInputLayout registerEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailLayout == null) {
        break missingId;
      }

      id = R.id.registerLoading;
      ProgressBar registerLoading = ViewBindings.findChildViewById(rootView, id);
      if (registerLoading == null) {
        break missingId;
      }

      id = R.id.registerPasswordInput;
      TextInputEditText registerPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordInput == null) {
        break missingId;
      }

      id = R.id.registerPasswordLayout;
      TextInputLayout registerPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLayout == null) {
        break missingId;
      }

      id = R.id.registerSubtitle;
      TextView registerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registerSubtitle == null) {
        break missingId;
      }

      id = R.id.registerTitle;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, loginLink, nameInput,
          nameLayout, referralInput, referralLayout, registerButton, registerCard,
          registerEmailInput, registerEmailLayout, registerLoading, registerPasswordInput,
          registerPasswordLayout, registerSubtitle, registerTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message tells
    // which layout view to look for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
