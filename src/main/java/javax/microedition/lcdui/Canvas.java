/*
 * Base for MIDP-style game screens: paint draws into a fixed-size ARGB bitmap through a Graphics,
 * and an inner Android view stretches that bitmap to its own bounds. Display gets the view through
 * getView, adds it to its host and changes visibility with setShown, which calls showNotify or
 * hideNotify only when the state changes. Touches on the view are scaled back to virtual
 * coordinates and sent once per pointer, and keys reach the subclass through dispatchKey.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The MIDP Canvas: the game paints a fixed-size virtual screen, which the Android view scales to
 * its own size. Touches come back in virtual-screen coordinates, one call per pointer.
 */
public abstract class Canvas {
    private final int width;
    private final int height;
    private final Bitmap screen;
    private final Graphics screenGraphics;
    private View view;
    private boolean shown;

    protected Canvas(int width, int height) {
        this.width = width;
        this.height = height;
        // The bitmap is the whole virtual screen for the life of the canvas; the Graphics draws
        // into it, never straight onto the view.
        this.screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.screenGraphics = new Graphics(new android.graphics.Canvas(screen), width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isShown() {
        return shown;
    }

    protected abstract void paint(Graphics g);

    /** An Android key code went down. */
    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    /** Pointer {@code id} touched, moved or lifted at virtual-screen (x, y). */
    protected void pointerPressed(int id, int x, int y) {
    }

    protected void pointerDragged(int id, int x, int y) {
    }

    protected void pointerReleased(int id, int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    /**
     * Paints the virtual screen now (callers are on the UI thread) and asks the view to show it.
     */
    public void repaint() {
        // The clip is reset to the full screen before each paint, so a clip left by the previous
        // paint cannot cut this one.
        screenGraphics.setClip(0, 0, width, height);
        paint(screenGraphics);
        if (view != null) {
            // postInvalidate only schedules onDraw, which copies the bitmap as it is at that
            // moment.
            view.postInvalidate();
        }
    }

    public void dispatchKey(int keyCode, boolean down) {
        if (down) {
            keyPressed(keyCode);
        } else {
            keyReleased(keyCode);
        }
    }

    void setShown(boolean visible) {
        // A repeated call with the same value does nothing, so showNotify and hideNotify strictly
        // alternate.
        if (visible != shown) {
            shown = visible;
            if (visible) {
                showNotify();
            } else {
                hideNotify();
            }
        }
    }

    View getView(Context context) {
        // A new view is made whenever the context differs, such as for a recreated activity; the
        // bitmap is shared, so the new view shows the last frame without a repaint.
        if (view == null || view.getContext() != context) {
            view = new ScreenView(context);
        }
        return view;
    }

    private final class ScreenView extends View {
        /**
         * source covers the whole bitmap, and target is reset in every onDraw to the view's
         * current size, so a 240x320 screen in a 720x960 view is drawn three times larger.
         */
        private final Rect source = new Rect(0, 0, width, height);
        private final Rect target = new Rect();

        ScreenView(Context context) {
            super(context);
            setFocusable(true);
        }

        @Override
        protected void onDraw(android.graphics.Canvas c) {
            target.set(0, 0, getWidth(), getHeight());
            c.drawBitmap(screen, source, target, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int action = e.getActionMasked();
            // These factors map view pixels back to virtual pixels, and a zero-size view uses 1 to
            // avoid dividing by zero; a 240-wide screen in a 720-wide view gives sx = 1/3, so a
            // touch at x 300 reaches the game as 100.
            float sx = getWidth() > 0 ? width / (float) getWidth() : 1;
            float sy = getHeight() > 0 ? height / (float) getHeight() : 1;
            for (int i = 0; i < e.getPointerCount(); i++) {
                int id = e.getPointerId(i);
                int x = (int) (e.getX(i) * sx);
                int y = (int) (e.getY(i) * sy);
                // For POINTER_DOWN and POINTER_UP only the pointer at the action index is pressed
                // or released and the others get no call; on MOVE every pointer is dragged, and UP
                // or CANCEL releases every pointer.
                boolean actionPointer = i == e.getActionIndex();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN && actionPointer) {
                    pointerPressed(id, x, y);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_POINTER_UP && actionPointer) {
                    pointerReleased(id, x, y);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    pointerDragged(id, x, y);
                }
            }
            // Returning true claims the gesture, so the later MOVE and UP events keep arriving.
            return true;
        }
    }
}
