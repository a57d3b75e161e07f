package i

import java.io.Serializable

/**
 * A pair of two values.
 */
public class b_2<out A, out B>(
    @JvmField
    public val m: A,
    @JvmField
    public val n: B
) : Serializable
{
    public override fun toString(): String = "($m, $n)"

    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        return other is b_2<*, *> && m == other.m && n == other.n
    }

    // A null part hashes as 0.
    public override fun hashCode(): Int = (m?.hashCode() ?: 0) * 31 + (n?.hashCode() ?: 0)
}
