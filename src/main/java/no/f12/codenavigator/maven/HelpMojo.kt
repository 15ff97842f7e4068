package no.f12.codenavigator.maven

import no.f12.codenavigator.BuildTool
import no.f12.codenavigator.HelpText
import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugins.annotations.Mojo

/** The help goal: writes the Maven help text to the build log. */
@Mojo(name = "help")
class HelpMojo : AbstractMojo() {
    override fun execute() {
        // Written at info level, so it shows in the normal build output without debug logging.
        log.info(HelpText.generate(BuildTool.MAVEN))
    }
}
