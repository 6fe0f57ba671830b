/*
 * Interface with no members apart from two empty nested interfaces, a_2 and b_2.
 */
package i5;

@Deprecated
public interface e_2 {
  interface a_2 {}

  interface b_2 {}
}
