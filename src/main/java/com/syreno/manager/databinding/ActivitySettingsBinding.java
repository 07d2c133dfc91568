/*
 * Binds the settings screen layout: a ConstraintLayout root with twelve required views, including
 * profile texts, several buttons and a card. inflate builds the tree from the layout and passes it
 * to bind, and bind can also wrap a tree built elsewhere. bind fetches the views one by one and
 * builds the binding only when all twelve are present; otherwise it throws a NullPointerException
 * with the resource name of the first missing one.
 */
package com.syreno.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syreno.manager.R;

/**
 * Registers no listeners and sets no text; it only exposes the views, and every reference is final
 * once constructed.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button downloadDialsplitButton;

  @NonNull
  public final Button downloadLeadflowButton;

  @NonNull
  public final Button downloadManagerButton;

  @NonNull
  public final TextView downloadsSubtitle;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button manageCallersButton;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final MaterialCardView settingsCard;

  @NonNull
  public final TextView settingsSubtitle;

  @NonNull
  public final TextView settingsTitle;

  /**
   * Only bind calls this, after every lookup succeeded; arguments follow the field order.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button downloadDialsplitButton,
      @NonNull Button downloadLeadflowButton, @NonNull Button downloadManagerButton,
      @NonNull TextView downloadsSubtitle, @NonNull Button logoutButton,
      @NonNull Button manageCallersButton, @NonNull TextView profileEmail,
      @NonNull TextView profileName, @NonNull MaterialCardView settingsCard,
      @NonNull TextView settingsSubtitle, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.downloadDialsplitButton = downloadDialsplitButton;
    this.downloadLeadflowButton = downloadLeadflowButton;
    this.downloadManagerButton = downloadManagerButton;
    this.downloadsSubtitle = downloadsSubtitle;
    this.logoutButton = logoutButton;
    this.manageCallersButton = manageCallersButton;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
    this.settingsCard = settingsCard;
    this.settingsSubtitle = settingsSubtitle;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no layout params come from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is always the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The checks run top to bottom; if backButton is absent the block exits at once and the
      // error names backButton, whatever else is missing.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.downloadDialsplitButton;
      Button downloadDialsplitButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadDialsplitButton == null) {
        break missingId;
      }

      id = R.id.downloadLeadflowButton;
      Button downloadLeadflowButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadLeadflowButton == null) {
        break missingId;
      }

      id = R.id.downloadManagerButton;
      Button downloadManagerButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadManagerButton == null) {
        break missingId;
      }

      id = R.id.downloadsSubtitle;
      TextView downloadsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadsSubtitle == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.manageCallersButton;
      Button manageCallersButton = ViewBindings.findChildViewById(rootView, id);
      if (manageCallersButton == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.settingsCard;
      MaterialCardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.settingsSubtitle;
      TextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtitle == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // All twelve were found; casting the root to ConstraintLayout throws ClassCastException if
      // bind got a tree whose root is some other class.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButton,
          downloadDialsplitButton, downloadLeadflowButton, downloadManagerButton, downloadsSubtitle,
          logoutButton, manageCallersButton, profileEmail, profileName, settingsCard,
          settingsSubtitle, settingsTitle);
    }
    // Converting the id to its resource name gives the message the view's name instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets either a complete instance or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
