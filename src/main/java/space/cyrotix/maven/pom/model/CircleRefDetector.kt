package space.cyrotix.maven.pom.model

/**
 * Singly linked chain of refs; a null parent marks the first entry.
 */
internal data class CircleRefDetector(val ref: String, val parent: CircleRefDetector? = null)

/**
 * Appends [input] from [start] to [sb], replacing each "${name}" that [m] holds by its value,
 * itself resolved the same way; an unknown or unclosed reference stays as written. [refs] holds
 * the names being resolved: one that comes back is circular and throws IllegalArgumentException.
 */
internal fun resolveRec(sb: StringBuilder, input: String, start: Int, m: Map<String, String>, refs: CircleRefDetector?) {
    var i = start
    while (true) {
        val open = input.indexOf("\${", i)
        val close = if (open < 0) -1 else input.indexOf('}', open + 2)
        if (close < 0) {
            sb.append(input, i, input.length)
            return
        }
        sb.append(input, i, open)
        val name = input.substring(open + 2, close)
        val value = m[name]
        if (value == null) {
            sb.append(input, open, close + 1)
        } else {
            if (generateSequence(refs) { it.parent }.any { it.ref == name }) {
                throw IllegalArgumentException("circular property reference: \${$name}")
            }
            resolveRec(sb, value, 0, m, CircleRefDetector(name, refs))
        }
        i = close + 1
    }
}
