package space.cyrotix.maven.pom.model

/**
 * Singly linked chain of refs; a null parent marks the first entry.
 */
private data class CircleRefDetector(val ref: String, val parent: CircleRefDetector? = null)
