/*
 * Stand-in: an unnamed library class that StreamOptionsFragment.onCreate builds from the fragment
 * and drops (see README). Nothing in the code tells which library it is or uses the object, so it
 * does nothing.
 */
package h.g.a;

import androidx.fragment.app.Fragment;

public final class a {
    public a(Fragment fragment) {
    }
}
