/*
 * Holds a groupId, artifactId and version, serializable field by field or, through the Dependency
 * alias, as one colon-joined string. parse splits on colons and toString joins the parts again,
 * leaving out an empty version, so "g:a" round-trips unchanged.
 */
package space.cyrotix.maven.pom.model

import kotlinx.serialization.Serializable

@Serializable
data class Coordinate(
    val groupId: String,
    val artifactId: String,
    val version: String
) {
    fun isValid(): Boolean {
        // Any blank part fails, and so does any '$', so a coordinate still holding a "${...}"
        // reference is invalid.
        return !(groupId.isBlank() || groupId.contains('$') ||
                artifactId.isBlank() || artifactId.contains('$') ||
                version.isBlank() || version.contains('$'))
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(groupId).append(':').append(artifactId)
        if (version.isNotEmpty()) {
            sb.append(':').append(version)
        }
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun parse(s: String): Coordinate {
            // Example: "g:a:1.0" gives three parts, "g:a" gives two and an empty version, and "g"
            // or "g:a:1:x" throws.
            val c = s.split(':')

            return when (c.size) {
                2 -> {
                    Coordinate(c[0], c[1], "")
                }

                3 -> Coordinate(c[0], c[1], c[2])
                else -> throw IllegalArgumentException("bad coordinate: $s")
            }
        }
    }
}

/** A project's parent: groupId, artifactId and version, which is all of Coordinate. */
typealias Parent = Coordinate

/** A dependency, written as one "groupId:artifactId[:version]" string. */
typealias Dependency = @Serializable(with = CoordinateStringSerializer::class) Coordinate
