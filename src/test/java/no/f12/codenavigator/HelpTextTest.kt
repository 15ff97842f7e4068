/*
 * Checks the rendered help text line by line for each build tool's syntax and parameter labels,
 * and that looking up an unknown parameter fails.
 */
package no.f12.codenavigator

import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse

class HelpTextTest {
    @Test
    fun `gradle text is the default and uses gradle syntax only`() {
        val text = HelpText.generate()
        val lines = text.lines()
        assertContains(lines, "    Usage: ./gradlew codeNavigatorFindCallers -Ppattern=resetPassword -Pmaxdepth=3")
        // This description differs from the registry's MAXDEPTH text, "Maximum depth of the tree".
        assertContains(lines, "      -Pmaxdepth=<n>  (optional, default: 3) Maximum depth of caller tree")
        // The leading space in " -D" matches only a parameter that starts a word, and
        // "code-navigator:" is the Maven goal form.
        assertFalse("mvn " in text || " -D" in text || "code-navigator:" in text)
    }

    @Test
    fun `maven text uses maven syntax only`() {
        val text = HelpText.generate(BuildTool.MAVEN)
        val lines = text.lines()
        assertContains(lines, "    Usage: mvn code-navigator:find-callers -Dpattern=resetPassword -Dmaxdepth=3")
        assertContains(lines, "      -Dmaxdepth=<n>  (optional, default: 3) Maximum depth of caller tree")
        assertFalse("./gradlew" in text || " -P" in text || "codeNavigator" in text)
    }

    @Test
    fun `parameter lines are labelled by default, flag or neither and fall back to the registry description`() {
        val lines = HelpText.generate().lines()
        // ref has neither a default nor a flag and is expected as required; include-external is a
        // flag without a default.
        assertContains(lines, "      -Pref=<git-ref>  (required) Branch, tag or commit to compare against")
        assertContains(lines, "      -Pinclude-external  (optional) Also show JDK and library packages")
        assertContains(lines, "      -Pfilter-synthetic  (optional, default: true) Leave out compiler-generated methods")
        assertContains(lines, "      -Pprod-only  (optional) Scan only the production source set")
    }

    @Test
    fun `an unknown parameter name is an error`() {
        // requireNotNull throws IllegalArgumentException when firstOrNull finds no parameter of
        // that name.
        assertFailsWith<IllegalArgumentException> { TaskRegistry.DSM.paramByName("no-such-param") }
    }
}
