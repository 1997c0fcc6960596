// Stand-in for the spinnerdialog library's ImageType (not served here): how a row's image is shaped.
package net.github.hamzaahmedkhan.spinnerdialog.enums;

public enum ImageType {
    IMAGE_SQUARE
}
