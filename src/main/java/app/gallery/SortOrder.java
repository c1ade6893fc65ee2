/*
 * Four sort orders, each with an int id and a display label. The ids 0 to 3 follow declaration
 * order, so they equal the ordinals, and getId and getValue both return that id. VALUES caches the
 * array from values(), so getValues and Companion.getAll hand out the same array on every call.
 */
package app.gallery;

import common.ValueEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SortOrder implements ValueEnum<Integer> {
    DATE_DESCENDING(0, "Date (\u2193)"),

    DATE_ASCENDING(1, "Date (\u2191)"),

    NAME_ASCENDING(2, "Name (A\u2192Z)"),

    NAME_DESCENDING(3, "Name (Z\u2192A)");

    public static final Companion Companion = new Companion(null);

    public static final SortOrder[] VALUES;

    public final String getLabel() {
        return this.label;
    }

    public final int getId() {
        return this.sortId;
    }

    private final int sortId;
    private final String label;

    SortOrder(int sortId, String label) {
        this.sortId = sortId;
        this.label = label;
    }

    public static final class Companion implements ValueEnum.Values<SortOrder> {
        private Companion() {
        }

        @Override
        public SortOrder[] getAll() {
            return SortOrder.getValues();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Integer getValue() {
        return sortId;
    }

    static {
        // This runs after the enum constants are built. Because the one array is shared, a caller
        // writing into it changes what every later caller sees.
        VALUES = values();
    }

    public static final SortOrder[] getValues() {
        return VALUES;
    }
}
