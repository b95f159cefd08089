/*
 * Three public static int arrays of attribute ids, each holding a single element.
 */
package app.attr;

public abstract class AttrIds {

    public static final int[] viewStateAttrs = {android.R.attr.name};

    public static final int[] viewStateAttrsAlt = {android.R.attr.name};

    public static final int[] viewLayoutAttrs = {2130903418};
}
