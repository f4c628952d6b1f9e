/*
 * Exercises the silent installer's input handling in two ways. In-process, SilentRunner.intercept
 * loads a properties or XML input into system properties, encrypts its passwords and validates the
 * result. As a separate JVM, SilentInstaller's main is started with -DINPUT.FILE so that its exit
 * code and printed output can be checked. freshInstall builds a fresh-install input that selects
 * the policy broker and state server with a given password, and write stores text in the per-test
 * folder and returns its path.
 */
package com.welrizo.config.ddi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.util.wiffle.PolicyServerAPI;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SilentInstallerTest extends SilentInstallTestBase {

    static final String STRONG = "Str0ng#Broker9";

    private String freshInstall(String password) {
        return "IN_FRESH_INSTALL_MODE=true\nmain.installpath=" + dir.resolve("install")
                + "\npolicybroker.select=true\nstateserver.select=true\npolicybroker.password=" + password + "\n";
    }

    /**
     * Files.writeString returns the path it wrote, so the result is the absolute input path.
     */
    private String write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text).toString();
    }

    /** The input is loaded into the settings, its passwords encrypted, and validated. */
    @Test
    void inputIsLoadedEncryptedAndValidated() throws Exception {
        new SilentRunner().intercept(write("silent.properties", freshInstall(STRONG)));

        String stored = System.getProperty("policybroker.password");
        // After loading, the property holds the encrypted form, and decrypting it gives back the
        // plain password.
        assertNotEquals(STRONG, stored);
        assertEquals(STRONG, PolicyServerAPI.blowfishDecrypt(stored));
        assertEquals(dir.resolve("install").toString(), System.getProperty("main.installpath"));
        assertEquals("true", System.getProperty("stateserver.select"));
    }

    @Test
    void ddiXmlInputIsFlattenedBeforeItIsRead() throws Exception {
        // Nested elements become dotted keys; for example, main containing installpath is read as
        // main.installpath.
        String xml = write("silent.xml", "<silent><IN_FRESH_INSTALL_MODE>true</IN_FRESH_INSTALL_MODE>"
                + "<main><installpath>" + dir.resolve("install") + "</installpath></main>"
                + "<policybroker><select>true</select><password>" + STRONG + "</password></policybroker></silent>");

        new SilentRunner().intercept(xml);

        assertEquals("true", System.getProperty("policybroker.select"));
        assertEquals(dir.resolve("install").toString(), System.getProperty("main.installpath"));
        assertEquals(STRONG, PolicyServerAPI.blowfishDecrypt(System.getProperty("policybroker.password")));
        // The flattened copy is written next to the XML file under its name plus ".properties".
        assertTrue(new File(xml + ".properties").isFile());
    }

    @Test
    void weakPasswordFailsValidationUnlessErrorsAreIgnored() throws Exception {
        SilentRunner runner = new SilentRunner();
        String weak = write("weak.properties", freshInstall("abc"));
        assertThrows(Exception.class, () -> runner.intercept(weak));
        // After the failed validation, the runner reports 2 as its exit error.
        assertEquals(2, runner.getExitError());

        // No exception is expected here: with main.ignore.errors=true, the same weak password
        // passes.
        new SilentRunner().intercept(write("ignored.properties", freshInstall("abc") + "main.ignore.errors=true\n"));
    }

    /** The launcher ends with the runner's exit code: -1 for no input, -2 for a missing one. */
    @Test
    void emptyOrMissingInputEndsTheLauncherWithItsExitCode() throws Exception {
        // Only the low eight bits of an exit status reach the parent, so -1 is seen as 255 and -2
        // as 254.
        assertEquals(255, launch("", "usage: -DINPUT.FILE"));
        assertEquals(254, launch(dir.resolve("missing.properties").toString(), "usage: -DINPUT.FILE"));
    }

    /** A bad host address ends the launcher (3) before anything is copied; a failed validation deletes the input. */
    @Test
    void failedValidationEndsTheLauncherAndDeletesTheInput() throws Exception {
        // 300 exceeds 255, so it cannot be an IPv4 octet.
        String badAddress = write("address.properties", freshInstall(STRONG) + "main.host.ip=300.1.2.3\n");
        assertEquals(3, launch(badAddress, "Failed Validation"));
        assertFalse(Files.exists(dir.resolve("install")));
        assertFalse(new File(badAddress).exists());

        String xml = write("weak.xml", "<silent><IN_FRESH_INSTALL_MODE>true</IN_FRESH_INSTALL_MODE><main><installpath>"
                + dir.resolve("install") + "</installpath></main><policybroker><select>true</select>"
                + "<password>abc</password></policybroker></silent>");
        // The XML input is rejected for its weak password with 2, and both the XML and its
        // flattened .properties copy are deleted.
        assertEquals(2, launch(xml, "Failed Validation"));
        assertFalse(new File(xml).exists());
        assertFalse(new File(xml + ".properties").exists());
    }

    private int launch(String input, String expected) throws Exception {
        // The child runs on the test's own java binary and class path, so it loads the same
        // classes.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DINPUT.FILE=" + input,
                "-cp", System.getProperty("java.class.path"), SilentInstaller.class.getName())
                .redirectErrorStream(true).start();
        // Reading until the child closes its output, before waitFor, keeps a full pipe from
        // stalling it; redirectErrorStream merges stderr into this one stream.
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(output.contains(expected), output);
        // Every launch also checks that the strong password never appears in plain text in the
        // output.
        assertFalse(output.contains(STRONG), output);
        return process.waitFor();
    }
}
