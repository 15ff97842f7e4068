package no.f12.codenavigator

/**
 * The build tools the plugin runs in. Each writes task names, parameters and whole command lines
 * in its own syntax: Gradle through its wrapper with project properties, Maven with system
 * properties and the plugin's goal prefix.
 */
enum class BuildTool(private val command: String, private val propertyPrefix: String) {
    /**
     * For example, the goal "find-callers" becomes "code-navigator-find-callers", and then
     * "codeNavigatorFindCallers": every word after the first is capitalised and the hyphens are
     * dropped.
     */
    GRADLE("./gradlew", "-P") {
        // The plugin name goes in front, so the help task does not collide with Gradle's own.
        override fun taskName(goal: String): String =
            "$PLUGIN_NAME-$goal".split('-').mapIndexed { i, word ->
                if (i == 0) word else word.replaceFirstChar { it.uppercase() }
            }.joinToString("")
    },
    /**
     * For example, "find-callers" becomes "code-navigator:find-callers"; the goal keeps its
     * kebab-case.
     */
    MAVEN("mvn", "-D") {
        override fun taskName(goal: String): String = "$PLUGIN_NAME:$goal"
    };

    /** Turns a kebab-case goal, as the help text writes it, into the name this tool runs. */
    abstract fun taskName(goal: String): String

    /**
     * Gives "-Pmaxdepth=3" for Gradle and "-Dmaxdepth=3" for Maven.
     */
    fun param(name: String, value: String): String = "$propertyPrefix$name=$value"

    fun paramFlag(name: String): String = "$propertyPrefix$name"

    /**
     * The params are expected to be already rendered, as param or paramFlag return them; they are
     * only joined with spaces.
     */
    fun usage(goal: String, vararg params: String): String =
        (listOf(command, taskName(goal)) + params).joinToString(" ")

    companion object {
        /** The name in the help text's heading: the Maven goal prefix and the Gradle task prefix. */
        const val PLUGIN_NAME = "code-navigator"
    }
}
