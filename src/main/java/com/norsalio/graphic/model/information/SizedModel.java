/*
 * Base for the model information beans: a required image name plus a width and height that start
 * at 0 and may never go negative.
 */
package com.norsalio.graphic.model.information;

public class SizedModel {
    private String image;
    private float  width;
    private float  height;

    public SizedModel(String image) {
        if(image == null) {
            // A null image fails at construction, with a NullPointerException as the cause of the
            // IllegalArgumentException.
            throw new IllegalArgumentException(new NullPointerException("'image' can't be null."));
        }
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        if(height < 0) {
            throw new IllegalArgumentException("'height' can't be negative. 'height' is " + height);
        }
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Zero is accepted; subclasses multiply this by their offsets.
     */
    public void setWidth(float width) {
        if(width < 0) {
            throw new IllegalArgumentException("'width' can't be negative. 'width' is " + width);
        }
        this.width = width;
    }
}
