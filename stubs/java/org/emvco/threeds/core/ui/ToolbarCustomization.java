// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.ui;

import java.io.Serializable;

/**
 * Colours are "#RRGGBB" strings; a size 0 means unset.
 */
public class ToolbarCustomization implements Serializable {

    /**
     * No setters here, unlike the EMVCo SDK API's class.
     */
    private String backgroundColor;
    private String headerText;
    private String buttonText;
    private String textFontName;
    private String textColor;
    private int textFontSize;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getButtonText() {
        return buttonText;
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
