/*
 * Shows a metro station label made of an icon, a name and an info line, inflated from
 * metro_text_view. bindMetro picks one of three looks from fillIcon and color. The text goes
 * either to setColoredMetro, which puts the name on a tinted badge with a contrasting text color,
 * or to setText, which restores the name's original colors and background. The defaults captured
 * at construction are what makes that restore possible.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import br.delivery.R;

import com.zenberel.delivery.ui.util.ContrastColors;

import ru.mibetec.base.utils.ContextUtilsKt;

public class MetroTextView extends LinearLayout {

    private final ImageView iconView;

    private final TextView nameView;

    private final TextView infoView;

    /**
     * Captured right after inflation, before any bind, so setText can undo what setColoredMetro
     * changed.
     */
    private final ColorStateList defaultNameColors;

    private final Drawable defaultNameBackground;

    public MetroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View self = inflate(context, R.layout.metro_text_view, this);

        iconView = self.findViewById(R.id.icon);
        nameView = self.findViewById(R.id.name);
        infoView = self.findViewById(R.id.info);
        defaultNameColors = nameView.getTextColors();
        defaultNameBackground = nameView.getBackground();

        // Only in the layout editor preview: binds a sample red station so the view does not
        // render empty.
        if (isInEditMode()) {
            bindMetro(0xffff0000, true, "КРОПОТКИНСКАЯ", R.drawable.ic_transport_metro_colored);
        }
    }

    /**
     * Resolves a drawable by its resource name at runtime, in the app's own package.
     */
    private int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    public void bindMetro(
            @ColorInt
                    int color,
            boolean fillIcon,
            @NonNull
                    String text,
            @DrawableRes int legacyIcon) {
        // fillIcon with a nonzero color gives a white icon tinted by MULTIPLY plus a colored
        // badge. fillIcon with color 0 gives the plain icon and default styling. Without fillIcon,
        // the legacyIcon resource and default styling are used. All three uppercase the text with
        // the default locale.
        if (fillIcon) {
            // Only this branch makes the icon visible; the legacy branch leaves the icon's
            // visibility as it was.
            iconView.setVisibility(VISIBLE);
            iconView.setColorFilter(null);
            if (color != 0) {
                iconView.setImageResource(getDrawableId("icon_new_metro_white"));
                iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                // The info line is emptied in the colored case.
                setColoredMetro(text.toUpperCase(), color, "");
            } else {
                iconView.setImageResource(getDrawableId("icon_new_metro"));
                iconView.setColorFilter(null);
                setText(text.toUpperCase());
            }
        } else {
            setText(text.toUpperCase());
            iconView.setColorFilter(null);
            iconView.setImageResource(legacyIcon);
        }
    }

    public void setColoredMetro(CharSequence name, @ColorInt int color, CharSequence info) {
        Drawable background = ContextUtilsKt.getDrawable(getContext(), R.drawable.bg_view_metro);
        if (background == null) {
            // Fails immediately if the badge drawable cannot be loaded.
            throw new IllegalStateException("should have this drawable");
        }
        background.setTint(color);
        nameView.setText(name);
        // The name's text color is derived from the badge color, so the text stays readable on any
        // tint.
        nameView.setTextColor(ContrastColors.getContrastColor(color));
        nameView.setBackground(background);
        infoView.setText(info);
    }

    public void setText(CharSequence name) {
        nameView.setText(name);
        nameView.setTextColor(defaultNameColors);
        nameView.setBackground(defaultNameBackground);
        infoView.setText(null);
    }

    public void setTextColor(@ColorInt int color) {
        // Changes only the info line. The name's color is set by setColoredMetro and setText.
        infoView.setTextColor(color);
    }

}
