/*
 * Wraps the item_order_details_cod layout, whose root is an ExpandableContainer, and holds typed
 * references to ten views found below that root. inflate builds the view tree from the layout
 * resource and always hands it to bind; callers that already have the tree call bind directly.
 * bind checks the views in a fixed order and throws at the first one that is absent. A binding it
 * returns therefore never holds a null view. The root is exposed twice, through getRoot and
 * through the public container field.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.ListRowView;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

/**
 * View Binding wrapper class for layout file item_order_details_cod.
 */
public final class ItemOrderDetailsCodBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and to container, so the two
   * references are always the same view.
   */
  @NonNull
  private final ExpandableContainer rootContainer;

  /**
   * Not a child lookup: bind fills this by casting the root view itself, so it needs no id.
   */
  @NonNull
  public final ExpandableContainer container;

  /**
   * Found under the id detailsTextView, not an id named details. Renaming either side means
   * editing the lookup in bind.
   */
  @NonNull
  public final TextView details;

  @NonNull
  public final ExpandableLayout extension;

  @NonNull
  public final LargeSectionHeaderView header;

  @NonNull
  public final ListRowView instructionThree;

  @NonNull
  public final LinearLayout instructions;

  @NonNull
  public final TextView note;

  @NonNull
  public final FrameLayout paymentInstructionButton;

  @NonNull
  public final TextView paymentInstructionHeader;

  @NonNull
  public final TextView saveCredentialsButton;

  @NonNull
  public final ContactView takePhotoButton;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ItemOrderDetailsCodBinding(@NonNull ExpandableContainer rootContainer,
      @NonNull ExpandableContainer container, @NonNull TextView details,
      @NonNull ExpandableLayout extension, @NonNull LargeSectionHeaderView header,
      @NonNull ListRowView instructionThree, @NonNull LinearLayout instructions,
      @NonNull TextView note, @NonNull FrameLayout paymentInstructionButton,
      @NonNull TextView paymentInstructionHeader, @NonNull TextView saveCredentialsButton,
      @NonNull ContactView takePhotoButton) {
    this.rootContainer = rootContainer;
    this.container = container;
    this.details = details;
    this.extension = extension;
    this.header = header;
    this.instructionThree = instructionThree;
    this.instructions = instructions;
    this.note = note;
    this.paymentInstructionButton = paymentInstructionButton;
    this.paymentInstructionHeader = paymentInstructionHeader;
    this.saveCredentialsButton = saveCredentialsButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootContainer;
  }

  @NonNull
  public static ItemOrderDetailsCodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always deferred to the explicit addView below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_order_details_cod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a view inflated here gets the same missing-view check as one
    // bound directly.
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailsCodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below it. Only the path where
    // every lookup succeeds reaches the return inside the block.
    missingId: {
      // The cast runs before any lookup. A root of another type throws ClassCastException at this
      // point, before any id is checked.
      ExpandableContainer container = (ExpandableContainer) rootView;

      // Lookups run in declaration order, so when several views are absent, the error names the
      // first one, here detailsTextView.
      id = R.id.detailsTextView;
      TextView details = rootView.findViewById(id);
      if (details == null) {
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

      id = R.id.instruction_three;
      ListRowView instructionThree = rootView.findViewById(id);
      if (instructionThree == null) {
        break missingId;
      }

      id = R.id.instructions;
      LinearLayout instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.paymentInstructionButton;
      FrameLayout paymentInstructionButton = rootView.findViewById(id);
      if (paymentInstructionButton == null) {
        break missingId;
      }

      id = R.id.paymentInstructionHeader;
      TextView paymentInstructionHeader = rootView.findViewById(id);
      if (paymentInstructionHeader == null) {
        break missingId;
      }

      id = R.id.saveCredentialsButton;
      TextView saveCredentialsButton = rootView.findViewById(id);
      if (saveCredentialsButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      ContactView takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public container.
      return new ItemOrderDetailsCodBinding((ExpandableContainer) rootView, container, details,
          extension, header, instructionThree, instructions, note, paymentInstructionButton,
          paymentInstructionHeader, saveCredentialsButton, takePhotoButton);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, surfaces a layout and binding mismatch at once instead of as a
    // later null dereference in a view holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
