package app.valnobex.ui;

/**
 * Three theme attribute ids kept together in a fixed order.
 */
public abstract class ThemeAttributes {
    public static final int[] attrs = {2130969036, 2130969037, 2130969038};
}
