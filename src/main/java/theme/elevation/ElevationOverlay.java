/*
 * Tints surface-colored backgrounds according to elevation. applyOverlay acts only when the
 * overlay is enabled and the background matches the surface color. compositeOverlay then layers
 * the overlay color at the alpha from calculateOverlayAlpha, plus a faint elevation-color layer.
 * The context constructor reads these values from theme attributes, each defaulting to false or 0
 * when unset, along with the screen density.
 */
package theme.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlay {

    // 2% of 255 is 5.1, which rounds to 5.
    private static final int OVERLAY_ALPHA = (int) Math.round(0.02 * 255);

    private final boolean enabled;
    private final int overlayColor;
    private final int elevationColor;
    private final int surfaceColor;
    private final float displayDensity;

    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.colorSecondary, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(
            boolean enabled,
            int overlayColor,
            int elevationColor,
            int surfaceColor,
            float displayDensity) {

        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.elevationColor = elevationColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }

    /**
     * Sets alpha to 255 before comparing, so a translucent background with the surface RGB still
     * matches an opaque surfaceColor.
     */
    private boolean isSurfaceColor(int color) {
        return androidx.core
                .graphics
                .ColorUtils
                .setAlphaComponent(color, 255) == this.surfaceColor;
    }

    /**
     * Divides elevation by density to get e, then computes alpha = (4.5 * ln(1 + e) + 2) / 100,
     * capped at 1. Example: elevation 16 at density 2 gives e = 8 and ln 9 ≈ 2.197, so (9.89 + 2)
     * / 100 ≈ 0.119. A density or elevation of zero or below gives 0.
     */
    public float calculateOverlayAlpha(float elevation) {
        if (this.displayDensity <= 0.0F || elevation <= 0.0F) {
            return 0.0F;
        }

        return Math.min(((float) Math.log1p(elevation / this.displayDensity) * 4.5F + 2.0F) / 100.0F, 1.0F);
    }

    public int compositeOverlay(int backgroundColor, float elevation) {
        float alpha = calculateOverlayAlpha(elevation);
        int bgAlpha = Color.alpha(backgroundColor);
        backgroundColor = androidx.core.graphics.ColorUtils.setAlphaComponent(backgroundColor, 255);
        int composited = MaterialColors.layer(backgroundColor, this.overlayColor, alpha);

        // The roughly 2% elevation-color layer is skipped when the computed alpha is 0 or
        // elevationColor is 0.
        if (alpha > 0.0F && this.elevationColor != 0) {
            int overlay = androidx.core.graphics.ColorUtils.setAlphaComponent(this.elevationColor, OVERLAY_ALPHA);
            composited = MaterialColors.layer(composited, overlay);
        }

        return androidx.core.graphics.ColorUtils.setAlphaComponent(composited, bgAlpha);
    }

    public int applyOverlay(int backgroundColor, float elevation) {
        if (this.enabled && this.isSurfaceColor(backgroundColor)) {
            backgroundColor = this.compositeOverlay(backgroundColor, elevation);
        }

        return backgroundColor;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
