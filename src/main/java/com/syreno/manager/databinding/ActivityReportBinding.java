/*
 * Binds the report screen layout: a ConstraintLayout root holding fifteen required views, among
 * them three cards, a back button, a loading bar, an empty-state text, a truncation notice, a list
 * container and a RecyclerView. Callers get an instance from inflate or from bind on an existing
 * tree; the inflate path always ends in bind. bind fetches each view by id and builds the binding
 * only when all were found, otherwise it throws a NullPointerException naming the first missing
 * id. The instance then just holds those references and returns the root from getRoot.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

/**
 * Holds only references and no state of its own; it does not show, hide or fill any of the views
 * such as reportLoading, reportEmpty or reportRecycler.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialCardView callerCard;

  @NonNull
  public final TextView callerSummary;

  @NonNull
  public final TextView filterInfo;

  @NonNull
  public final TextView followUpValue;

  @NonNull
  public final TextView reportEmpty;

  @NonNull
  public final FrameLayout reportListContainer;

  @NonNull
  public final ProgressBar reportLoading;

  @NonNull
  public final RecyclerView reportRecycler;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextView statusSummary;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final TextView totalCallsValue;

  @NonNull
  public final TextView truncatedNotice;

  /**
   * Takes the root and the fifteen views in the same order as the fields; bind is the only caller,
   * so adding a view needs a field, a parameter here and a lookup in bind.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull MaterialCardView callerCard, @NonNull TextView callerSummary,
      @NonNull TextView filterInfo, @NonNull TextView followUpValue, @NonNull TextView reportEmpty,
      @NonNull FrameLayout reportListContainer, @NonNull ProgressBar reportLoading,
      @NonNull RecyclerView reportRecycler, @NonNull TextView reportTitle,
      @NonNull MaterialCardView statusCard, @NonNull TextView statusSummary,
      @NonNull MaterialCardView summaryCard, @NonNull TextView totalCallsValue,
      @NonNull TextView truncatedNotice) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callerCard = callerCard;
    this.callerSummary = callerSummary;
    this.filterInfo = filterInfo;
    this.followUpValue = followUpValue;
    this.reportEmpty = reportEmpty;
    this.reportListContainer = reportListContainer;
    this.reportLoading = reportLoading;
    this.reportRecycler = reportRecycler;
    this.reportTitle = reportTitle;
    this.statusCard = statusCard;
    this.statusSummary = statusSummary;
    this.summaryCard = summaryCard;
    this.totalCallsValue = totalCallsValue;
    this.truncatedNotice = truncatedNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; passing attach false keeps
    // LayoutInflater from returning the parent instead of the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind searches the subtree below root, so a view such as reportRecycler can sit nested inside
    // another container and still be found.
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // A failed lookup leaves id at that view's id and jumps past the return; with only
      // truncatedNotice missing, all fourteen earlier checks pass and the message names
      // truncatedNotice.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.callerCard;
      MaterialCardView callerCard = ViewBindings.findChildViewById(rootView, id);
      if (callerCard == null) {
        break missingId;
      }

      id = R.id.callerSummary;
      TextView callerSummary = ViewBindings.findChildViewById(rootView, id);
      if (callerSummary == null) {
        break missingId;
      }

      id = R.id.filterInfo;
      TextView filterInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterInfo == null) {
        break missingId;
      }

      id = R.id.followUpValue;
      TextView followUpValue = ViewBindings.findChildViewById(rootView, id);
      if (followUpValue == null) {
        break missingId;
      }

      id = R.id.reportEmpty;
      TextView reportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (reportEmpty == null) {
        break missingId;
      }

      id = R.id.reportListContainer;
      FrameLayout reportListContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportListContainer == null) {
        break missingId;
      }

      id = R.id.reportLoading;
      ProgressBar reportLoading = ViewBindings.findChildViewById(rootView, id);
      if (reportLoading == null) {
        break missingId;
      }

      id = R.id.reportRecycler;
      RecyclerView reportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reportRecycler == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.statusSummary;
      TextView statusSummary = ViewBindings.findChildViewById(rootView, id);
      if (statusSummary == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.totalCallsValue;
      TextView totalCallsValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCallsValue == null) {
        break missingId;
      }

      id = R.id.truncatedNotice;
      TextView truncatedNotice = ViewBindings.findChildViewById(rootView, id);
      if (truncatedNotice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind on a tree with any other root class fails
      // with ClassCastException even when every child is present.
      return new ActivityReportBinding((ConstraintLayout) rootView, backButton, callerCard,
          callerSummary, filterInfo, followUpValue, reportEmpty, reportListContainer, reportLoading,
          reportRecycler, reportTitle, statusCard, statusSummary, summaryCard, totalCallsValue,
          truncatedNotice);
    }
    // The id is turned into its full resource name so the exception text is readable rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly keeps bind from ever returning null or a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
