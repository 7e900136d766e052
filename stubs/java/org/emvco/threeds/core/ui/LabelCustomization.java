// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.ui;

import java.io.Serializable;

/**
 * Colours are "#RRGGBB" strings; sizes 0 mean unset.
 */
public class LabelCustomization implements Serializable {

    /**
     * No setters here, unlike the EMVCo SDK API's class.
     */
    private String headingTextFontName;
    private String headingTextColor;
    private int headingTextFontSize;
    private String textFontName;
    private String textColor;
    private int textFontSize;

    public String getHeadingTextFontName() {
        return headingTextFontName;
    }

    public String getHeadingTextColor() {
        return headingTextColor;
    }

    public int getHeadingTextFontSize() {
        return headingTextFontSize;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextFontSize() {
        return textFontSize;
    }
}
