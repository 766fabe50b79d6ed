/*
 * Binds the general_details_view_holder layout to typed fields: an ExpandableContainer root
 * holding cargo, note, payment-instruction and requirement views. inflate builds the tree from
 * R.layout, and bind resolves each child by ID in a fixed order, stopping at the first absent one
 * with a NullPointerException that names it. The fields are final, so a binding keeps the views
 * found at bind time. The root is exposed twice, as getRoot() and as container.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;
import com.zenberel.utils.linkabletextview.LinkableTextView;

/**
 * A view binding class for the layout 'general_details_view_holder.xml'.
 */
public final class GeneralDetailsBinding implements ViewBinding {
  @NonNull
  private final ExpandableContainer rootView;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ExpandableContainer container;

  @NonNull
  public final TextView cargoDescription;

  @NonNull
  public final TextView cargoWeight;

  @NonNull
  public final ExpandableLayout extension;

  @NonNull
  public final SmallSectionHeaderView header;

  @NonNull
  public final LinkableTextView matterNote;

  @NonNull
  public final TextView noInfo;

  @NonNull
  public final LinkableTextView note;

  @NonNull
  public final FrameLayout paymentInstructionButton;

  @NonNull
  public final TextView paymentInstructionHeader;

  @NonNull
  public final TextView requaresCar;

  @NonNull
  public final TextView requaresLifting;

  @NonNull
  public final View topDivider;

  private GeneralDetailsBinding(@NonNull ExpandableContainer rootView,
      @NonNull TextView cargoDescription, @NonNull TextView cargoWeight,
      @NonNull ExpandableLayout extension, @NonNull SmallSectionHeaderView header,
      @NonNull LinkableTextView matterNote, @NonNull TextView noInfo, @NonNull LinkableTextView note,
      @NonNull FrameLayout paymentInstructionButton, @NonNull TextView paymentInstructionHeader,
      @NonNull TextView requaresCar, @NonNull TextView requaresLifting,
      @NonNull ExpandableContainer container, @NonNull View topDivider) {
    this.rootView = rootView;
    this.container = container;
    this.cargoDescription = cargoDescription;
    this.cargoWeight = cargoWeight;
    this.extension = extension;
    this.header = header;
    this.matterNote = matterNote;
    this.noInfo = noInfo;
    this.note = note;
    this.paymentInstructionButton = paymentInstructionButton;
    this.paymentInstructionHeader = paymentInstructionHeader;
    this.requaresCar = requaresCar;
    this.requaresLifting = requaresLifting;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDetailsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a check breaks out of the labelled block the throw
    // below can name the view that was not found.
    int id;
    // A null lookup jumps past the return to the throw, and later views are not searched. The
    // check order decides which ID is reported: if cargoWeight and note are both absent, the
    // message names cargoWeight because it is checked first.
    missingId: {
      id = R.id.cargoDescription;
      // findViewById searches the root and its descendants and returns null when no view has the
      // ID.
      TextView cargoDescription = rootView.findViewById(id);
      if (cargoDescription == null) {
        break missingId;
      }

      id = R.id.cargoWeight;
      TextView cargoWeight = rootView.findViewById(id);
      if (cargoWeight == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = rootView.findViewById(id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      SmallSectionHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.matterNote;
      LinkableTextView matterNote = rootView.findViewById(id);
      if (matterNote == null) {
        break missingId;
      }

      id = R.id.noInfo;
      TextView noInfo = rootView.findViewById(id);
      if (noInfo == null) {
        break missingId;
      }

      id = R.id.note;
      LinkableTextView note = rootView.findViewById(id);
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

      id = R.id.requaresCar;
      TextView requaresCar = rootView.findViewById(id);
      if (requaresCar == null) {
        break missingId;
      }

      id = R.id.requaresLifting;
      TextView requaresLifting = rootView.findViewById(id);
      if (requaresLifting == null) {
        break missingId;
      }

      // This cast runs only after all eleven earlier lookups succeed. A root that is not an
      // ExpandableContainer then throws ClassCastException before topDivider is checked.
      ExpandableContainer container = (ExpandableContainer) rootView;

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, where container comes after
      // requaresLifting. Many parameters share the TextView type, so a swap would compile and bind
      // the wrong views.
      return new GeneralDetailsBinding((ExpandableContainer) rootView, cargoDescription,
          cargoWeight, extension, header, matterNote, noInfo, note, paymentInstructionButton,
          paymentInstructionHeader, requaresCar, requaresLifting, container, topDivider);
    }
    // getResourceName gives the full package:type/name form of the failing ID, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GeneralDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching; addView then
    // attaches only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.general_details_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
