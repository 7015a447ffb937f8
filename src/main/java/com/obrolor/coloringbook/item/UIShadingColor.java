package com.obrolor.coloringbook.item;

/**
 * Event: the shading colours were changed.
 */
public class UIShadingColor {
    private final String color;

    public UIShadingColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
