/*
 * Holds typed references to the views of the callers list screen, built from an inflated layout.
 * Both inflate methods lead into bind, which looks up the add and refresh buttons, back button,
 * list, empty-state and header texts, progress bar and button row. It creates an instance only
 * when all eight are present, so no public field of a returned instance is null.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syreno.manager.R;

public final class ActivityCallersBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCallerButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView callersRecycler;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout manageButtons;

  @NonNull
  public final Button refreshButton;

  /**
   * Private; only bind creates instances, and only after every view has been found.
   */
  private ActivityCallersBinding(@NonNull ConstraintLayout rootView, @NonNull Button addCallerButton,
      @NonNull ImageButton backButton, @NonNull RecyclerView callersRecycler,
      @NonNull TextView emptyState, @NonNull TextView headerTitle, @NonNull ProgressBar loading,
      @NonNull LinearLayout manageButtons, @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.addCallerButton = addCallerButton;
    this.backButton = backButton;
    this.callersRecycler = callersRecycler;
    this.emptyState = emptyState;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.manageButtons = manageButtons;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // still returning the root itself.
    View root = inflater.inflate(R.layout.activity_callers, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight views in field order and stops at the first one missing; if loading were
   * absent, the first five lookups succeed and id is left as R.id.loading for the error.
   */
  @NonNull
  public static ActivityCallersBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.addCallerButton;
      Button addCallerButton = ViewBindings.findChildViewById(rootView, id);
      if (addCallerButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.callersRecycler;
      RecyclerView callersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (callersRecycler == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.manageButtons;
      LinearLayout manageButtons = ViewBindings.findChildViewById(rootView, id);
      if (manageButtons == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ActivityCallersBinding((ConstraintLayout) rootView, addCallerButton, backButton,
          callersRecycler, emptyState, headerTitle, loading, manageButtons, refreshButton);
    }
    // Turns the id of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
