/*
 * Abstract class whose only content is an empty nested interface, a_2.
 */
package i5;

@Deprecated
public abstract class g_2 {
  @Deprecated
  public interface a_2 {}
}
