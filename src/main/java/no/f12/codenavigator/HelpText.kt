/*
 * Builds the plugin's full help screen as one string, with every task heading, parameter line and
 * usage example written in the syntax of the chosen build tool. `generate` writes fixed prose in a
 * fixed order. It sends each syntax-dependent fragment through BuildTool (task names, name/value
 * pairs, whole usage lines) or through ParamDef.render, so switching the tool changes only those
 * fragments and leaves the prose the same. `paramDoc` turns a ParamDef taken from TaskRegistry
 * into one parameter line with an optional or required note, and `usage` forwards to
 * BuildTool.usage. Nothing is kept between calls, so each call builds a fresh string from the tool
 * argument and the current TaskRegistry definitions.
 */
package no.f12.codenavigator

/**
 * A stateless object whose output depends only on the tool passed in and on the ParamDef values it
 * reads from TaskRegistry, so repeated calls with the same tool give the same text.
 */
object HelpText {
    /**
     * Defaults to GRADLE when no tool is given. The text is built from top to bottom in the order
     * written: header, pattern rules, compiled-code tasks, git history tasks, then a closing
     * pointer. Inside a task block, the heading is indented two spaces, the prose four and the
     * parameter lines six. Kotlin's appendLine adds '\n', and a bare appendLine() writes the blank
     * line that separates blocks.
     */
    fun generate(tool: BuildTool = BuildTool.GRADLE): String = buildString {
        // These lambdas close over `tool`, so the many call sites below pass only the goal or the
        // parameter name. For example, taskName("dsm") yields whatever BuildTool.taskName returns
        // for the active tool.
        val taskName = { goal: String -> tool.taskName(goal) }
        // Produces the tool's way of writing one name/value argument. It is used both inside usage
        // examples and inline in prose, such as the JSON hint and the package-deps description.
        val param = { name: String, value: String -> tool.param(name, value) }
        val paramFlag = { name: String -> tool.paramFlag(name) }

        appendLine("=== code-navigator plugin ===")
        appendLine()
        // The format hint goes through param so that the JSON switch is shown in the same syntax
        // as every usage example below it.
        appendLine("All tasks support ${param("format", "json")} for machine-readable JSON output.")
        appendLine()
        appendLine("--- Pattern Matching ---")
        appendLine()
        // These matching rules are printed as plain text only. Nothing in this method checks or
        // applies them, so they must be edited by hand if the matcher's behaviour changes.
        appendLine("All pattern parameters are Java regex, case-insensitive, and matched as substrings.")
        appendLine("Simple class names work because of substring matching: 'Owner' matches")
        appendLine("'org.springframework.samples.petclinic.owner.Owner'.")
        // The Kotlin literal "owner\\.Owner" prints as owner\.Owner, with a single backslash
        // before the dot, so the reader sees the regex exactly as it is to be typed.
        appendLine("FQN patterns with escaped dots also work: 'owner\\.Owner' matches the full path.")
        appendLine()
        appendLine("CamelCase shorthand: at camelCase boundaries, .* is inserted automatically.")
        // Worked example: OwnCont has one lower-to-upper boundary, between "Own" and "Cont", so
        // one .* is inserted there, which gives Own.*Cont.
        appendLine("  OwnCont  →  Own.*Cont  (matches OwnerController, OwnerContentService, etc.)")
        appendLine()
        // These parameter names are plain text and are not taken from TaskRegistry, so renaming
        // one of them there does not update these two lists.
        appendLine("Parameters with camelCase enhancement: pattern, owner-class, type")
        appendLine("  These auto-expand camelCase boundaries into .* wildcards.")
        appendLine()
        appendLine("Plain regex parameters (no camelCase expansion): method, field, filter, exclude")
        appendLine("  These are matched as-is. The find-string-constant 'pattern' is also plain regex.")
        appendLine()
        // Each task block that follows has the same layout: a heading from taskName, indented
        // prose, an optional "Parameters:" list built with paramDoc, one or more usage lines, and
        // a blank line.
        appendLine("Available tasks:")
        appendLine()

        // The help task itself
        appendLine("  ${taskName("help")}")
        appendLine("    Shows this help text.")
        // A usage line with no extra params: the vararg in usage is empty, so BuildTool.usage gets
        // only the goal.
        appendLine("    Usage: ${usage(tool, "help")}")
        appendLine()

        // list-classes
        appendLine("  ${taskName("list-classes")}")
        appendLine("    Lists all classes in the project and their source files.")
        appendLine("    Scans both main and test source sets by default.")
        appendLine("    Usage: ${usage(tool, "list-classes")}")
        appendLine()

        // find-class
        appendLine("  ${taskName("find-class")}")
        appendLine("    Searches for classes matching a regex pattern.")
        appendLine("    Matches against both class name and source file path (case-insensitive).")
        appendLine("    Parameters:")
        // Passing a description here replaces the ParamDef's own description for this line only.
        // The shared TaskRegistry.PATTERN object is not changed, so other tasks can word the same
        // parameter differently.
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against class names and source paths")}")
        appendLine("    Usage: ${usage(tool, "find-class", param("pattern", "Service"))}")
        // The escaped quotes put literal double quotes into the printed example, which keeps regex
        // characters such as * from being expanded by a shell.
        appendLine("    Usage: ${usage(tool, "find-class", param("pattern", "\".*Reset.*\""))}")
        // The literal "\"domain\\\\..*\"" prints as "domain\\..*", quotes included. Inside a
        // double-quoted POSIX shell argument the doubled backslash becomes one, so the regex that
        // arrives is domain\..* with an escaped dot.
        appendLine("    Usage: ${usage(tool, "find-class", param("pattern", "\"domain\\\\..*\""))}")
        appendLine()

        // find-symbol
        appendLine("  ${taskName("find-symbol")}")
        appendLine("    Searches for symbols (methods, fields) matching a regex pattern.")
        appendLine("    Matches against package, class name, symbol name, and source file (case-insensitive).")
        // This filtering is described here but not done here. The list must be kept in step by
        // hand with what find-symbol really hides.
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class generated methods.")
        appendLine("    Output columns: Package | Class | Symbol | Kind | Source File")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against symbol information")}")
        appendLine("    Usage: ${usage(tool, "find-symbol", param("pattern", "resetPassword"))}")
        appendLine("    Usage: ${usage(tool, "find-symbol", param("pattern", "\".*Service.*\""))}")
        appendLine("    Usage: ${usage(tool, "find-symbol", param("pattern", "\"find.*\""))}")
        appendLine()

        // find-callers
        appendLine("  ${taskName("find-callers")}")
        appendLine("    Shows who calls a given method, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callers transitively.")
        appendLine("    Parameters:")
        // There is no description argument, so the line uses CALL_PATTERN.description as it is
        // defined. find-callees reuses the same ParamDef, so both tasks show the same wording for
        // it.
        appendLine("      ${paramDoc(tool, TaskRegistry.CALL_PATTERN)}")
        // MAXDEPTH is shared with find-callees, and each task supplies its own description so the
        // text names the tree it limits.
        appendLine("      ${paramDoc(tool, TaskRegistry.MAXDEPTH, "Maximum depth of caller tree")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.FILTER_SYNTHETIC)}")
        // PROD_ONLY and TEST_ONLY are the same ParamDef objects in many tasks. Each task passes
        // its own description so the line says what is filtered: callers, callees, implementors,
        // usages, types or classes.
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only callers from production source set")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only callers from test source set")}")
        appendLine("    Usage: ${usage(tool, "find-callers", param("pattern", "resetPassword"), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "find-callers", param("pattern", "\".*Service\\\\.find.*\""), param("maxdepth", "5"))}")
        // Three parameters are passed as separate vararg entries. A doubled backslash inside the
        // quoted pattern again reaches the shell as one escaped dot.
        appendLine("    Usage: ${usage(tool, "find-callers", param("pattern", "\"Repo\\\\.save\""), param("maxdepth", "5"), param("project-only", "true"))}")
        appendLine()

        // find-callees
        appendLine("  ${taskName("find-callees")}")
        appendLine("    Shows what a method calls, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callees transitively.")
        appendLine("    Parameters:")
        // This uses the same CALL_PATTERN as find-callers. Any default or required status printed
        // here comes from that shared definition.
        appendLine("      ${paramDoc(tool, TaskRegistry.CALL_PATTERN)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.MAXDEPTH, "Maximum depth of callee tree")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.FILTER_SYNTHETIC)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only callees from production source set")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only callees from test source set")}")
        appendLine("    Usage: ${usage(tool, "find-callees", param("pattern", "resetPassword"), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "find-callees", param("pattern", "\".*Controller\\\\.handle.*\""), param("maxdepth", "5"))}")
        appendLine("    Usage: ${usage(tool, "find-callees", param("pattern", "\"Service\\\\.create\""), param("maxdepth", "5"), param("project-only", "true"))}")
        appendLine()

        // class-detail
        appendLine("  ${taskName("class-detail")}")
        appendLine("    Shows class signature: fields, methods, superclass, and implemented interfaces.")
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class boilerplate.")
        appendLine("    Parameters:")
        // class-detail reuses TaskRegistry.PATTERN with a narrower description, because here only
        // class names are matched, not source paths.
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against class names")}")
        appendLine("    Usage: ${usage(tool, "class-detail", param("pattern", "ResetPasswordService"))}")
        appendLine("    Usage: ${usage(tool, "class-detail", param("pattern", "\".*Client\""))}")
        appendLine("    Usage: ${usage(tool, "class-detail", param("pattern", "\"domain\\\\.DomainError\""))}")
        appendLine()

        // find-interfaces
        appendLine("  ${taskName("find-interfaces")}")
        appendLine("    Finds classes that implement a given interface.")
        appendLine("    Builds an interface-to-implementors map from compiled code.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against interface names")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only implementors from production source set")}")
        // This line reuses the shared TEST_ONLY parameter. Its description states a use case:
        // listing test doubles that implement the interface.
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only implementors from test source set (find test fakes/stubs)")}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", param("pattern", "Repository"))}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", param("pattern", "\".*Client\""))}")
        // Two escaped dots in one pattern: after shell unquoting this becomes
        // services\.interfaces\..* and matches that package prefix.
        appendLine("    Usage: ${usage(tool, "find-interfaces", param("pattern", "\"services\\\\.interfaces\\\\..*\""))}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", param("pattern", "Repository"), param("test-only", "true"))}")
        appendLine()

        // type-hierarchy
        appendLine("  ${taskName("type-hierarchy")}")
        appendLine("    Shows the type hierarchy for classes matching a pattern.")
        appendLine("    Walks supertypes upward (superclass chain + interfaces, recursively) and")
        appendLine("    shows implementors downward (classes implementing matched interfaces).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against class/interface names")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", param("pattern", "Service"))}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", param("pattern", "\".*Repository\""))}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", param("pattern", "\"domain\\\\..*\""), param("project-only", "true"))}")
        appendLine()

        // package-deps
        appendLine("  ${taskName("package-deps")}")
        appendLine("    Shows package-level dependencies — which packages call into which other packages.")
        appendLine("    Aggregates the call graph by package, excluding self-dependencies.")
        // Here param gets the literal placeholder "<regex>", so the prose shows the parameter's
        // form without giving a concrete value.
        appendLine("    Without ${param("package", "<regex>")}, shows all packages. With ${param("package", "<regex>")}, filters to matching packages.")
        appendLine("    With ${param("reverse", "true")}, shows reverse dependencies (who depends on each package).")
        appendLine("    Parameters:")
        // Task-specific parameters are looked up by name on the task's TaskRegistry definition
        // instead of through shared constants. The string must match the name declared for that
        // task.
        appendLine("      ${paramDoc(tool, TaskRegistry.PACKAGE_DEPS.paramByName("package"), "Regex to match against package names")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PACKAGE_DEPS.paramByName("reverse"), "Show reverse dependencies (incoming instead of outgoing)")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("    Usage: ${usage(tool, "package-deps")}")
        appendLine("    Usage: ${usage(tool, "package-deps", param("package", "services"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", param("package", "\"ktor\\\\.routes\""))}")
        appendLine("    Usage: ${usage(tool, "package-deps", param("reverse", "true"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", param("package", "domain"), param("reverse", "true"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", param("project-only", "true"))}")
        appendLine()

        // find-usages
        appendLine("  ${taskName("find-usages")}")
        appendLine("    Finds project references to external types or methods.")
        appendLine("    Scans compiled code for method calls, field accesses, and type references")
        appendLine("    matching the specified owner-class/method or type. Owner-aware — distinguishes")
        appendLine("    same-named methods on different types. Finds Kotlin property accessors by")
        appendLine("    their compiled name (e.g., getMonthNumber for .monthNumber).")
        appendLine("    Parameters:")
        // owner-class, field, type and outside-package come from FIND_USAGES itself, while METHOD,
        // PROD_ONLY and TEST_ONLY are shared constants. Both kinds are printed the same way by
        // paramDoc.
        appendLine("      ${paramDoc(tool, TaskRegistry.FIND_USAGES.paramByName("owner-class"), "FQN of type — matches method call and field owners")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.METHOD, "Specific method/field name on the owner")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.FIND_USAGES.paramByName("field"), "Field/property name — also matches getter/setter/is-prefixed accessors")}")
        // There is no description override, so the wording and the optional/required note come
        // entirely from the type ParamDef on FIND_USAGES.
        appendLine("      ${paramDoc(tool, TaskRegistry.FIND_USAGES.paramByName("type"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.FIND_USAGES.paramByName("outside-package"), "Exclude callers inside this package (show only external usages)")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only usages from production source set")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only usages from test source set")}")
        // These two rule lines are plain text without a paramDoc annotation. This method does not
        // enforce either rule; it only prints them.
        appendLine("      * Provide either 'owner-class' or 'type'. Use 'type' for comprehensive search.")
        appendLine("      * 'method' and 'field' are mutually exclusive. 'field' requires 'owner-class'.")
        // The method is given by its compiled getter name, which matches the accessor naming
        // described a few lines above.
        appendLine("    Usage: ${usage(tool, "find-usages", param("owner-class", "kotlinx.datetime.LocalDate"), param("method", "getMonthNumber"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", param("owner-class", "kotlinx.datetime.Clock"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", param("owner-class", "com.example.Config"), param("field", "timeout"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", param("type", "kotlinx.datetime.Instant"))}")
        // This combines type with outside-package, so only usages from code outside
        // com.example.datetime would be listed.
        appendLine("    Usage: ${usage(tool, "find-usages", param("type", "kotlinx.datetime.Instant"), param("outside-package", "com.example.datetime"))}")
        appendLine()

        // dsm
        appendLine("  ${taskName("dsm")}")
        appendLine("    Shows a Dependency Structure Matrix (DSM) — a compact grid view of inter-package")
        appendLine("    dependencies. Row depends on column; cells show reference counts. Highlights cyclic")
        appendLine("    dependencies with class-level detail.")
        appendLine("    By default, both main and test source sets are scanned. External dependencies (JDK, libraries)")
        appendLine("    are automatically filtered out.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.INCLUDE_EXTERNAL)}")
        // dsm-depth and root-package are fetched from DSM here, and again from CYCLE_DETECTION
        // under the same names below. Each task's own definition supplies its default and
        // description, so the two blocks can print different values.
        appendLine("      ${paramDoc(tool, TaskRegistry.DSM.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DSM.paramByName("dsm-html"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DSM.paramByName("cycles"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DSM.paramByName("cycle"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DSM.paramByName("root-package"))}")
        appendLine("    Usage: ${usage(tool, "dsm")}")
        // Two parameters shown together: a package filter narrows the matrix, and dsm-depth sets
        // how many package segments it groups by.
        appendLine("    Usage: ${usage(tool, "dsm", param("package-filter", "com.example.api"), param("dsm-depth", "3"))}")
        appendLine("    Usage: ${usage(tool, "dsm", param("include-external", "true"), param("package-filter", "com.example"))}")
        appendLine("    Usage: ${usage(tool, "dsm", param("dsm-html", "build/dsm.html"))}")
        appendLine("    Usage: ${usage(tool, "dsm", param("cycles", "true"))}")
        // cycle takes a comma-separated pair of package names as one value, passed to param as a
        // single string.
        appendLine("    Usage: ${usage(tool, "dsm", param("cycle", "api,service"))}")
        appendLine()

        // cycles
        appendLine("  ${taskName("cycles")}")
        appendLine("    Detects dependency cycles using Tarjan's SCC (Strongly Connected Components) algorithm.")
        // The cross-reference to dsm is built with taskName and param rather than written out, so
        // it matches the active tool's syntax wherever this text appears.
        appendLine("    Unlike '${taskName("dsm")} ${param("cycles", "true")}' which only finds pairwise bidirectional edges (A<->B),")
        appendLine("    this finds true multi-node cycles (A->B->C->A). Shows class-level edges for each cycle.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.INCLUDE_EXTERNAL)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.CYCLE_DETECTION.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.CYCLE_DETECTION.paramByName("root-package"))}")
        appendLine("    Usage: ${usage(tool, "cycles")}")
        appendLine("    Usage: ${usage(tool, "cycles", param("package-filter", "com.example"), param("dsm-depth", "3"))}")
        appendLine()

        // rank
        appendLine("  ${taskName("rank")}")
        appendLine("    Ranks types by structural importance using PageRank on the call graph.")
        appendLine("    Types that are called by many important types score higher. Useful for")
        appendLine("    identifying core abstractions, god classes, and critical dependencies.")
        appendLine("    Parameters:")
        // TOP is printed with its own description here, while metrics below overrides it to talk
        // about hotspots.
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only types from production source set")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only types from test source set")}")
        appendLine("    Usage: ${usage(tool, "rank")}")
        appendLine("    Usage: ${usage(tool, "rank", param("top", "20"))}")
        appendLine("    Usage: ${usage(tool, "rank", param("project-only", "false"))}")
        appendLine()

        // dead
        appendLine("  ${taskName("dead")}")
        appendLine("    Finds potential dead code — classes and methods never referenced by other project code.")
        appendLine("    Reports classes with no incoming type-level references and methods with no cross-class callers.")
        appendLine("    Kotlin noise (data class boilerplate, companion objects, coroutine inner classes,")
        appendLine("    bridge methods, static initializers) is automatically filtered out.")
        appendLine("    Results are 'potential' dead code — reflection-based usage cannot be detected statically.")
        appendLine("    Each result includes a confidence level:")
        appendLine("      HIGH   = unreferenced in both production and test code")
        appendLine("      MEDIUM = unreferenced in production but referenced in test code")
        appendLine("      LOW    = has annotations (likely invoked via reflection/framework)")
        appendLine("    Framework presets distinguish entry-point vs modifier annotations:")
        appendLine("      Entry-point annotations (e.g. @GetMapping, @Scheduled) → excluded from results.")
        appendLine("      Modifier annotations (e.g. @Transactional, @Cacheable) → reported with LOW confidence.")
        appendLine("    Parameters:")
        // Every dead-specific parameter comes from DEAD's own definition, including prod-only at
        // the end. That lets its description differ from the shared PROD_ONLY used by the other
        // tasks.
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("filter"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("exclude"), "Exclude results matching this regex (e.g. entry points, generated packages)")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("classes-only"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("exclude-annotated"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("prod-only"), "Show only items unreferenced in both production and test code (hides test-only references)")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.DEAD.paramByName("treat-as-dead"))}")
        appendLine("    Usage: ${usage(tool, "dead")}")
        appendLine("    Usage: ${usage(tool, "dead", param("filter", "\"service\""))}")
        appendLine("    Usage: ${usage(tool, "dead", param("exclude", "\"Main|Test|Application\""))}")
        // The trailing "  # exclude generated packages" is appended after the usage string, so it
        // reads as a shell comment at the end of the example command.
        appendLine("    Usage: ${usage(tool, "dead", param("exclude", "\"com\\\\.example\\\\.grpc\""))}  # exclude generated packages")
        appendLine("    Usage: ${usage(tool, "dead", param("classes-only", "true"))}")
        // exclude-annotated takes several annotation simple names as one comma-separated, quoted
        // value.
        appendLine("    Usage: ${usage(tool, "dead", param("exclude-annotated", "\"RestController,Scheduled\""))}")
        appendLine("    Usage: ${usage(tool, "dead", param("prod-only", "true"))}")
        appendLine("    Usage: ${usage(tool, "dead", param("treat-as-dead", "spring"))}")
        // This example shows ALL as a value next to the named preset "spring" in the line above.
        appendLine("    Usage: ${usage(tool, "dead", param("treat-as-dead", "ALL"))}")
        appendLine()

        // find-string-constant
        appendLine("  ${taskName("find-string-constant")}")
        appendLine("    Searches for string constants in compiled code matching a regex pattern.")
        appendLine("    Finds hardcoded strings — useful for")
        appendLine("    finding URLs, SQL fragments, configuration keys, log messages, and other literals.")
        appendLine("    Pattern matching is case-insensitive.")
        appendLine("    Parameters:")
        // find-string-constant takes its pattern from its own task definition rather than
        // TaskRegistry.PATTERN. That fits the earlier note that this pattern is plain regex
        // without camelCase expansion.
        appendLine("      ${paramDoc(tool, TaskRegistry.FIND_STRING_CONSTANT.paramByName("pattern"))}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", param("pattern", "\"http://\""))}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", param("pattern", "\"SELECT.*FROM\""))}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", param("pattern", "\"password|secret|key\""))}")
        appendLine()

        // annotations
        appendLine("  ${taskName("annotations")}")
        appendLine("    Finds classes and methods annotated with names matching a regex pattern.")
        // The methods switch is rendered inline through param so that the prose names it in the
        // active tool's syntax.
        appendLine("    Scans class-level annotations by default. Use ${param("methods", "true")} to also search")
        appendLine("    method-level annotations.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against annotation simple names")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.ANNOTATIONS.paramByName("methods"))}")
        appendLine("    Usage: ${usage(tool, "annotations", param("pattern", "RestController"))}")
        appendLine("    Usage: ${usage(tool, "annotations", param("pattern", "\".*Mapping\""), param("methods", "true"))}")
        appendLine("    Usage: ${usage(tool, "annotations", param("pattern", "Scheduled"), param("methods", "true"))}")
        appendLine()

        // complexity
        appendLine("  ${taskName("complexity")}")
        appendLine("    Shows fan-in/fan-out complexity for classes matching a regex pattern.")
        appendLine("    Fan-out: how many calls go from this class to other classes (outgoing coupling).")
        appendLine("    Fan-in: how many calls come into this class from other classes (incoming coupling).")
        // Unlike param, which builds a name/value pair, this renders the ParamDef itself with
        // render(tool), the same rendering paramDoc puts at the start of each parameter line.
        appendLine("    Without ${TaskRegistry.PATTERN.render(tool)}, shows all project classes sorted by fan-out descending.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Class name regex to analyze")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.COMPLEXITY.paramByName("detail"))}")
        // COLLAPSE_LAMBDAS appears only in this block, and its whole line, description included,
        // comes from the shared definition.
        appendLine("      ${paramDoc(tool, TaskRegistry.COLLAPSE_LAMBDAS)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Show only classes from production source set")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Show only classes from test source set")}")
        appendLine("    Usage: ${usage(tool, "complexity")}")
        appendLine("    Usage: ${usage(tool, "complexity", param("pattern", "Service"))}")
        appendLine("    Usage: ${usage(tool, "complexity", param("pattern", "\".*Controller\""), param("project-only", "false"))}")
        appendLine("    Usage: ${usage(tool, "complexity", param("pattern", "\"domain\\\\..*\""), param("detail", "true"))}")
        appendLine()

        // metrics
        appendLine("  ${taskName("metrics")}")
        appendLine("    Quick project health snapshot combining structural analysis and git history.")
        appendLine("    Shows: total classes, packages, average fan-in/fan-out, cycle count,")
        appendLine("    dead classes/methods, and top hotspots.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.INCLUDE_EXTERNAL)}")
        // metrics mixes structural and git parameters: AFTER and NO_FOLLOW are the same objects
        // used in the git history section.
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP, "Number of hotspots to show")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.NO_FOLLOW)}")
        // exclude-annotated and treat-as-dead are fetched from METRICS rather than DEAD. The first
        // keeps its own description, while the second gets a metrics-specific override.
        appendLine("      ${paramDoc(tool, TaskRegistry.METRICS.paramByName("exclude-annotated"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.METRICS.paramByName("treat-as-dead"), "Treat framework-annotated code as potentially dead")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY, "Scope structural analysis to production source set only")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY, "Scope structural analysis to test source set only")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.METRICS.paramByName("root-package"))}")
        appendLine("    Usage: ${usage(tool, "metrics")}")
        // after takes a date string, and here it is combined with top, which for metrics sets the
        // hotspot count.
        appendLine("    Usage: ${usage(tool, "metrics", param("top", "10"), param("after", "2024-01-01"))}")
        appendLine("    Usage: ${usage(tool, "metrics", param("package-filter", "com.example"))}")
        appendLine()

        // changed-since
        appendLine("  ${taskName("changed-since")}")
        appendLine("    Shows the blast radius of changes since a git ref — finds changed source files,")
        appendLine("    maps them to compiled classes, and shows their callers (who is affected).")
        appendLine("    Requires both git (to find changed files) and compilation (to resolve call graph).")
        appendLine("    Parameters:")
        // REF is printed without an override. Whether it shows as required, optional or with a
        // default depends entirely on REF's defaultValue and flag.
        appendLine("      ${paramDoc(tool, TaskRegistry.REF)}")
        // PROJECTONLY is reworded here because in this task it narrows the callers that are shown.
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY, "Filter callers to project classes only")}")
        appendLine("    Usage: ${usage(tool, "changed-since", param("ref", "main"))}")
        appendLine("    Usage: ${usage(tool, "changed-since", param("ref", "v1.2.0"))}")
        appendLine("    Usage: ${usage(tool, "changed-since", param("ref", "HEAD~5"))}")
        appendLine()

        // context
        appendLine("  ${taskName("context")}")
        appendLine("    Gathers full context for a class in a single call: class detail (fields, methods,")
        appendLine("    superclass, interfaces), callers tree, callees tree, interface implementors, and")
        appendLine("    implemented interfaces. Reduces multiple task invocations to one.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.PATTERN, "Regex to match against class names")}")
        // CONTEXT_MAXDEPTH is a separate ParamDef from MAXDEPTH, so its default can differ from
        // that of find-callers. The usage example below still writes the name "maxdepth".
        appendLine("      ${paramDoc(tool, TaskRegistry.CONTEXT_MAXDEPTH, "Maximum depth of caller/callee trees")}")
        appendLine("      ${paramDoc(tool, TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.FILTER_SYNTHETIC)}")
        // With no description argument, these two lines print the general PROD_ONLY and TEST_ONLY
        // wording from their definitions.
        appendLine("      ${paramDoc(tool, TaskRegistry.PROD_ONLY)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TEST_ONLY)}")
        appendLine("    Usage: ${usage(tool, "context", param("pattern", "ResetPasswordService"))}")
        appendLine("    Usage: ${usage(tool, "context", param("pattern", "\".*Controller\""), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "context", param("pattern", "MyService"), param("format", "json"))}")
        appendLine()

        // agent-help
        appendLine("  ${taskName("agent-help")}")
        appendLine("    Shows detailed instructions for AI coding agents on how to use code-navigator effectively.")
        appendLine("    Includes recommended workflows, task selection guidance, and tips for optimal results.")
        appendLine("    Usage: ${usage(tool, "agent-help")}")
        appendLine()

        // config-help
        appendLine("  ${taskName("config-help")}")
        appendLine("    Lists all available configuration parameters with defaults")
        appendLine("    and which tasks they apply to.")
        appendLine("    Usage: ${usage(tool, "config-help")}")
        appendLine()

        // --- Git History Analysis Tasks ---
        appendLine("--- Git History Analysis Tasks ---")
        appendLine()
        appendLine("These tasks analyze git history and do NOT require compilation.")
        // defaultValue is put straight into the string, so this shows the same value that paramDoc
        // prints for AFTER in each git task's parameter list.
        appendLine("All share the parameter: ${TaskRegistry.AFTER.render(tool)} (default: ${TaskRegistry.AFTER.defaultValue})")
        // NO_FOLLOW is rendered alone through render(tool), the same way PATTERN is rendered in
        // the complexity prose.
        appendLine("Git rename tracking is enabled by default (-M flag). Use ${TaskRegistry.NO_FOLLOW.render(tool)} to disable it.")
        appendLine()

        // hotspots
        appendLine("  ${taskName("hotspots")}")
        appendLine("    Ranks files by change frequency. The most-changed files are where development")
        appendLine("    effort concentrates — priority refactoring targets if they also have structural problems.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        // MIN_REVS is shared by hotspots and authors, so both show the same default and
        // description.
        appendLine("      ${paramDoc(tool, TaskRegistry.MIN_REVS)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage(tool, "hotspots")}")
        appendLine("    Usage: ${usage(tool, "hotspots", param("after", "2024-01-01"), param("min-revs", "5"), param("top", "20"))}")
        appendLine()

        // coupling
        appendLine("  ${taskName("coupling")}")
        appendLine("    Finds files that change together in the same commits — implicit dependencies invisible")
        appendLine("    in call graphs. Complements structural ${taskName("package-deps")} with behavioral coupling data.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        // The three coupling thresholds come from COUPLING's own definition. Their defaults are
        // printed by paramDoc rather than written out here.
        appendLine("      ${paramDoc(tool, TaskRegistry.COUPLING.paramByName("min-shared-revs"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.COUPLING.paramByName("min-coupling"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.COUPLING.paramByName("max-changeset-size"))}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage(tool, "coupling")}")
        // min-coupling is given as a bare number, 50, next to min-shared-revs 10.
        appendLine("    Usage: ${usage(tool, "coupling", param("min-shared-revs", "10"), param("min-coupling", "50"))}")
        appendLine()

        // code-age
        appendLine("  ${taskName("code-age")}")
        appendLine("    Measures time since last modification per file. Stable old code is good;")
        appendLine("    frequently-changing old code with structural problems is a hotspot.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage(tool, "code-age")}")
        appendLine("    Usage: ${usage(tool, "code-age", param("after", "2023-01-01"), param("top", "20"))}")
        appendLine()

        // authors
        appendLine("  ${taskName("authors")}")
        appendLine("    Number of distinct contributors per file. More developers on a module means")
        appendLine("    larger communication challenges. High author counts correlate with defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.MIN_REVS)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage(tool, "authors")}")
        appendLine("    Usage: ${usage(tool, "authors", param("min-revs", "3"), param("top", "20"))}")
        appendLine()

        // churn
        appendLine("  ${taskName("churn")}")
        appendLine("    Measures lines added/deleted per file. Pre-release churn is a good predictor")
        appendLine("    of post-release defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(tool, TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(tool, TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage(tool, "churn")}")
        appendLine("    Usage: ${usage(tool, "churn", param("after", "2024-06-01"), param("top", "30"))}")
        appendLine()

        // This is the last line written, and no blank line follows it, so the returned string ends
        // with this line's own newline.
        appendLine("If you are an AI coding agent, run ${usage(tool, "agent-help")} for optimized guidance.")
    }

    /**
     * Builds one parameter line in the form "<rendered>  <annotation> <description>". Worked
     * example: a ParamDef with defaultValue 3 and no override gives its rendered form, two spaces,
     * "(optional, default: 3)", a space, and its own description.
     */
    private fun paramDoc(tool: BuildTool, param: ParamDef<*>, description: String? = null): String {
        val rendered = param.render(tool)
        // The checks run in order: a non-null default wins even when the parameter is also a flag,
        // a flag without a default is just "(optional)", and anything else is marked "(required)".
        val annotation = when {
            param.defaultValue != null -> "(optional, default: ${param.defaultValue})"
            param.flag -> "(optional)"
            else -> "(required)"
        }
        // A null or omitted description falls back to the ParamDef's own description. Two spaces
        // separate the rendered parameter from the annotation.
        return "$rendered  $annotation ${description ?: param.description}"
    }

    /**
     * The spread operator passes the collected vararg array on to BuildTool.usage as separate
     * arguments. Without it, the array would be passed as one value.
     */
    private fun usage(tool: BuildTool, goal: String, vararg params: String): String =
        tool.usage(goal, *params)
}
