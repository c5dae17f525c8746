package space.cyrotix.maven.pom.model

import kotlinx.serialization.Serializable

/**
 * dependencies and dependencyManagement have no defaults, so decoding fails when either is absent.
 */
@Serializable
public data class Project(
    val groupId: String = "",
    val artifactId: String = "",
    val version: String = "",
    val parent: Parent? = null,
    @Serializable(with = PropertiesSerializer::class)
    val properties: Properties = Properties.EMPTY,
    val dependencies: List<Dependency>,
    val dependencyManagement: List<Dependency>
) {
    /**
     * Builds the coordinate, taking each empty part from the parent (or "" when there is no parent).
     */
    fun coordinate(): Coordinate {
        // Each part falls back on its own, so a coordinate can mix this project's groupId with the
        // parent's version.
        val g = groupId.ifEmpty { parent?.groupId.orEmpty() }
        val a = artifactId.ifEmpty { parent?.artifactId.orEmpty() }
        val v = version.ifEmpty { parent?.version.orEmpty() }
        return Coordinate(g, a, v)
    }

}
