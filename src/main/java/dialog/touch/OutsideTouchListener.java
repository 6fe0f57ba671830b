/*
 * Passes touches that fall outside a dialog's content frame to the dialog as outside touches,
 * while touches inside are left to the view. The content bounds are the content view's box shifted
 * by the rect's left and top, which are copied once at construction. Below Android P the forwarded
 * event is rewritten to a DOWN placed past the window touch slop.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentFrame = view.findViewById(android.R.id.content);
        int x = contentFrame.getLeft() + this.left;
        int right = contentFrame.getWidth() + x;
        int top = contentFrame.getTop() + this.top;
        // For example, with left 10, a content left of 0 and a width of 100, the box spans x 10 to
        // 110, so a touch at x 5 falls through to forwarding.
        if (new RectF(x, top, right, contentFrame.getHeight() + top).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // Touch lies outside the content: hand it to the dialog as an outside touch
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        // An UP becomes an OUTSIDE so the dialog sees an outside touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // This overrides the OUTSIDE set above: the event sits one pixel beyond the slop on both
        // axes, so a bounds check that allows for slop still counts it as outside.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
