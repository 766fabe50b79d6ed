/*
 * Binds the address row layout. `inflate` builds the view tree, and `bind` resolves thirteen child
 * views by ID in a fixed order before building the holder. The root `FrameLayout` is stored twice:
 * as `rootView`, returned by `getRoot`, and as the public `rootFrameLayout` field, so both refer
 * to the same object. A missing child stops `bind` with a `NullPointerException` naming the first
 * absent ID. The check order decides which ID is reported when several are missing.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.MetroTextView;

public final class AddressViewHolderBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also exposed as `rootFrameLayout`.
   */
  private final FrameLayout rootView;

  public final TextView clientOrderIdCaption;

  public final ImageView deleteMark;

  public final RecyclerView details;

  public final View divider;

  public final ImageView expandArrow;

  public final ExpandableContainer expandableContainer;

  public final ExpandableLayout extension;

  public final RelativeLayout header;

  public final TextView metroDistanceView;

  public final MetroTextView metroTextView;

  public final LinearLayout packagesContainer;

  public final TextView pointIndex;

  public final FrameLayout rootFrameLayout;

  public final LinearLayout sectionHeaderLayout;

  private AddressViewHolderBinding(FrameLayout rootView, TextView clientOrderIdCaption,
      ImageView deleteMark, RecyclerView details, View divider,
      ImageView expandArrow, ExpandableContainer expandableContainer,
      ExpandableLayout extension, RelativeLayout header, TextView metroDistanceView,
      MetroTextView metroTextView, LinearLayout packagesContainer,
      TextView pointIndex, FrameLayout rootFrameLayout,
      LinearLayout sectionHeaderLayout) {
    this.rootView = rootView;
    this.clientOrderIdCaption = clientOrderIdCaption;
    this.deleteMark = deleteMark;
    this.details = details;
    this.divider = divider;
    this.expandArrow = expandArrow;
    this.expandableContainer = expandableContainer;
    this.extension = extension;
    this.header = header;
    this.metroDistanceView = metroDistanceView;
    this.metroTextView = metroTextView;
    this.packagesContainer = packagesContainer;
    this.pointIndex = pointIndex;
    this.rootFrameLayout = rootFrameLayout;
    this.sectionHeaderLayout = sectionHeaderLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AddressViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added afterwards. A true `attachToParent` with a null
    // `parent` fails with `NullPointerException` at `addView`.
    View root = inflater.inflate(R.layout.address_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches `rootView` and its descendants. The casts assume the layout's view
   * classes. A view of another class carrying a matching ID throws `ClassCastException`, not the
   * `NullPointerException` below. A null `rootView` fails on the first `findViewById`.
   */
  public static AddressViewHolderBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.clientOrderIdCaption;
      TextView clientOrderIdCaption = (TextView) rootView.findViewById(id);
      if (clientOrderIdCaption == null) {
        break missingId;
      }

      id = R.id.deleteMark;
      ImageView deleteMark = (ImageView) rootView.findViewById(id);
      if (deleteMark == null) {
        break missingId;
      }

      id = R.id.details;
      RecyclerView details = (RecyclerView) rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain `View` without a cast, so any view class under this ID is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandArrow;
      ImageView expandArrow = (ImageView) rootView.findViewById(id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expandableContainer;
      ExpandableContainer expandableContainer = (ExpandableContainer) rootView.findViewById(id);
      if (expandableContainer == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = (ExpandableLayout) rootView.findViewById(id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.metroDistanceView;
      TextView metroDistanceView = (TextView) rootView.findViewById(id);
      if (metroDistanceView == null) {
        break missingId;
      }

      id = R.id.metroTextView;
      MetroTextView metroTextView = (MetroTextView) rootView.findViewById(id);
      if (metroTextView == null) {
        break missingId;
      }

      id = R.id.packagesContainer;
      LinearLayout packagesContainer = (LinearLayout) rootView.findViewById(id);
      if (packagesContainer == null) {
        break missingId;
      }

      id = R.id.pointIndex;
      TextView pointIndex = (TextView) rootView.findViewById(id);
      if (pointIndex == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up by ID. This step cannot fail and needs no
      // null check, and it does not change which missing ID gets reported.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.sectionHeaderLayout;
      LinearLayout sectionHeaderLayout = (LinearLayout) rootView.findViewById(id);
      if (sectionHeaderLayout == null) {
        break missingId;
      }

      // `rootView` and `rootFrameLayout` receive the same object, cast twice from the argument.
      return new AddressViewHolderBinding((FrameLayout) rootView, clientOrderIdCaption, deleteMark,
          details, divider, expandArrow, expandableContainer, extension, header, metroDistanceView,
          metroTextView, packagesContainer, pointIndex, rootFrameLayout, sectionHeaderLayout);
    }
    // `id` still holds the last ID assigned before the break, which is the missing one. For
    // example, if `header` is absent, `clientOrderIdCaption` through `extension` were found and
    // the message names `header`'s resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
