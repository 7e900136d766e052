// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.ui;

import java.io.Serializable;

/**
 * Colours are "#RRGGBB" strings; sizes, width and radius 0 mean unset.
 */
public class TextBoxCustomization implements Serializable {

    /**
     * No setters here, unlike the EMVCo SDK API's class.
     */
    private String textFontName;
    private String textColor;
    private int textFontSize;
    private int borderWidth;
    private String borderColor;
    private int cornerRadius;

    public String getTextFontName() {
        return textFontName;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
