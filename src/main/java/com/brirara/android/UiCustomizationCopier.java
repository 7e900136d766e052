/*
 * Copies a UiCustomization by sending each part through a Gson JSON round trip, which yields new
 * objects, so later changes to the original do not reach the copy. Each part is copied only when
 * it is set, and button settings are copied for every ButtonType value. Parts that are one of this
 * package's Style subclasses are rebuilt with their own type token, so the copy keeps the same
 * subclass. All other parts are rebuilt as the core type.
 */
package com.brirara.android;

import com.google.gson.Gson;
import com.brirara.android.style.ButtonStyle;
import com.brirara.android.style.LabelStyle;
import com.brirara.android.style.TextBoxStyle;

import java.lang.reflect.Type;

import org.emvco.threeds.core.ui.ButtonCustomization;
import org.emvco.threeds.core.ui.ButtonType;
import org.emvco.threeds.core.ui.LabelCustomization;
import org.emvco.threeds.core.ui.TextBoxCustomization;
import org.emvco.threeds.core.ui.ToolbarCustomization;
import org.emvco.threeds.core.ui.UiCustomization;

final class UiCustomizationCopier {

    private static ButtonCustomization copyButtonCustomization(ButtonCustomization customization) {
        Gson customGson = UsdkUtils.getGson();
        Type type;
        if (customization instanceof ButtonStyle) {
            type = new ButtonCustomizationTypeToken().getType();
        } else {
            type = new ButtonCustomizationInterfaceTypeToken().getType();
        }

        // toJson writes the fields of the object's runtime class. fromJson then creates a new
        // instance of the token's type and fills in the fields whose names match.
        return customGson.fromJson(customGson.toJson(customization), type);
    }

    private static LabelCustomization copyLabelCustomization(LabelCustomization customization) {
        Gson customGson = UsdkUtils.getGson();
        Type type;
        if (customization instanceof LabelStyle) {
            type = new LabelCustomizationTypeToken().getType();
        } else {
            type = new LabelCustomizationInterfaceTypeToken().getType();
        }

        return customGson.fromJson(customGson.toJson(customization), type);
    }

    private static TextBoxCustomization copyTextBoxCustomization(TextBoxCustomization customization) {
        Gson customGson = UsdkUtils.getGson();
        Type type;
        if (customization instanceof TextBoxStyle) {
            type = new TextBoxCustomizationTypeToken().getType();
        } else {
            type = new TextBoxCustomizationInterfaceTypeToken().getType();
        }

        return customGson.fromJson(customGson.toJson(customization), type);
    }

    private static ToolbarCustomization copyToolbarCustomization(ToolbarCustomization customization) {
        Gson customGson = UsdkUtils.getGson();
        // Toolbar settings have no Style subclass, so a single token covers every case.
        Type type = new ToolbarCustomizationTypeToken().getType();

        return customGson.fromJson(customGson.toJson(customization), type);
    }

    /**
     * The original must not be null, since its getters are called without a check.
     */
    static UiCustomization copy(UiCustomization original) {
        UiCustomization copy = new UiCustomization();

        LabelCustomization labelCustomization = original.getLabelCustomization();
        if (labelCustomization != null) {
            copy.setLabelCustomization(copyLabelCustomization(labelCustomization));
        }

        TextBoxCustomization textBoxCustomization = original.getTextBoxCustomization();
        if (textBoxCustomization != null) {
            copy.setTextBoxCustomization(copyTextBoxCustomization(textBoxCustomization));
        }

        ButtonCustomization buttonCustomization;
        // Button settings are stored per type, so each ButtonType constant is read in turn. Types
        // with no setting stay unset in the copy.
        for (ButtonType type : ButtonType.values()) {
            buttonCustomization = original.getButtonCustomization(type);
            if (buttonCustomization != null) {
                copy.setButtonCustomization(copyButtonCustomization(buttonCustomization), type);
            }
        }

        ToolbarCustomization toolbarCustomization = original.getToolbarCustomization();
        if (toolbarCustomization != null) {
            copy.setToolbarCustomization(copyToolbarCustomization(toolbarCustomization));
        }

        // The theme is a resource id, so it is set directly without a JSON round trip.
        if (original.getTheme() != null) {
            copy.setTheme(original.getTheme());
        }
        return copy;
    }
}
