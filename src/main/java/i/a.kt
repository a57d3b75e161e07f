package i

// Three-part version; each part must be 0..255, packed into one int for comparison
class a(@JvmField val n: Int, @JvmField val o: Int, @JvmField val p: Int) : Comparable<a> {
    @JvmField
    val m: Int

    init {
        if (!(n in 0..255 && o in 0..255 && p in 0..255)) {
            throw IllegalArgumentException("Version components are out of range: $n.$o.$p")
        }

        // Example: 1.5.20 packs to 65536 + 1280 + 20 = 66836.
        m = (n shl 16) + (o shl 8) + p
    }

    /**
     * Packed values stay within 0..16777215, so subtraction cannot overflow.
     */
    override fun compareTo(other: a): Int = m - other.m

    override fun equals(other: Any?): Boolean = this === other || (other is a && m == other.m)

    override fun hashCode(): Int = m

    override fun toString(): String = "$n.$o.$p"

    companion object {
        @JvmField
        val q = a(1, 5, 20)
    }
}
