/*
 * Applies a UiCustomization to Android views and activities. The constructor pulls the label, text
 * box and toolbar settings and the theme out of it, and each apply method styles one kind of
 * widget from them. A setting is applied only when present: a null string or a zero size, radius
 * or width leaves the view's default. When a setting is one of this package's Style subclasses
 * with a nonzero drawable resource, that drawable becomes the background. Fonts are looked up
 * among system fonts first and otherwise loaded as an asset path.
 */
package com.brirara.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirara.android.style.ButtonStyle;
import com.brirara.android.style.LabelStyle;
import com.brirara.android.style.TextBoxStyle;

import java.lang.reflect.Field;
import java.util.Map;

import org.emvco.threeds.core.ui.ButtonCustomization;
import org.emvco.threeds.core.ui.ButtonType;
import org.emvco.threeds.core.ui.LabelCustomization;
import org.emvco.threeds.core.ui.TextBoxCustomization;
import org.emvco.threeds.core.ui.ToolbarCustomization;
import org.emvco.threeds.core.ui.UiCustomization;

final class UiCustomizationApplier {

    private static final String TAG = "dc";

    /**
     * Source of the resources and assets used for drawables and fonts.
     */
    private Context context;
    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;

    private ToolbarCustomization toolbarCustomization;

    /**
     * Null when the constructor received null. In that case every setting field also stays null,
     * and each apply method returns without changing anything.
     */
    private UiCustomization uiCustomization;

    /**
     * Style resource id. Null means no theme was set.
     */
    private Integer theme;

    UiCustomizationApplier(Context context, UiCustomization uiCustomization) {
        this.context = context;

        if(uiCustomization != null) {
            this.uiCustomization = uiCustomization;
            this.labelCustomization = uiCustomization.getLabelCustomization();
            this.textBoxCustomization = uiCustomization.getTextBoxCustomization();
            this.toolbarCustomization = uiCustomization.getToolbarCustomization();
            this.theme = uiCustomization.getTheme();
        }
    }

    private Drawable loadDrawable(int drawableRes) {
        // Below API 21 the drawable is loaded through Resources.getDrawable(int), because
        // Context.getDrawable(int) was added in API 21.
        if(Build.VERSION.SDK_INT < 21) {
            return context.getResources().getDrawable(drawableRes);
        } else {
            return context.getDrawable(drawableRes);
        }
    }

    private void applyBackgroundColor(String colorHexString, GradientDrawable drawable) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". It throws
        // IllegalArgumentException on text it cannot parse, which ends the apply call that passed
        // it.
        drawable.setColor(Color.parseColor(colorHexString));
    }

    /**
     * Reads Typeface's private system font map by reflection and checks whether the name is one of
     * its keys. A name found there becomes a system typeface in normal style. Any other name, and
     * any failure to read the map, falls back to treating the name as an asset path.
     */
    private void applyFont(String fontName, TextView target) {
        try {
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

            Field sSystemFontMapField = Typeface.class.getDeclaredField("sSystemFontMap");
            sSystemFontMapField.setAccessible(true);
            Map<String, Typeface> sSystemFontMap = (Map<String, Typeface>) sSystemFontMapField.get(defaultTypeface);

            if((sSystemFontMap != null) && (sSystemFontMap.keySet().contains(fontName))) {
                target.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
            } else {
                applyFontFromAssets(fontName, target);
            }
        } catch (NoSuchFieldException e) {
            // The reflected field is absent on this platform build, so the name is loaded from
            // assets instead.
            Log.e(TAG, "Looks like android implementation was changed", e);
            applyFontFromAssets(fontName, target);
        } catch (Exception e) {
            // Any other exception while reading the map, such as being denied access, also falls
            // back to assets, but without a log entry.
            applyFontFromAssets(fontName, target);
        }
    }

    /**
     * The name is taken as a path inside the app's assets. If loading fails, the failure is logged
     * and the view keeps its current typeface.
     */
    private void applyFontFromAssets(String fontName, TextView target) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            if(typeface != null) {
                target.setTypeface(typeface);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Invalid path to font in assets was given", ex);
        }
    }

    private void applyTextColor(String colorHexString, TextView target) {
        target.setTextColor(Color.parseColor(colorHexString));
    }

    /**
     * Uses the setting for the given button type. A ButtonStyle with a nonzero drawable resource
     * takes priority for the background. Otherwise a rectangle is built, but only when a corner
     * radius or background color is set. For example, radius 8 with no color gives a transparent
     * rectangle with rounded corners. Text font, color and size are applied afterwards, whichever
     * background path was taken.
     */
    void applyButtonCustomization(Button button, ButtonType type) {
        if (uiCustomization == null) {
            // No ui customizations
            // Use defaults
            return;
        }
        ButtonCustomization buttonCustomization = uiCustomization.getButtonCustomization(type);

        if(buttonCustomization != null) {

            Drawable drawable;
            if((buttonCustomization instanceof ButtonStyle) &&
                    (((ButtonStyle) buttonCustomization).getValue() != 0)) {
                drawable = loadDrawable(((ButtonStyle) buttonCustomization).getValue());

                button.setBackground(drawable);
            } else if((buttonCustomization.getCornerRadius() != 0) ||
                    (buttonCustomization.getBackgroundColor() != null)) {
                drawable = new GradientDrawable();

                ((GradientDrawable) drawable).setShape(GradientDrawable.RECTANGLE);
                ((GradientDrawable) drawable).setColor(Color.TRANSPARENT);

                // The background color replaces the transparent fill only when it is set.
                if(buttonCustomization.getBackgroundColor() != null) {
                    applyBackgroundColor(buttonCustomization.getBackgroundColor(), (GradientDrawable) drawable);
                }

                if(buttonCustomization.getCornerRadius() != 0) {
                    ((GradientDrawable) drawable).setCornerRadius(buttonCustomization.getCornerRadius());
                }
                button.setBackground(drawable);
            }

            if(buttonCustomization.getTextFontName() != null) {
                applyFont(buttonCustomization.getTextFontName(), button);
            }

            if(buttonCustomization.getTextColor() != null) {
                applyTextColor(buttonCustomization.getTextColor(), button);
            }

            if(buttonCustomization.getTextFontSize() != 0) {
                // setTextSize(float) takes scaled pixels, so all font sizes in this class are read
                // as sp.
                button.setTextSize(buttonCustomization.getTextFontSize());
            }
        }
    }

    /**
     * Text size, color and font are applied before the background. If no drawable resource,
     * radius, border width or border color is set, the method returns early and the EditText keeps
     * its default background.
     */
    void applyTextBoxCustomization(EditText target) {
        if(textBoxCustomization != null) {

            if(textBoxCustomization.getTextFontSize() != 0) {
                target.setTextSize(textBoxCustomization.getTextFontSize());
            }
            if(textBoxCustomization.getTextColor() != null) {
                applyTextColor(textBoxCustomization.getTextColor(), target);
            }
            if(textBoxCustomization.getTextFontName() != null) {
                applyFont(textBoxCustomization.getTextFontName(), target);
            }

            Drawable drawable;
            if((textBoxCustomization instanceof TextBoxStyle) &&
                    (((TextBoxStyle) textBoxCustomization).getValue() != 0)) {
                drawable = loadDrawable(((TextBoxStyle) textBoxCustomization).getValue());
            } else if((textBoxCustomization.getCornerRadius() == 0) &&
                    (textBoxCustomization.getBorderWidth() == 0) &&
                    (textBoxCustomization.getBorderColor() == null)) {
                // Left default drawable
                return;
            } else {
                // A border color with width 0 gives a stroke of zero width. A width with no color
                // falls back to black; for example, width 2 and no color gives a 2-pixel black
                // border.
                drawable = new GradientDrawable();

                ((GradientDrawable) drawable).setShape(GradientDrawable.RECTANGLE);
                ((GradientDrawable) drawable).setColor(Color.TRANSPARENT);

                String colorHexString;
                if(textBoxCustomization.getBorderColor() != null) {
                    colorHexString = textBoxCustomization.getBorderColor();
                } else {
                    // Default border color is black
                    colorHexString = "#000000";
                }

                ((GradientDrawable) drawable).setStroke(
                        textBoxCustomization.getBorderWidth(),
                        Color.parseColor(colorHexString));

                if(textBoxCustomization.getCornerRadius() != 0) {
                    ((GradientDrawable) drawable).setCornerRadius(textBoxCustomization.getCornerRadius());
                }
            }

            target.setBackground(drawable);
        }
    }

    /**
     * Styles a view with the heading font, color and size. applyTextCustomization does the same
     * with the non-heading settings. Both set a LabelStyle's nonzero drawable resource as the
     * background.
     */
    void applyLabelCustomization(TextView target) {
        if (labelCustomization != null) {
            if(labelCustomization.getHeadingTextFontName() != null) {
                applyFont(labelCustomization.getHeadingTextFontName(), target);
            }

            if(labelCustomization.getHeadingTextColor() != null) {
                applyTextColor(labelCustomization.getHeadingTextColor(), target);
            }

            if(labelCustomization.getHeadingTextFontSize() != 0) {
                target.setTextSize(labelCustomization.getHeadingTextFontSize());
            }

            if(labelCustomization instanceof LabelStyle) {
                if(((LabelStyle) labelCustomization).getValue() != 0) {
                    Drawable drawable = loadDrawable(((LabelStyle) labelCustomization).getValue());

                    target.setBackground(drawable);
                }
            }
        }
    }

    /**
     * applyStyle with force set to true overrides attributes already in the activity theme. Only
     * views inflated after this call pick up the change.
     */
    void applyTheme(AppCompatActivity target) {
        if(theme != null) {
            target.getTheme().applyStyle(theme, true);
        }
    }

    /**
     * Takes the header TextView and the toolbar button from the ChallengeActivity. A null button
     * is skipped. Text color, font and size are applied to the title only, never to the button.
     */
    void applyToolbarCustomization(ChallengeActivity activity) {
        if (toolbarCustomization != null) {
            TextView title = activity.getHeaderTextView();
            Button button = activity.toolbarButton;

            if(toolbarCustomization.getBackgroundColor() != null) {
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                        Color.parseColor(toolbarCustomization.getBackgroundColor())));
            }

            if(toolbarCustomization.getHeaderText() != null) {
                title.setText(toolbarCustomization.getHeaderText());
            }

            if((button != null) && (toolbarCustomization.getButtonText() != null)) {
                button.setText(toolbarCustomization.getButtonText());
            }

            if(toolbarCustomization.getTextColor() != null) {
                applyTextColor(toolbarCustomization.getTextColor(), title);
            }

            if(toolbarCustomization.getTextFontName() != null) {
                applyFont(toolbarCustomization.getTextFontName(), title);
            }

            if(toolbarCustomization.getTextFontSize() != 0) {
                title.setTextSize(toolbarCustomization.getTextFontSize());
            }
        }
    }

    void applyTextCustomization(TextView target) {
        if (labelCustomization != null) {
            if (labelCustomization.getTextFontName() != null) {
                applyFont(labelCustomization.getTextFontName(), target);
            }

            if (labelCustomization.getTextColor() != null) {
                applyTextColor(labelCustomization.getTextColor(), target);
            }

            if (labelCustomization.getTextFontSize() != 0) {
                target.setTextSize(labelCustomization.getTextFontSize());
            }

            if (labelCustomization instanceof LabelStyle) {
                if (((LabelStyle) labelCustomization).getValue() != 0) {
                    Drawable drawable = loadDrawable(((LabelStyle) labelCustomization).getValue());

                    target.setBackground(drawable);
                }
            }
        }
    }
}
