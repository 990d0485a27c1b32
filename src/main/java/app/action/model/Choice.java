/*
 * Named option whose toString returns just its name; both constructor arguments must be non-null,
 * or the constructor throws.
 */
package app.action.model;

import kotlin.jvm.internal.Intrinsics;

public final class Choice {
    public final String name;

    public Choice(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
