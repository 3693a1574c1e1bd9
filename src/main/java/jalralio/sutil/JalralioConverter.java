/*
 * A conversion contract with one method, from a T to an R; having a single abstract method, it can
 * be implemented with a lambda.
 */
package jalralio.sutil;

public interface JalralioConverter<T, R> {
    R convertir(T t);
}
