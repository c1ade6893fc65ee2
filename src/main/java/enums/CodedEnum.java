package enums;

/**
 * An enum constant with a stable code, and the provider of an enum's constants.
 */
public interface CodedEnum<T> {
    T getCode();

    interface ValuesProvider<E> {
        E[] getValues();
    }
}
