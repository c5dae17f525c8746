/*
 * Unit tests for the model types. They cover Coordinate parsing, validity and its string JSON
 * form, Properties JSON round trips and copy-on-create, ${name} reference resolution, and Project
 * decoding, encoding and the coordinate it derives from its parent.
 */
package space.cyrotix.maven.pom.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.test.*

class ModelTest {
    @Test
    fun coordinateParseToStringIsValid() {
        assertEquals("g:a:1", Coordinate.parse("g:a:1").toString())
        assertTrue(Coordinate.parse("g:a:1").isValid())
        // A two-part string parses with an empty version, keeps that form in toString and is not
        // valid, as is a version that is still a ${...} placeholder.
        assertEquals(Coordinate("g", "a", ""), Coordinate.parse("g:a"))
        assertEquals("g:a", Coordinate.parse("g:a").toString())
        assertFalse(Coordinate.parse("g:a").isValid())
        assertFalse(Coordinate("g", "a", "\${v}").isValid())
        assertFailsWith<IllegalArgumentException> { Coordinate.parse("g:a:1:x") }
    }

    @Test
    fun coordinateStringSerializer() {
        val c = Coordinate("g", "a", "1")
        assertEquals("\"g:a:1\"", Json.encodeToString(CoordinateStringSerializer, c))
        assertEquals(c, Json.decodeFromString(CoordinateStringSerializer, "\"g:a:1\""))
        // A one-part string fails with the parser's IllegalArgumentException rather than a
        // SerializationException.
        assertFailsWith<IllegalArgumentException> { Json.decodeFromString(CoordinateStringSerializer, "\"g\"") }
    }

    @Test
    fun propertiesJson() {
        val text = """{"rev":"1.0","lib":"${'$'}{rev}-x"}"""
        val p = Json.decodeFromString<Properties>(text)
        assertEquals(Properties.from(mapOf("rev" to "1.0", "lib" to "\${rev}-x")), p)
        assertEquals(text, Json.encodeToString(p))
    }

    @Test
    fun propertiesCopyAndEquality() {
        val m = mutableMapOf("a" to "1")
        val p = Properties.from(m)
        // Changing the source map after from leaves p unchanged, so from takes a copy.
        m["a"] = "2"
        assertEquals(Properties.from(mapOf("a" to "1")), p)
        assertNotEquals<Any>(p, mapOf("a" to "1"))
    }

    @Test
    fun resolveReferences() {
        val p = Properties.from(mapOf("major" to "3", "rev" to "\${major}.1"))
        // ${rev} expands to ${major}.1 and then to 3.1, while the unknown ${nope} and the unclosed
        // ${rev are kept as written.
        assertEquals("lib-3.1.jar \${nope} \${rev", p.resolve("lib-\${rev}.jar \${nope} \${rev"))
    }

    @Test
    fun resolveCircularThrows() {
        val p = Properties.from(mapOf("a" to "\${b}", "b" to "\${a}"))
        // The a → b → a cycle must end in an exception instead of looping.
        assertFailsWith<IllegalArgumentException> { p.resolve("x\${a}") }
    }

    private val projectJson = """{"groupId":"org.acme","parent":{"groupId":"org.base","artifactId":"base","version":"2.0"},""" +
            """"properties":{"junit.version":"4.13"},"dependencies":["org.acme:core","junit:junit:${'$'}{junit.version}"],""" +
            """"dependencyManagement":["org.acme:core:1.0"]}"""

    @Test
    fun projectJsonAndCoordinate() {
        val p = Json.decodeFromString<Project>(projectJson)
        // The project's own groupId is kept, and artifactId and version come from the parent
        // because the project lacks them.
        assertEquals(Coordinate("org.acme", "base", "2.0"), p.coordinate())
        assertEquals(Coordinate("org.acme", "core", ""), p.dependencies[0])
        // Exact equality shows that fields absent from the input are not written out.
        assertEquals(projectJson, Json.encodeToString(p))
    }

    @Test
    fun projectDecodeErrors() {
        // Leaving out either list fails to decode, while with both present the malformed "g" fails
        // with IllegalArgumentException instead.
        assertFailsWith<SerializationException> { Json.decodeFromString<Project>("""{"dependencies":[]}""") }
        assertFailsWith<SerializationException> { Json.decodeFromString<Project>("""{"dependencyManagement":[]}""") }
        assertFailsWith<IllegalArgumentException> {
            Json.decodeFromString<Project>("""{"dependencies":["g"],"dependencyManagement":[]}""")
        }
    }
}
