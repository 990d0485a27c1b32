package app.action.model;

import d.y.c.Intrinsics;

/**
 * The id argument is null-checked but not kept. Only name is stored and shown.
 */
public final class Choice {
    public final String name;

    public Choice(String id, String name) {
        Intrinsics.e(id, "id");
        Intrinsics.e(name, "name");
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
