/*
 * Builds a line widget of type 27 with a horizontal or vertical LineType, placed at 0,0 with the
 * given size and colour.
 */
package com.gallara.cache.graphics.widget;

import unnamed.Widget;

public class DrawLine extends Widget {

    private final LineType lineType;

    public DrawLine(int id, int colour, int width, int height, LineType lineType) {
        this.id = id;
        this.type = 27;
        this.width = width;
        this.x = 0;
        this.height = height;
        this.y = 0;
        // The line colour is kept in the inherited textColor field.
        this.textColor = colour;
        this.lineType = lineType;
        // Registering here overwrites any widget already stored under this id.
        widgets[id] = this;
    }

    public LineType getLineType() {
        return lineType;
    }

    public enum LineType {
        HORIZONTAL,
        VERTICAL;
    }

}
