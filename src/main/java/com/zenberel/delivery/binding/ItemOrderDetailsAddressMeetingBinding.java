/*
 * Binds the item_order_details_address_meeting layout: a FrameLayout root holding a hint TextView
 * and a type ImageView. The root is exposed twice, as getRoot() and as meetingContainer. inflate
 * builds the tree. bind casts the root first, then looks up both children by ID, throwing with the
 * name of the first absent one.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'item_order_details_address_meeting.xml'.
 */
public final class ItemOrderDetailsAddressMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the single cast of the root.
   */
  @NonNull
  public final FrameLayout meetingContainer;

  @NonNull
  public final TextView meetingTypeHint;

  @NonNull
  public final ImageView meetingTypeIcon;

  private ItemOrderDetailsAddressMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout meetingContainer, @NonNull TextView meetingTypeHint,
      @NonNull ImageView meetingTypeIcon) {
    this.rootView = rootView;
    this.meetingContainer = meetingContainer;
    this.meetingTypeHint = meetingTypeHint;
    this.meetingTypeIcon = meetingTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsAddressMeetingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a FrameLayout therefore throws
    // ClassCastException even when both children are present, ahead of any missing-ID error.
    FrameLayout meetingContainer = (FrameLayout) rootView;

    int id;
    // meetingTypeHint is checked first; if it and meetingTypeIcon are both absent, only
    // meetingTypeHint is named.
    missingId: {
      id = R.id.meetingTypeHint;
      TextView meetingTypeHint = rootView.findViewById(id);
      if (meetingTypeHint == null) {
        break missingId;
      }

      id = R.id.meetingTypeIcon;
      ImageView meetingTypeIcon = rootView.findViewById(id);
      if (meetingTypeIcon == null) {
        break missingId;
      }

      return new ItemOrderDetailsAddressMeetingBinding((FrameLayout) rootView, meetingContainer,
          meetingTypeHint, meetingTypeIcon);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemOrderDetailsAddressMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_details_address_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
