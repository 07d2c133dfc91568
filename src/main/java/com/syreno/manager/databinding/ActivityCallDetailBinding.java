/*
 * Wraps the inflated call-detail layout so its views can be used as typed fields instead of
 * repeated id lookups. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated view to bind, and both paths end in bind. bind resolves every required
 * child view and only then builds the object through the private constructor. Because of that
 * order, every public field of a returned instance is non-null, covering the screen's buttons,
 * spinners, text inputs, timeline list and loading indicator.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syreno.manager.R;

/**
 * Instances are immutable: every view reference is final and is set once in the constructor.
 */
public final class ActivityCallDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so binding a view tree with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child view whose id has the same name as the field, as found
   * by bind.
   */
  @NonNull
  public final Button assignButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button blockButton;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final TextView callNumberTitle;

  @NonNull
  public final TextView callReceivedAt;

  @NonNull
  public final AppCompatSpinner callerSpinner;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ProgressBar detailLoading;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final AppCompatSpinner statusSpinner;

  @NonNull
  public final TextView timelineBadge;

  @NonNull
  public final TextView timelineEmpty;

  @NonNull
  public final LinearLayout timelineHeader;

  @NonNull
  public final RecyclerView timelineRecycler;

  @NonNull
  public final LinearLayout topAssignRow;

  @NonNull
  public final Button topAutoAssignButton;

  @NonNull
  public final Button topUnassignButton;

  @NonNull
  public final Button unassignButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final MaterialCardView updateCard;

  @NonNull
  public final ImageButton whatsappButton;

  /**
   * Private so that bind is the only way to create an instance; it stores each argument unchanged
   * and does no checks of its own, relying on bind to pass only views it has found.
   */
  private ActivityCallDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button assignButton,
      @NonNull ImageButton backButton, @NonNull Button blockButton, @NonNull ImageButton callButton,
      @NonNull TextView callNumberTitle, @NonNull TextView callReceivedAt,
      @NonNull AppCompatSpinner callerSpinner, @NonNull NestedScrollView contentScroll,
      @NonNull ProgressBar detailLoading, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText noteInput,
      @NonNull TextInputLayout noteLayout, @NonNull AppCompatSpinner statusSpinner,
      @NonNull TextView timelineBadge, @NonNull TextView timelineEmpty,
      @NonNull LinearLayout timelineHeader, @NonNull RecyclerView timelineRecycler,
      @NonNull LinearLayout topAssignRow, @NonNull Button topAutoAssignButton,
      @NonNull Button topUnassignButton, @NonNull Button unassignButton,
      @NonNull Button updateButton, @NonNull MaterialCardView updateCard,
      @NonNull ImageButton whatsappButton) {
    this.rootView = rootView;
    this.assignButton = assignButton;
    this.backButton = backButton;
    this.blockButton = blockButton;
    this.callButton = callButton;
    this.callNumberTitle = callNumberTitle;
    this.callReceivedAt = callReceivedAt;
    this.callerSpinner = callerSpinner;
    this.contentScroll = contentScroll;
    this.detailLoading = detailLoading;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.statusSpinner = statusSpinner;
    this.timelineBadge = timelineBadge;
    this.timelineEmpty = timelineEmpty;
    this.timelineHeader = timelineHeader;
    this.timelineRecycler = timelineRecycler;
    this.topAssignRow = topAssignRow;
    this.topAutoAssignButton = topAutoAssignButton;
    this.topUnassignButton = topUnassignButton;
    this.unassignButton = unassignButton;
    this.updateButton = updateButton;
    this.updateCard = updateCard;
    this.whatsappButton = whatsappButton;
  }

  /**
   * Returns the whole inflated tree, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; use the three-argument form when the view will go into a known parent.
   */
  @NonNull
  public static ActivityCallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, while parent, if given, still supplies layout parameters; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_call_detail, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, in field order, and stops at the first one
   * absent; for example, if a layout lacks statusSpinner, the thirteen lookups before it succeed,
   * id is left holding R.id.statusSpinner, and the error message names that id.
   */
  @NonNull
  public static ActivityCallDetailBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.assignButton;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id; its generic result takes the type of the variable it is assigned to, so a view of
      // another class under this id fails with ClassCastException.
      Button assignButton = ViewBindings.findChildViewById(rootView, id);
      if (assignButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockButton;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.callNumberTitle;
      TextView callNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (callNumberTitle == null) {
        break missingId;
      }

      id = R.id.callReceivedAt;
      TextView callReceivedAt = ViewBindings.findChildViewById(rootView, id);
      if (callReceivedAt == null) {
        break missingId;
      }

      id = R.id.callerSpinner;
      AppCompatSpinner callerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (callerSpinner == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.detailLoading;
      ProgressBar detailLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailLoading == null) {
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

      id = R.id.noteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.statusSpinner;
      AppCompatSpinner statusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }

      id = R.id.timelineBadge;
      TextView timelineBadge = ViewBindings.findChildViewById(rootView, id);
      if (timelineBadge == null) {
        break missingId;
      }

      id = R.id.timelineEmpty;
      TextView timelineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (timelineEmpty == null) {
        break missingId;
      }

      id = R.id.timelineHeader;
      LinearLayout timelineHeader = ViewBindings.findChildViewById(rootView, id);
      if (timelineHeader == null) {
        break missingId;
      }

      id = R.id.timelineRecycler;
      RecyclerView timelineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecycler == null) {
        break missingId;
      }

      id = R.id.topAssignRow;
      LinearLayout topAssignRow = ViewBindings.findChildViewById(rootView, id);
      if (topAssignRow == null) {
        break missingId;
      }

      id = R.id.topAutoAssignButton;
      Button topAutoAssignButton = ViewBindings.findChildViewById(rootView, id);
      if (topAutoAssignButton == null) {
        break missingId;
      }

      id = R.id.topUnassignButton;
      Button topUnassignButton = ViewBindings.findChildViewById(rootView, id);
      if (topUnassignButton == null) {
        break missingId;
      }

      id = R.id.unassignButton;
      Button unassignButton = ViewBindings.findChildViewById(rootView, id);
      if (unassignButton == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateCard;
      MaterialCardView updateCard = ViewBindings.findChildViewById(rootView, id);
      if (updateCard == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ImageButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new ActivityCallDetailBinding((ConstraintLayout) rootView, assignButton, backButton,
          blockButton, callButton, callNumberTitle, callReceivedAt, callerSpinner, contentScroll,
          detailLoading, nameInput, nameLayout, noteInput, noteLayout, statusSpinner, timelineBadge,
          timelineEmpty, timelineHeader, timelineRecycler, topAssignRow, topAutoAssignButton,
          topUnassignButton, unassignButton, updateButton, updateCard, whatsappButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // missing view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a null from ever reaching a field marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
