/*
 * Binds the item_timeline card layout to typed references for its four text views: actor, note,
 * status and time. Inflation produces the root, and bind resolves each child by ID in a fixed
 * order, failing on the first one that is absent. Bind may also be called on a view that was
 * inflated elsewhere.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

public final class ItemTimelineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView logActor;

  @NonNull
  public final TextView logNote;

  @NonNull
  public final TextView logStatus;

  @NonNull
  public final TextView logWhen;

  private ItemTimelineBinding(@NonNull MaterialCardView rootView, @NonNull TextView logActor,
      @NonNull TextView logNote, @NonNull TextView logStatus, @NonNull TextView logWhen) {
    this.rootView = rootView;
    this.logActor = logActor;
    this.logNote = logNote;
    this.logStatus = logStatus;
    this.logWhen = logWhen;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the item root as the return value and still uses parent
    // for layout params; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so leaving the block through break keeps the ID of the missing
    // view. If logActor and logNote exist but logStatus does not, the exception names logStatus
    // and logWhen is never searched.
    missingId: {
      id = R.id.logActor;
      TextView logActor = ViewBindings.findChildViewById(rootView, id);
      if (logActor == null) {
        break missingId;
      }

      id = R.id.logNote;
      TextView logNote = ViewBindings.findChildViewById(rootView, id);
      if (logNote == null) {
        break missingId;
      }

      id = R.id.logStatus;
      TextView logStatus = ViewBindings.findChildViewById(rootView, id);
      if (logStatus == null) {
        break missingId;
      }

      id = R.id.logWhen;
      TextView logWhen = ViewBindings.findChildViewById(rootView, id);
      if (logWhen == null) {
        break missingId;
      }

      return new ItemTimelineBinding((MaterialCardView) rootView, logActor, logNote, logStatus,
          logWhen);
    }
    // Turns the numeric ID into its resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
