package app.image;

import android.graphics.RectF;

/**
 * Pairs a source rectangle with its target. The constructor keeps the RectF references it is
 * given, not copies, so later changes to those rectangles show through this mapping.
 */
public class RectMapping {

    /**
     * The source region which gets mapped to the given target
     */
    public RectF source;
    /**
     * The target region to which the source region gets mapped
     */
    public RectF target;
    /**
     * The scale factor of the source region to the target
     */
    public float scale;
    /**
     * The rotation that was applied to the original image
     */
    public float rotation;

    /**
     * Creates a new RectMapping structure for storing the mapping of a source region to a target region.
     *
     * @param source The source region which gets mapped to the given target
     * @param target The target region to which the source region gets mapped
     * @param scale The scale factor of the source region to the target
     * @param rotation  The rotation that was applied to the original image
     */
    public RectMapping(RectF source, RectF target, float scale, float rotation) {
        this.source = source;
        this.target = target;
        this.scale = scale;
        this.rotation = rotation;
    }
}
