package no.f12.codenavigator.gradle

import no.f12.codenavigator.BuildTool
import no.f12.codenavigator.HelpText
import org.gradle.api.Plugin
import org.gradle.api.Project

/** Applied by id, adds the help task that prints the Gradle help text. */
class CodeNavigatorPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        // This registers "codeNavigatorHelp" rather than "help", because Gradle already defines a
        // help task.
        project.tasks.create(BuildTool.GRADLE.taskName("help")).doLast {
            // Inside doLast the text prints only when the task runs, not while the project is
            // being configured.
            println(HelpText.generate(BuildTool.GRADLE))
        }
    }
}
