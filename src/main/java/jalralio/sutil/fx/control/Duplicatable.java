/*
 * Lets an implementer produce a copy of itself as type T.
 */
package jalralio.sutil.fx.control;

@FunctionalInterface
public interface Duplicatable<T> {
  public T duplicate();
}
