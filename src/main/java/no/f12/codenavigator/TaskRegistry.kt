/*
 * Holds parameter definitions and per-task entries; a shared definition is one instance listed in
 * several entries, so editing it changes every task that lists it. paramByName returns the first
 * parameter with the given name, so names inside one entry must differ or the later one is never
 * found. A defaultValue is always a string, whatever the type argument says.
 */
package no.f12.codenavigator

/**
 * The parameters shared by several tasks, and the entries of the tasks whose own parameters the
 * help text looks up by name. An optional value parameter with nothing to fall back on has the
 * default "none".
 */
object TaskRegistry {
    /**
     * PATTERN and CALL_PATTERN share the name "pattern" and differ only in description, so both
     * render as -Ppattern=<regex> for Gradle or -Dpattern=<regex> for Maven.
     */
    val PATTERN = ParamDef<String>("pattern", "<regex>", "Regex to match")
    val CALL_PATTERN = ParamDef<String>("pattern", "<regex>", "Regex to match against Class.method names")
    val METHOD = ParamDef<String>("method", "<name>", "Method name", defaultValue = "none")
    /**
     * MAXDEPTH and CONTEXT_MAXDEPTH both render as maxdepth=<n>; only their defaults, 3 against 2,
     * and wording differ.
     */
    val MAXDEPTH = ParamDef<Int>("maxdepth", "<n>", "Maximum depth of the tree", defaultValue = "3")
    val CONTEXT_MAXDEPTH = ParamDef<Int>("maxdepth", "<n>", "Maximum depth of the trees", defaultValue = "2")
    /**
     * A flag renders through paramFlag without a value, as -Pproject-only or -Dproject-only, so
     * its "<bool>" placeholder is never written.
     */
    val PROJECTONLY = ParamDef<Boolean>("project-only", "<bool>", "Show only project classes, no JDK or library classes", flag = true)
    /**
     * A flag may still carry a defaultValue; the test expects filter-synthetic to show as
     * "(optional, default: true)".
     */
    val FILTER_SYNTHETIC = ParamDef<Boolean>("filter-synthetic", "<bool>", "Leave out compiler-generated methods", flag = true, defaultValue = "true")
    val PROD_ONLY = ParamDef<Boolean>("prod-only", "<bool>", "Scan only the production source set", flag = true)
    val TEST_ONLY = ParamDef<Boolean>("test-only", "<bool>", "Scan only the test source set", flag = true)
    val PACKAGE_FILTER = ParamDef<String>("package-filter", "<package>", "Only packages under this prefix", defaultValue = "none")
    val INCLUDE_EXTERNAL = ParamDef<Boolean>("include-external", "<bool>", "Also show JDK and library packages", flag = true)
    val TOP = ParamDef<Int>("top", "<n>", "Number of results to show", defaultValue = "50")
    val AFTER = ParamDef<String>("after", "<YYYY-MM-DD>", "Only commits after this date", defaultValue = "1 year ago")
    val NO_FOLLOW = ParamDef<Boolean>("no-follow", "<bool>", "Do not follow renames in git history", flag = true)
    val MIN_REVS = ParamDef<Int>("min-revs", "<n>", "Leave out files with fewer revisions", defaultValue = "1")
    val REF = ParamDef<String>("ref", "<git-ref>", "Branch, tag or commit to compare against")
    val COLLAPSE_LAMBDAS = ParamDef<Boolean>("collapse-lambdas", "<bool>", "Count lambda classes as part of their enclosing class", flag = true, defaultValue = "true")

    /**
     * Private because only the entries below use them: DSM_DEPTH and ROOT_PACKAGE serve dsm and
     * cycles, EXCLUDE_ANNOTATED and TREAT_AS_DEAD serve dead and metrics.
     */
    private val DSM_DEPTH = ParamDef<Int>("dsm-depth", "<n>", "Package depth to group by", defaultValue = "2")
    private val ROOT_PACKAGE = ParamDef<String>("root-package", "<package>", "Package prefix to strip from names", defaultValue = "none")
    private val EXCLUDE_ANNOTATED = ParamDef<String>("exclude-annotated", "<names>", "Leave out code with these annotations (comma-separated)", defaultValue = "none")
    private val TREAT_AS_DEAD = ParamDef<String>("treat-as-dead", "<preset>", "Framework preset whose annotations do not count as use (e.g. spring, ALL)", defaultValue = "none")

    val PACKAGE_DEPS = TaskDef(
        "package-deps",
        ParamDef<String>("package", "<regex>", "Regex to match", defaultValue = "none"),
        ParamDef<Boolean>("reverse", "<bool>", "Show reverse dependencies", flag = true),
        PROJECTONLY,
    )
    /**
     * BuildTool.taskName turns the goal "find-usages" into "codeNavigatorFindUsages" for Gradle
     * (split on hyphens, capitalise every word but the first) and "code-navigator:find-usages" for
     * Maven.
     */
    val FIND_USAGES = TaskDef(
        "find-usages",
        ParamDef<String>("owner-class", "<fqn>", "Owner type of the method or field", defaultValue = "none"),
        METHOD,
        ParamDef<String>("field", "<name>", "Field name", defaultValue = "none"),
        ParamDef<String>("type", "<fqn>", "FQN of a type: finds every reference to it, in calls, fields and signatures", defaultValue = "none"),
        ParamDef<String>("outside-package", "<package>", "Leave out callers in this package", defaultValue = "none"),
        PROD_ONLY,
        TEST_ONLY,
    )
    val DSM = TaskDef(
        "dsm",
        PACKAGE_FILTER,
        INCLUDE_EXTERNAL,
        DSM_DEPTH,
        ParamDef<String>("dsm-html", "<path>", "Also write the matrix as an HTML file", defaultValue = "none"),
        ParamDef<Boolean>("cycles", "<bool>", "List only the cyclic package pairs", flag = true),
        ParamDef<String>("cycle", "<pkgA,pkgB>", "Show the class-level edges between two packages", defaultValue = "none"),
        ROOT_PACKAGE,
    )
    /**
     * The goal "cycles" matches a flag name inside DSM without clashing, since goals become task
     * names and parameter names become properties.
     */
    val CYCLE_DETECTION = TaskDef("cycles", PACKAGE_FILTER, INCLUDE_EXTERNAL, DSM_DEPTH, ROOT_PACKAGE)
    /**
     * dead defines its own prod-only instead of PROD_ONLY, so paramByName("prod-only") on DEAD
     * returns the "no use" wording while -Pprod-only renders the same.
     */
    val DEAD = TaskDef(
        "dead",
        ParamDef<String>("filter", "<regex>", "Only results matching this regex", defaultValue = "none"),
        ParamDef<String>("exclude", "<regex>", "Leave out results matching this regex", defaultValue = "none"),
        ParamDef<Boolean>("classes-only", "<bool>", "Report classes only, no methods", flag = true),
        EXCLUDE_ANNOTATED,
        ParamDef<Boolean>("prod-only", "<bool>", "Count test references as no use", flag = true),
        TREAT_AS_DEAD,
    )
    val FIND_STRING_CONSTANT = TaskDef(
        "find-string-constant",
        ParamDef<String>("pattern", "<regex>", "Plain regex to match against string constants (no camelCase expansion)"),
    )
    val ANNOTATIONS = TaskDef(
        "annotations",
        PATTERN,
        ParamDef<Boolean>("methods", "<bool>", "Also search method annotations", flag = true),
    )
    val COMPLEXITY = TaskDef(
        "complexity",
        PATTERN,
        PROJECTONLY,
        ParamDef<Boolean>("detail", "<bool>", "Show the calls behind each count", flag = true),
        COLLAPSE_LAMBDAS,
        TOP,
        PROD_ONLY,
        TEST_ONLY,
    )
    val METRICS = TaskDef(
        "metrics",
        PACKAGE_FILTER,
        INCLUDE_EXTERNAL,
        AFTER,
        TOP,
        NO_FOLLOW,
        EXCLUDE_ANNOTATED,
        TREAT_AS_DEAD,
        PROD_ONLY,
        TEST_ONLY,
        ROOT_PACKAGE,
    )
    val COUPLING = TaskDef(
        "coupling",
        AFTER,
        ParamDef<Int>("min-shared-revs", "<n>", "Least number of commits a pair must share", defaultValue = "5"),
        ParamDef<Int>("min-coupling", "<percent>", "Least coupling degree, in percent", defaultValue = "30"),
        ParamDef<Int>("max-changeset-size", "<n>", "Leave out commits that touch more files than this", defaultValue = "30"),
        TOP,
    )
}
