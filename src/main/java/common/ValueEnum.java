package common;

/**
 * An enum whose constants carry a value; Values hands out all constants of such an enum.
 */
public interface ValueEnum<T> {
    T getValue();

    interface Values<E> {
        E[] getAll();
    }
}
