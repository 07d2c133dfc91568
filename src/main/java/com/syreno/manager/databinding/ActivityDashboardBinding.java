/*
 * Gives typed access to the dashboard screen's views. Either inflate overload inflates
 * R.layout.activity_dashboard and passes the root to bind. bind looks up 23 child views by id in a
 * fixed order and builds the binding only when every lookup succeeds. The root is cast to
 * ConstraintLayout and returned by getRoot, which an activity can hand to setContentView. If a
 * view is missing, binding stops with a NullPointerException that names the resource of the first
 * id that was not found.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.syreno.manager.R;

/**
 * Holds the views of the activity_dashboard layout. bind checks every view before the private
 * constructor runs, so no field is ever null.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot returns it with that type, so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both spinners are AppCompatSpinner, and only the R.id line in bind tells them apart. Swapping
   * the callerFilterSpinner and statusFilterSpinner ids there would compile and silently swap the
   * fields.
   */
  @NonNull
  public final AppCompatSpinner callerFilterSpinner;

  @NonNull
  public final RecyclerView callsRecycler;

  @NonNull
  public final FrameLayout dashboardLoading;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final TextView filterSummary;

  @NonNull
  public final SwitchMaterial followUpToggle;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Button nextPageButton;

  @NonNull
  public final LinearLayout offlineOverlay;

  @NonNull
  public final TextView pageMeta;

  @NonNull
  public final Button prevPageButton;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final AppCompatSpinner statusFilterSpinner;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only bind calls this, after all lookups have succeeded. The argument order must match the
   * order bind passes them in. Five parameters are Button and five are TextView, so a swap between
   * two of the same type would still compile and wire the wrong view.
   */
  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner callerFilterSpinner, @NonNull RecyclerView callsRecycler,
      @NonNull FrameLayout dashboardLoading, @NonNull TextView emptyState,
      @NonNull Button exportButton, @NonNull ImageButton filterButton,
      @NonNull LinearLayout filterPanel, @NonNull TextView filterSummary,
      @NonNull SwitchMaterial followUpToggle, @NonNull TextView headerLabel,
      @NonNull TextView headerSubtitle, @NonNull ProgressBar loadingIndicator,
      @NonNull Button nextPageButton, @NonNull LinearLayout offlineOverlay,
      @NonNull TextView pageMeta, @NonNull Button prevPageButton, @NonNull Button reportButton,
      @NonNull Button retryButton, @NonNull MaterialCardView searchCard,
      @NonNull TextInputEditText searchInput, @NonNull ImageButton settingsButton,
      @NonNull AppCompatSpinner statusFilterSpinner, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.callerFilterSpinner = callerFilterSpinner;
    this.callsRecycler = callsRecycler;
    this.dashboardLoading = dashboardLoading;
    this.emptyState = emptyState;
    this.exportButton = exportButton;
    this.filterButton = filterButton;
    this.filterPanel = filterPanel;
    this.filterSummary = filterSummary;
    this.followUpToggle = followUpToggle;
    this.headerLabel = headerLabel;
    this.headerSubtitle = headerSubtitle;
    this.loadingIndicator = loadingIndicator;
    this.nextPageButton = nextPageButton;
    this.offlineOverlay = offlineOverlay;
    this.pageMeta = pageMeta;
    this.prevPageButton = prevPageButton;
    this.reportButton = reportButton;
    this.retryButton = retryButton;
    this.searchCard = searchCard;
    this.searchInput = searchInput;
    this.settingsButton = settingsButton;
    this.statusFilterSpinner = statusFilterSpinner;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params. This suits
    // setContentView, which supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so parent only supplies layout params here;
    // the attaching happens through addView on the next line. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step sets id first, then breaks out of this block on null. The checks run in the order
    // below, so if both emptyState and swipeRefresh were absent, the error would name emptyState.
    missingId: {
      id = R.id.callerFilterSpinner;
      // findChildViewById searches the root's descendants for the id. Because the result is
      // assigned to a typed local, a view of the wrong class fails here with a ClassCastException
      // rather than giving null.
      AppCompatSpinner callerFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (callerFilterSpinner == null) {
        break missingId;
      }

      id = R.id.callsRecycler;
      RecyclerView callsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (callsRecycler == null) {
        break missingId;
      }

      id = R.id.dashboardLoading;
      FrameLayout dashboardLoading = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLoading == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.exportButton;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterPanel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.filterSummary;
      TextView filterSummary = ViewBindings.findChildViewById(rootView, id);
      if (filterSummary == null) {
        break missingId;
      }

      id = R.id.followUpToggle;
      SwitchMaterial followUpToggle = ViewBindings.findChildViewById(rootView, id);
      if (followUpToggle == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.nextPageButton;
      Button nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.offlineOverlay;
      LinearLayout offlineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineOverlay == null) {
        break missingId;
      }

      id = R.id.pageMeta;
      TextView pageMeta = ViewBindings.findChildViewById(rootView, id);
      if (pageMeta == null) {
        break missingId;
      }

      id = R.id.prevPageButton;
      Button prevPageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevPageButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.statusFilterSpinner;
      AppCompatSpinner statusFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusFilterSpinner == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast requires the layout's top element to
      // be a ConstraintLayout; any other type throws ClassCastException.
      return new ActivityDashboardBinding((ConstraintLayout) rootView, callerFilterSpinner,
          callsRecycler, dashboardLoading, emptyState, exportButton, filterButton, filterPanel,
          filterSummary, followUpToggle, headerLabel, headerSubtitle, loadingIndicator,
          nextPageButton, offlineOverlay, pageMeta, prevPageButton, reportButton, retryButton,
          searchCard, searchInput, settingsButton, statusFilterSpinner, swipeRefresh);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/callsRecycler".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
