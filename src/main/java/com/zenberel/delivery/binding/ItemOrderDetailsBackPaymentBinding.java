/*
 * Binds the item_order_details_back_payment layout. Its ExpandableContainer root holds an amount,
 * a details title and body, an ExpandableLayout, a LargeSectionHeaderView, a photo note and a
 * ContactView bound as takePhotoButton. inflate builds the tree. bind finds each child by ID in a
 * fixed order and throws naming the first absent ID. The root doubles as the container field.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

/**
 * A view binding class for the layout 'item_order_details_back_payment.xml'.
 */
public final class ItemOrderDetailsBackPaymentBinding implements ViewBinding {
  @NonNull
  private final ExpandableContainer rootView;

  @NonNull
  public final TextView amount;

  /**
   * Same object as rootView, taken from one cast of the root in bind.
   */
  @NonNull
  public final ExpandableContainer container;

  @NonNull
  public final TextView detailsBody;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final ExpandableLayout extension;

  @NonNull
  public final LargeSectionHeaderView header;

  @NonNull
  public final TextView photoNote;

  @NonNull
  public final ContactView takePhotoButton;

  private ItemOrderDetailsBackPaymentBinding(@NonNull ExpandableContainer rootView,
      @NonNull TextView amount, @NonNull ExpandableContainer container,
      @NonNull TextView detailsBody, @NonNull TextView detailsTitle,
      @NonNull ExpandableLayout extension, @NonNull LargeSectionHeaderView header,
      @NonNull TextView photoNote, @NonNull ContactView takePhotoButton) {
    this.rootView = rootView;
    this.amount = amount;
    this.container = container;
    this.detailsBody = detailsBody;
    this.detailsTitle = detailsTitle;
    this.extension = extension;
    this.header = header;
    this.photoNote = photoNote;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsBackPaymentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw after the labelled block names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      // The cast comes right after the amount lookup. A root that is not an ExpandableContainer
      // throws ClassCastException once amount is found, before any later view is checked.
      ExpandableContainer container = (ExpandableContainer) rootView;

      // These IDs use underscores, so a missing view is reported as details_body or details_title
      // rather than by its field name.
      id = R.id.details_body;
      TextView detailsBody = rootView.findViewById(id);
      if (detailsBody == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = rootView.findViewById(id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = rootView.findViewById(id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      LargeSectionHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.photoNote;
      TextView photoNote = rootView.findViewById(id);
      if (photoNote == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      ContactView takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // Argument order must match the constructor. amount, detailsBody, detailsTitle and photoNote
      // are all TextViews, so reordering them would compile and bind the wrong views.
      return new ItemOrderDetailsBackPaymentBinding((ExpandableContainer) rootView, amount,
          container, detailsBody, detailsTitle, extension, header, photoNote, takePhotoButton);
    }
    // For example, if takePhotoButton is the only absent view, every earlier check passes and the
    // message ends with id/takePhotoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemOrderDetailsBackPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.item_order_details_back_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
