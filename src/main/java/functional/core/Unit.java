/*
 * One shared instance whose toString always returns the text kotlin.Unit.
 */
package functional.core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
