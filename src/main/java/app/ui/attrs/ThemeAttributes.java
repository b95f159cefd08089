/*
 * Holds the AppTheme int array, whose entry order fixes each value's index.
 */
package app.ui.attrs;

public abstract class ThemeAttributes {
    public static final int[] AppTheme = new int[]{16842948, 16842987, 16842993, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903678, 2130903993, 2130904053, 2130904068};
}
