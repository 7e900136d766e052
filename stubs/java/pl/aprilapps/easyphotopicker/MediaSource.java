/* Stand-in for EasyImage's source of a pick (see EasyImage.java). */
package pl.aprilapps.easyphotopicker;

/**
 * Only two of EasyImage's sources; the library also has DOCUMENTS, CAMERA_VIDEO and CHOOSER.
 */
public enum MediaSource {
    CAMERA_IMAGE, GALLERY
}
