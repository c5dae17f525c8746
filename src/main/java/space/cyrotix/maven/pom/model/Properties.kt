package space.cyrotix.maven.pom.model

import kotlinx.serialization.Serializable

/**
 * Map reads delegate to m; from copies its input while fromRaw keeps the caller's map, so later
 * changes to that map show through.
 */
@Serializable(PropertiesSerializer::class)
public class Properties private constructor(private val m: Map<String, String>) : Map<String, String> by m {
    public companion object {
        @JvmField
        public val EMPTY: Properties = Properties(emptyMap())

        /** Wraps the given map as is, without making a copy. */
        @JvmStatic
        @JvmName("-from")
        @Suppress("UNCHECKED_CAST")
        internal fun fromRaw(m: Map<*, *>): Properties = Properties(m as Map<String, String>)

        @JvmStatic
        public fun from(m: Map<String, String>): Properties = Properties(m.toMap())
    }

    override fun toString(): String {
        return m.toString()
    }

    override fun hashCode(): Int {
        return m.hashCode()
    }

    /**
     * Only another Properties with equal entries matches; a plain Map with the same entries does
     * not, though hashCode agrees with it.
     */
    override fun equals(other: Any?): Boolean {
        return other is Properties && other.m == m
    }

    /** Substitutes property references in [input] with values from this map. */
    public fun resolve(input: String): String {
        // Input length is only an initial capacity; the builder grows when substituted values are
        // longer.
        val sb = StringBuilder(input.length)
        resolveRec(sb, input, 0, m, null)
        return sb.toString()
    }
}
