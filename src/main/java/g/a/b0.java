package g.a;

/**
 * Single-method callback that receives one value of type T.
 */
public interface b0<T> {
    void a(T value);
}
