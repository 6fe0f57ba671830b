/*
 * Holds one shared static WeakHashMap, whose keys are held weakly, so an entry drops out once its
 * key is otherwise unreachable.
 */
package i5;

import java.util.WeakHashMap;

@Deprecated
public final class j_2 {

  public static final WeakHashMap a = new WeakHashMap<>();
}
