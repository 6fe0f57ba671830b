/*
 * Holds a Failure type that wraps a Throwable, and exceptionOrNull tells a Failure apart from any
 * other object by returning its exception, or null for everything else, including null.
 */
package functional.core;

import java.io.Serializable;

import v8.c_2;

public final class Result<T> implements Serializable {

    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final class Failure implements Serializable {

        public final Throwable exception;

        public Failure(Throwable th) {
            this.exception = th;
        }

        @Override
        public final boolean equals(Object obj) {
            // Two Failures are equal when c_2.a accepts their exceptions; any non-Failure is
            // unequal.
            return (obj instanceof Failure) && c_2.a(this.exception, ((Failure) obj).exception);
        }

        @Override
        public final int hashCode() {
            // Hash comes only from the exception, the same field equals compares.
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }
}
