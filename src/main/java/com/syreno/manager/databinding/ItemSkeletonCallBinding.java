/*
 * Wraps the item_skeleton_call layout, a card with no bound children, so the binding exposes only
 * its root; inflate delegates to bind, which checks for null and casts.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

public final class ItemSkeletonCallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemSkeletonCallBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card itself; the later addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_skeleton_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonCallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; the cast fails if the root is not a MaterialCardView.
    return new ItemSkeletonCallBinding((MaterialCardView) rootView);
  }
}
