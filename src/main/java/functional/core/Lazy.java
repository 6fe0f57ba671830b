/*
 * Computes a value on first request and keeps it. getValue reads the volatile _value without
 * locking, and only while it still equals o_2.a does it take the lock, recheck, run the stored
 * initializer, store the result and drop the initializer.
 */
package functional.core;

import androidx.lifecycle.b0_2$a;

import java.io.Serializable;

import k0.o_2;

import v8.c_2;

public final class Lazy<T> implements Serializable {

    /**
     * Volatile, so a value written under the lock is seen by the unlocked first read in getValue.
     */
    public volatile Object _value = o_2.a;
    public u8.a_2<? extends T> initializer;
    public final Object lock = this;

    public final T getValue() {
        Object t = this._value;
        if (t != o_2.a) {
            return (T) t;
        }
        Object t2;
        // Checked again under the lock, because another thread may have stored a value between the
        // first read and taking the lock.
        synchronized (this.lock) {
            t2 = this._value;
            if (t2 == o_2.a) {
                u8.a_2<? extends T> function0 = this.initializer;
                c_2.b(function0);
                T invoke = function0.b();
                this._value = invoke;
                // Later calls never reach the initializer again, because _value no longer equals
                // o_2.a.
                this.initializer = null;
                t2 = invoke;
            }
        }
        return (T) t2;
    }

    @Override
    public final String toString() {
        // Checks _value directly, so printing never runs the initializer.
        return this._value != o_2.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public Lazy(b0_2$a function0) {
        this.initializer = (u8.a_2<? extends T>) function0;
    }
}
