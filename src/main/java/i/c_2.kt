package i

import java.io.Serializable

public class c_2<out T> : Serializable
{
	// Holds the exception of a failed outcome
	public class a(
		@JvmField
		val m: Throwable
	) : Serializable {
		override fun equals(other: Any?): Boolean = other is a && m == other.m
		override fun hashCode(): Int = m.hashCode()
		override fun toString(): String = "Failure($m)"
	}
	
	companion object {
		
		/**
		 * Returns the exception when result is a failure holder, otherwise null.
		 */
		@JvmStatic
		public fun a(result: Any?): Throwable? =
			(result as? a)?.m
	}
}
