/*
 * Host of a CropLayoutHelper; invalidateHost calls its invalidate.
 */
package app.crop.layout;

public interface CropLayoutProvider {

    CropLayoutHelper getCropLayoutHelper();

    void invalidate();

    void refreshCrop();

}
