/*
 * Binds the route_composite_pay_view_holder layout: a LinearLayout root with an entries
 * LinearLayout and a LineChartView. inflate builds the view, and bind finds both by ID, throwing
 * with the name of the first one absent.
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

import com.zenberel.utils.line_chart.LineChartView;

/**
 * A view binding class for the layout 'route_composite_pay_view_holder.xml'.
 */
public final class RouteCompositePayViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entriesContainer;

  /**
   * Looked up under R.id.lineChartView, so the field name and its ID differ.
   */
  @NonNull
  public final LineChartView lineChart;

  private RouteCompositePayViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout entriesContainer, @NonNull LineChartView lineChart) {
    this.rootView = rootView;
    this.entriesContainer = entriesContainer;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteCompositePayViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // entriesContainer is checked first; if both are missing, only entriesContainer is named.
    missingId: {
      id = R.id.entriesContainer;
      LinearLayout entriesContainer = rootView.findViewById(id);
      if (entriesContainer == null) {
        break missingId;
      }

      // A missing chart is reported under the ID name lineChartView, not the field name lineChart.
      id = R.id.lineChartView;
      LineChartView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      // The root is cast after both lookups; a non-LinearLayout root throws ClassCastException
      // here.
      return new RouteCompositePayViewHolderBinding((LinearLayout) rootView, entriesContainer,
          lineChart);
    }
    // Reached only by a break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteCompositePayViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.route_composite_pay_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
