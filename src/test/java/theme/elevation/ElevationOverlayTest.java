/*
 * Checks ElevationOverlay.applyOverlay at elevation 8 on an xhdpi screen. Under
 * Theme.MaterialComponents, the dark surface colour #121212 is blended and another colour comes
 * back unchanged, while the bare application context leaves white as it is.
 */
package theme.elevation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ElevationOverlayTest {
    @Test
    public void enabledThemeCompositesSurfaceColourOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ElevationOverlay overlay = new ElevationOverlay(new ContextThemeWrapper(app, R.style.Theme_MaterialComponents));
        // surface #121212 under white at round(255 * 0.0924) = 24, then colorSecondary #03DAC6 at 5
        assertEquals(0xFF272B2B, overlay.applyOverlay(0xFF121212, 8));
        // Red is not the theme's surface colour, so it is returned as given.
        assertEquals(Color.RED, overlay.applyOverlay(Color.RED, 8));
    }

    @Test
    public void appThemeWithoutOverlayLeavesSurfaceColour() {
        ElevationOverlay overlay = new ElevationOverlay(RuntimeEnvironment.getApplication());
        // Without the MaterialComponents wrapper, white comes back unchanged at the same
        // elevation.
        assertEquals(Color.WHITE, overlay.applyOverlay(Color.WHITE, 8));
    }
}
