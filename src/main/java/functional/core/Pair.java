/*
 * Immutable two-value holder whose equality, hash and text all come from both components, with
 * null allowed in either slot.
 */
package functional.core;

import java.io.Serializable;

import v8.c_2;

public final class Pair<A, B> implements Serializable {
    public final A first;

    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // Components are compared with c_2.a in order, and the first mismatch returns false.
        if (!c_2.a(this.first, pair.first)) {
            return false;
        }
        if (!c_2.a(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        A first = this.first;
        int i = 0;
        // A null component counts as 0. For example, first hashing to 2 and second to 5 gives 2 *
        // 31 + 5 = 67; swapping them gives 5 * 31 + 2 = 157.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        if (second != null) {
            i = second.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
