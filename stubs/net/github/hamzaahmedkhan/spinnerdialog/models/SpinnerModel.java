// Stand-in for the spinnerdialog library's SpinnerModel (not served here): one row of the dialog.
package net.github.hamzaahmedkhan.spinnerdialog.models;

import net.github.hamzaahmedkhan.spinnerdialog.enums.ImageType;

public class SpinnerModel {
    private final String text;
    private String description = "";
    private int imageRes;
    private boolean selected;
    private ImageType imageType = ImageType.IMAGE_SQUARE;

    public SpinnerModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // A drawable resource id; 0 shows no image.
    public void imagePath(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }
}
