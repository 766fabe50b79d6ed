/*
 * Binds the item_order_details_address_address_notes layout: a LinearLayout root containing a
 * clientNoteLayout LinearLayout and a LinkableTextView for the client note. inflate builds the
 * tree, and bind looks up both children by ID, throwing with the failing ID's name if either is
 * absent.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.utils.linkabletextview.LinkableTextView;

/**
 * A view binding class for the layout 'item_order_details_address_address_notes.xml'.
 */
public final class ItemOrderDetailsAddressAddressNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clientNoteLayout;

  @NonNull
  public final LinkableTextView clientNoteView;

  private ItemOrderDetailsAddressAddressNotesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clientNoteLayout, @NonNull LinkableTextView clientNoteView) {
    this.rootView = rootView;
    this.clientNoteLayout = clientNoteLayout;
    this.clientNoteView = clientNoteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsAddressAddressNotesBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so on a break it still holds the ID that failed.
    int id;
    // clientNoteLayout is checked before clientNoteView; if both are absent, only clientNoteLayout
    // is named.
    missingId: {
      id = R.id.clientNoteLayout;
      LinearLayout clientNoteLayout = rootView.findViewById(id);
      if (clientNoteLayout == null) {
        break missingId;
      }

      id = R.id.clientNoteView;
      LinkableTextView clientNoteView = rootView.findViewById(id);
      if (clientNoteView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new ItemOrderDetailsAddressAddressNotesBinding((LinearLayout) rootView,
          clientNoteLayout, clientNoteView);
    }
    // Reached only by a break. If clientNoteView alone is absent, the message ends with
    // id/clientNoteView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemOrderDetailsAddressAddressNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_order_details_address_address_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
