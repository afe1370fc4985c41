/*
 * Holds a paper size's key, display name, and width and height in points, all set once when the
 * object is built; the name and the size have getters.
 */
package com.brabeza.spv;

/**
 * A paper size of the page setup: key, name, and size in points.
 */
public class PaperSize {
    private final String key;
    private final String name;
    private final int width;
    private final int height;

    public PaperSize(String key, String name, int width, int height) {
        this.key = key;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
