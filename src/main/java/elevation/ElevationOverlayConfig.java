/*
 * Reads the theme's elevation-overlay settings and the screen density once, at construction, into
 * final fields.
 */
package elevation;

import android.content.Context;
import android.util.TypedValue;

import org.tallelia.miniplayer.R;

import color.ColorAttributeResolver;
import theme.AttributeResolver;

public final class ElevationOverlayConfig {
  /**
   * Math.round gives 5 here, so this is 5 dp.
   */
  public static final int DEFAULT_ELEVATION_DP = (int) Math.round(5.1000000000000005D);

  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float density;

  public ElevationOverlayConfig(Context context) {
    TypedValue tv = AttributeResolver.resolve(context, R.attr.elevationOverlayEnabled);

    // True only when the attribute resolves to a boolean whose data is nonzero; a null result or
    // any other type gives false.
    enabled = tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN && tv.data != 0;

    // 0 is passed as the fallback color for each of these attributes.
    overlayColor = ColorAttributeResolver.getColor(context, R.attr.elevationOverlayColor, 0);
    accentColor = ColorAttributeResolver.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    surfaceColor = ColorAttributeResolver.getColor(context, R.attr.colorSurface, 0);
    density = context.getResources().getDisplayMetrics().density;
  }
}
