package q8;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import utils.DisplayUtils;

/**
 * Draws the whole view scaled into a fixed 55dp square shadow, with the finger held at its centre,
 * whatever the view's own size.
 */
public class ScaledDragShadowBuilder extends View.DragShadowBuilder {
    public Point shadowSize;

    public ScaledDragShadowBuilder(View shadowView) {
        super(shadowView);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // Shadow size is fixed at 55dp, converted to pixels
        final int width = DisplayUtils.dpToPx(getView().getContext(), 55F);
        final int height = DisplayUtils.dpToPx(getView().getContext(), 55F);

        // Sets the size parameter's width and height values. These get back to
        // the system through the size parameter.
        outShadowSize.set(width, height);

        // Keeps the instance variable for use in 'onDrawShadow()'.
        shadowSize = outShadowSize;

        // Sets the touch point's position to be in the middle of the drag shadow
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    /**
     * Needs shadowSize, which onProvideShadowMetrics sets and the platform calls first. For
     * example, a 220px-wide view in a 110px shadow scales x by 0.5.
     */
    @Override
    public void onDrawShadow(Canvas canvas) {

        // Scales the canvas to match the view size.And draws the shadow on the canvas
        canvas.scale((float) shadowSize.x / getView().getWidth(),
                (float) shadowSize.y / getView().getHeight());

        getView().draw(canvas);
    }
}
