/*
 * Robolectric test with native graphics that checks the Compat helpers against the real framework.
 * It reads a drawable's layout direction and a CheckBox's button drawable, forces a Factory2 onto
 * an inflater, and measures an arc path.
 */
package android.support.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.solsatra.android.GloftMOTR.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompatTest {
    @Test
    public void compatHelpersReachTheFrameworkMembers() {
        Context context = RuntimeEnvironment.getApplication();
        ColorDrawable drawable = new ColorDrawable();
        // RTL is set explicitly, so the assertion shows the helper reads the value back rather
        // than returning a default.
        drawable.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        assertEquals(View.LAYOUT_DIRECTION_RTL, Compat.getLayoutDirection(drawable));

        CheckBox box = new CheckBox(context);
        ColorDrawable button = new ColorDrawable();
        box.setButtonDrawable(button);
        assertSame(button, Compat.getButtonDrawable(box));

        // Working on a clone keeps the application's own inflater untouched by the forced factory.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        LayoutInflater.Factory2 factory = new LayoutInflater.Factory2() {
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                return null;
            }

            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                return null;
            }
        };
        Compat.forceSetFactory2(inflater, factory);
        assertSame(factory, inflater.getFactory2());

        // a half circle of radius 5 from (0,0) to (10,0)
        Path path = new Path();
        path.moveTo(0, 0);
        // The endpoints are 10 apart and both radii are 5. The bounds should therefore be the
        // diameter wide (10) and the radius tall (5).
        Compat.drawArc(path, 0, 0, 10, 0, 5, 5, 0, false, true);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(10, bounds.width(), 0.01);
        // Height is checked with a looser tolerance than width.
        assertEquals(5, bounds.height(), 0.1);
    }
}
