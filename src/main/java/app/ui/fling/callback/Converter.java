/*
 * Maps an input of type T to a result of type R.
 */
package app.ui.fling.callback;

public interface Converter<T, R> {
    R convert(T input);
}
