package no.f12.codenavigator

/**
 * One task parameter. [T] is the type of its value. A flag is written without a value; any other
 * parameter is written with its [placeholder].
 */
class ParamDef<T>(
    val name: String,
    val placeholder: String,
    val description: String,
    val flag: Boolean = false,
    val defaultValue: String? = null,
) {
    /**
     * A flag prints its name alone, such as "-Pinclude-external", so the placeholder of a flag
     * never appears.
     */
    fun render(tool: BuildTool): String =
        if (flag) tool.paramFlag(name) else tool.param(name, placeholder)
}
