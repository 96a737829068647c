/*
 * Text view that, while FeatureChecker reports its feature enabled, takes a line height from a
 * text appearance style unless the view's own attributes already set one. The constructor passes
 * the Context from ThemeAttrs.resolveStyle to the superclass, then checks the TextView line-height
 * attributes and otherwise falls back to the line height in the text appearance resource.
 * setTextAppearance reapplies the appearance's line height after the superclass call. Each lookup
 * obtains a TypedArray and recycles it before returning.
 */
package app.widget;

import app.resources2.StyleAttrs;
import app.resources2.AttributeIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.attr.AttrResolver;
import app.attr.FeatureChecker;
import app.theme.ThemeAttrs;

public class StyledTextView extends AppCompatTextView {
    public StyledTextView(Context context, AttributeSet attrs) {
        // Delegates with textViewStyle as the default style attribute; the three-argument
        // constructor uses 0 for the default style resource.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private static boolean isFeatureEnabled(Context context) {
        return FeatureChecker.isEnabled(context, AttributeIds.TEXT_APPEARANCE_LINE_HEIGHT_ENABLED, true);
    }

    private void applyLineHeight(Resources.Theme theme, int style) {
        // style is read as a style resource ID, coming from resolveLineHeightResId or from
        // setTextAppearance's resStyle.
        TypedArray tempArray = theme.obtainStyledAttributes(style, app.resources2.StyleAttrs.TEXT_APPEARANCE);
        // The primary attribute is tried first, then the fallback. A negative result means neither
        // gave a usable value, so the current line height is kept.
        int value = findFirstValidAttr(getContext(), tempArray, app.resources2.StyleAttrs.TEXT_APPEARANCE_LINE_HEIGHT, StyleAttrs.TEXT_APPEARANCE_LINE_HEIGHT_FALLBACK);
        // The value is already extracted, so the array can be recycled before setLineHeight.
        tempArray.recycle();
        if (value >= 0) {
            setLineHeight(value);
        }
    }

    private static int resolveLineHeightResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tempArray = theme.obtainStyledAttributes(attrs, app.resources2.StyleAttrs.TEXT_VIEW, defStyleAttr, defStyleRes);
        // -1 when neither the attributes nor the default styles name a text appearance; the caller
        // checks for it.
        int resId = tempArray.getResourceId(app.resources2.StyleAttrs.TEXT_VIEW_TEXT_APPEARANCE, -1);
        tempArray.recycle();
        return resId;
    }


    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme,
                                             AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tempArray = theme.obtainStyledAttributes(attrs, app.resources2.StyleAttrs.TEXT_VIEW, defStyleAttr, defStyleRes);
        int value = findFirstValidAttr(context, tempArray, StyleAttrs.TEXT_VIEW_LINE_HEIGHT, StyleAttrs.TEXT_VIEW_LINE_HEIGHT_FALLBACK);
        tempArray.recycle();
        // True when either line-height attribute resolves to something other than the -1 default.
        return value != -1;
    }

    /**
     * 从 attrs 中解析行高并应用
     */
    private void applyLineHeightFromAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        // With the feature off, line height is left entirely to the superclass.
        if (!isFeatureEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();

        // A line height set on the view itself wins over the one in its text appearance.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            // attrs 中已设置行高，无需处理 TextAppearance
            return;
        }

        // 未设置，则应用 TextAppearance 中的行高
        int resId = resolveLineHeightResId(theme, attrs, defStyleAttr, defStyleRes);

        if (resId != -1) {
            applyLineHeight(theme, resId);
        }
    }

    /**
     * Resolves the indices in order and stops at the first non-negative result. For example, with
     * {a, b}: if a resolves to 24, the next pass breaks before b is read; if a gives -1, b is
     * tried. With no indices it returns -1.
     */
    private static int findFirstValidAttr(Context context, TypedArray array, int... attrIds) {
        int value = -1;
        for (int i = 0; i < attrIds.length; i++) {
            if (value >= 0) {
                break;
            }
            value = AttrResolver.resolveAttr(context, array, attrIds[i], -1);
        }
        return value;
    }

    @Override
    public void setTextAppearance(Context context, int resStyle) {
        // The superclass applies the appearance first, so the line height set afterwards overrides
        // whatever it did.
        super.setTextAppearance(context, resStyle);
        if (isFeatureEnabled(context)) {
            applyLineHeight(context.getTheme(), resStyle);
        }
    }

    public StyledTextView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        // getContext() later returns the Context given here, so every attribute lookup sees the
        // theme that resolveStyle produced.
        super(
                ThemeAttrs.resolveStyle(
                        context,
                        attrs,
                        defStyleAttr,
                        0
                ),
                attrs,
                defStyleAttr
        );
        // Runs after super so the view and its context exist; the 0 matches the default style
        // resource given to resolveStyle.
        applyLineHeightFromAttrs(attrs, defStyleAttr, 0);
    }
}
