/*
 * Binds the item_call layout, a MaterialCardView root with six text views and one image button.
 * inflate builds the card and passes it to bind, and bind can also wrap an existing card view.
 * bind finds the seven children by id in a fixed order and constructs the binding only if all
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

/**
 * Each instance wraps one inflated card, so several items need several bindings, one per inflated
 * view.
 */
public final class ItemCallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView callAssignee;

  @NonNull
  public final TextView callNote;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final ImageButton viewButton;

  private ItemCallBinding(@NonNull MaterialCardView rootView, @NonNull TextView callAssignee,
      @NonNull TextView callNote, @NonNull TextView callStatus, @NonNull TextView callTime,
      @NonNull TextView primaryTitle, @NonNull TextView secondaryTitle,
      @NonNull ImageButton viewButton) {
    this.rootView = rootView;
    this.callAssignee = callAssignee;
    this.callNote = callNote;
    this.callStatus = callStatus;
    this.callTime = callTime;
    this.primaryTitle = primaryTitle;
    this.secondaryTitle = secondaryTitle;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a RecyclerView item, pass the parent with attachToParent false: RecyclerView adds item
   * views itself, so the view must not already have a parent when it does.
   */
  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the card itself, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow this order, so with callNote and viewButton both missing the break comes at
      // callNote and the message names it.
      id = R.id.callAssignee;
      TextView callAssignee = ViewBindings.findChildViewById(rootView, id);
      if (callAssignee == null) {
        break missingId;
      }

      id = R.id.callNote;
      TextView callNote = ViewBindings.findChildViewById(rootView, id);
      if (callNote == null) {
        break missingId;
      }

      id = R.id.callStatus;
      TextView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.callTime;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.primaryTitle;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.secondaryTitle;
      TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.viewButton;
      ImageButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // All seven were found; the root must be a MaterialCardView or this cast throws
      // ClassCastException.
      return new ItemCallBinding((MaterialCardView) rootView, callAssignee, callNote, callStatus,
          callTime, primaryTitle, secondaryTitle, viewButton);
    }
    // The failed lookup's id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
