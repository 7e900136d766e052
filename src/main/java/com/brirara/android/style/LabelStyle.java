/*
 * Label customization with an extra int value that has a getter but no setter.
 */
package com.brirara.android.style;

import org.emvco.threeds.core.ui.LabelCustomization;

public class LabelStyle extends LabelCustomization {

  private int value;

  public int getValue() {
    return this.value;
  }
}
