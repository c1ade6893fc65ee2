/*
 * Event carrying one non-null string, read back through getFromWhere.
 */
package app.gallery;

import common.BaseEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FromSourceEvent extends BaseEvent {

    public static final Companion Companion = new Companion(null);

    private final String fromWhere;

    public FromSourceEvent(String fromWhere) {
        super();
        // A null argument throws here, so getFromWhere never returns null.
        Intrinsics.checkNotNullParameter(fromWhere, "fromWhere");
        this.fromWhere = fromWhere;
    }

    public final String getFromWhere() {
        return this.fromWhere;
    }

    /**
     * It has no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
