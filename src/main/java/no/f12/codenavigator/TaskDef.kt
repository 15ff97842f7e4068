package no.f12.codenavigator

/** One task's registry entry: its goal and the parameters it takes. */
class TaskDef(val goal: String, vararg val params: ParamDef<*>) {
    /**
     * The first parameter with the name wins. An unknown name throws IllegalArgumentException
     * rather than returning null.
     */
    fun paramByName(name: String): ParamDef<*> =
        requireNotNull(params.firstOrNull { it.name == name }) { "Task '$goal' has no parameter '$name'" }
}
