/*
 * Tests the installer's component objects against an install tree that installStandIns copies once
 * from stubs/install into a temporary folder, pointing the main.installpath system property at it.
 * Before each test, deselectAll clears every component's install and uninstall selection and
 * rewrites the policy database file, so each test starts from nothing selected and the same file
 * content. The tests then check ComponentFactory's selection lists and priority order,
 * installed-state records, dependency validation, service start and stop, password checks,
 * log-server settings, policy database backup and restore, and JavaPoweredManager.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.dependencies.DependencyManager;
import com.welrizo.config.pgsetup.PgSetupController;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import policyserver.PolicyServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The installer components in an install directory that holds the stand-in
 * product programs of stubs/install.
 */
class ComponentsTest {

    /**
     * Static, so the single copy made in installStandIns serves every test of the class, and JUnit
     * removes the folder after the last one.
     */
    @TempDir
    static Path root;

    /**
     * Rewritten before each test because the backup tests move the file away or change its text.
     */
    private static Path policyDB;

    @BeforeAll
    static void installStandIns() throws IOException {
        // Files.walk yields each directory before its contents, so createDirectories always runs
        // before any file is copied into it.
        Path stubs = Paths.get("stubs", "install");
        try (Stream<Path> files = Files.walk(stubs)) {
            // The cast lets the stream be used in a for-each loop; the try-with-resources closes
            // the directory handles the walk holds open.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing to stubs and resolving on root maps, for example,
                // stubs/install/bin/x to root/bin/x; the first walked path is stubs itself, which
                // maps to root.
                Path target = root.resolve(stubs.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // COPY_ATTRIBUTES carries over modification times and, where the file system
                    // allows, permissions, so copied scripts keep whatever permissions the stubs
                    // have.
                    Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        System.setProperty("main.installpath", root.toString());
        policyDB = root.resolve("bin/postgres/data/policy.db");
    }

    @BeforeEach
    void deselectAll() throws IOException {
        for (EIMComponent component : all()) {
            component.deselectForInstall();
            component.deselectForUninstall();
        }
        // The parent is recreated because a saving dbBackup removes bin/postgres, as
        // thePolicyBrokerSavesAndRestoresThePolicyDB asserts.
        Files.createDirectories(policyDB.getParent());
        Files.writeString(policyDB, "policies");
    }

    /**
     * Twelve components; the list is not in priority order and is compared as a set where order
     * does not matter.
     */
    private static List<EIMComponent> all() {
        return Arrays.asList(Manager.getInstance(), PolicyBroker.getInstance(), LogServer.getInstance(),
                StateServer.getInstance(), RtmServer.getInstance(), MuxService.getInstance(),
                ICAPService.getInstance(), SharedFiles.getInstance(), WispProxyServer.getInstance(),
                FilteringService.getInstance(), ReporterShared.getInstance(), EIMExplorer.getInstance());
    }

    // ------------------------------------------------------------------ components

    @Test
    void everyComponentSelectsItselfReportsVersionAndDescriptionAndComesInPriorityOrder() {
        for (EIMComponent component : all()) {
            component.selectForInstall();
            component.selectForUninstall();
            component.setProductVersion("7.7.1");
            component.setBetaVersion("RELEASE");
            assertTrue(component.isSelected() && component.isSelectedForUninstall(), component.getDisplayName());
            assertEquals("7.7.1", component.getProductVersion());
            assertEquals("RELEASE", component.getBetaVersion());
            // The display name is passed as the assertion message, so a failure names the
            // component it came from.
            assertFalse(component.getDescription().startsWith("!"), component.getDisplayName());
        }
        List<WelrizoComponent> selected = ComponentFactory.findAllSelected();
        // Comparing as sets checks that exactly these twelve are selected, whatever order
        // findAllSelected returns them in.
        assertEquals(new HashSet<>(all()), new HashSet<>(selected));
        // The first three places are fixed; after them, only the non-increasing priority order
        // checked below is required.
        assertEquals(Arrays.asList(SharedFiles.getInstance(), PolicyBroker.getInstance(), FilteringService.getInstance()),
                selected.subList(0, 3));
        for (int i = 1; i < selected.size(); i++) {
            // The check uses >=, so components with equal priority may appear in either order.
            assertTrue(selected.get(i - 1).getPriority() >= selected.get(i).getPriority());
        }
        // The uninstall list must match the install list element by element, order included.
        assertEquals(selected, ComponentFactory.findAllSelectedForUninstall());

        for (EIMComponent component : all()) {
            component.deselectForInstall();
            component.deselectForUninstall();
        }
        assertTrue(ComponentFactory.findAllSelected().isEmpty());
        assertTrue(ComponentFactory.findAllSelectedForUninstall().isEmpty());
    }

    @Test
    void installedComponentsAreRecordedAndThoseNotSelectedForUninstallStay() {
        // As the assertions show, false records a component as installed and true clears that
        // record.
        StateServer.getInstance().updateProductProperties(false);
        MuxService.getInstance().updateProductProperties(false);
        MuxService.getInstance().selectForUninstall();
        // MuxService is recorded but selected for uninstall, so StateServer is the only component
        // returned.
        assertEquals(Collections.singletonList(StateServer.getInstance()),
                ComponentFactory.findInstalledNotSelectedUninstallComponents());

        // Both records are cleared again so that later tests see neither component as installed.
        MuxService.getInstance().updateProductProperties(true);
        StateServer.getInstance().updateProductProperties(true);
        assertFalse(MuxService.getInstance().isInstalledOnBox());
        assertTrue(ComponentFactory.findInstalledNotSelectedUninstallComponents().isEmpty());
    }

    @Test
    void aSelectedComponentThatNeedsThePolicyBrokerHasItValidated() {
        SharedFiles.getInstance().selectForInstall();
        // SharedFiles alone needs nothing validated; selecting StateServer then brings in
        // PolicyBroker.
        assertTrue(DependencyManager.getInstance().getValidationDependencies().isEmpty());
        StateServer.getInstance().selectForInstall();
        assertEquals(Collections.singletonList(PolicyBroker.getInstance()),
                DependencyManager.getInstance().getValidationDependencies());
    }

    @Test
    void servicesStartReportRunningStopAndReportStopped() throws Exception {
        // Other builds on this machine run this test too: the process names are the product's.
        Path lockFile = Paths.get(System.getProperty("java.io.tmpdir"), "welrizo-components-test.lock");
        // channel.lock blocks until no other process holds the lock, so concurrent runs take
        // turns; closing the channel releases it.
        try (FileChannel channel = FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock lock = channel.lock()) {
            List<WelrizoComponent> services = Arrays.asList(StateServer.getInstance(), MuxService.getInstance(),
                    ICAPService.getInstance(), PolicyBroker.getInstance(), Manager.getInstance());
            try {
                for (WelrizoComponent component : services) {
                    String name = component.getDisplayName();
                    // A return of 0 means the start or stop succeeded; the display name labels any
                    // failure.
                    assertEquals(0, component.startService(), name);
                    assertTrue(component.isServiceRunning(), name);
                    assertEquals(0, component.stopService(), name);
                    assertFalse(component.isServiceRunning(), name);
                }
            } finally {
                // Each service is stopped again in finally so that a failed assertion leaves no
                // process running.
                for (WelrizoComponent component : services) {
                    component.stopService();
                }
            }

            StateServer.getInstance().startService();
            // StateServer is recorded as installed so that stopAllServices includes it, and the
            // record is cleared again afterwards.
            StateServer.getInstance().updateProductProperties(false);
            assertEquals(0, ComponentFactory.stopAllServices());
            assertFalse(StateServer.getInstance().isServiceRunning());
            StateServer.getInstance().updateProductProperties(true);
        }
    }

    @Test
    void thePolicyBrokerRefusesAWeakPassword() throws Exception {
        PolicyBroker broker = PolicyBroker.getInstance();
        assertFalse(broker.validatePassword("abc"));
        // The empty password is rejected along with the three-letter one.
        assertFalse(broker.validatePassword(""));
        assertTrue(broker.validatePassword("Welrizo-2026"));

        broker.selectForInstall();
        // The password goes into the system property encrypted, the same form SilentRunner leaves
        // there after loading input.
        System.setProperty("policybroker.password", PolicyServerAPI.blowfishEncrypt("abcdef"));
        assertThrows(WelrizoInstallerException.class, broker::validate);
    }

    @Test
    void theLogServerRecordsWhetherItsDatabaseSettingsCouldBeRead() throws Exception {
        PolicyServer policyServer = PolicyServer.Start(0, 40000, false);
        // The try/finally stops the server even when an assertion fails.
        try {
            // The port comes from the running server rather than being fixed, and it is written
            // into welrizo.ini below.
            String port = String.valueOf(policyServer.GetPort("WsConfigService"));
            new PolicyServerAPI("127.0.0.1", port).setData("LogDatabase/Connection",
                    PolicyServerAPI.blowfishEncrypt("SERVER=dbhost,1433;DATABASE=wslogdb70;UID=sa;PWD=pw"));
            Files.writeString(root.resolve("bin/welrizo.ini"),
                    "[PolicyServer]\nPolicyServerIP=127.0.0.1\nPolicyServerPort=" + port + "\n");
            // Without LogServer.ini, dbverify.failed is expected to read "true"; once the file has
            // a [Log Database] section, it reads "false".
            Files.deleteIfExists(root.resolve("bin/LogServer.ini"));
            LogServer.getInstance().setupProperties();
            assertEquals("true", System.getProperty("dbverify.failed"));

            Files.writeString(root.resolve("bin/LogServer.ini"), "[Log Database]\nInstallPath=/var/logdb\n");
            LogServer.getInstance().setupProperties();
            assertEquals("false", System.getProperty("dbverify.failed"));
        } finally {
            policyServer.Stop();
        }
    }

    // ------------------------------------------------------------------ Policy DB backup and restore

    @Test
    void thePolicyBrokerSavesAndRestoresThePolicyDB() throws IOException {
        String backup = root.resolve("backup.policydb").toString();
        // Saving with true also removes bin/postgres, so the restore below has to recreate the
        // file.
        assertEquals(0, PolicyBroker.getInstance().dbBackup(true, backup));
        assertFalse(Files.exists(root.resolve("bin/postgres")));

        assertEquals(0, PolicyBroker.getInstance().dbBackup(false, backup));
        assertEquals("policies", Files.readString(policyDB));

        Files.writeString(policyDB, "changed");
        // The restore leaves an existing file in place, so the changed text survives.
        assertEquals(0, PolicyBroker.getInstance().dbRestoreNoClobber(backup));
        assertEquals("changed", Files.readString(policyDB));
    }

    @Test
    void aFailedSaveKeepsThePolicyDB() {
        // A backup path under missing directories must fail with a non-zero code and leave the
        // database file where it was.
        assertNotEquals(0, PolicyBroker.getInstance().dbBackup(true, root.resolve("no/such/dir/backup").toString()));
        assertTrue(Files.exists(policyDB));
    }

    @Test
    void pgSetupControllerBacksUpAndRestoresThePolicyDB() throws IOException {
        String backup = root.resolve("pgsetup.bak").toString();
        PgSetupController.backupDatabase(root.toString(), backup);
        // Deleting the file first proves that restoreDatabase recreates it from the backup.
        Files.delete(policyDB);

        PgSetupController.restoreDatabase(root.toString(), backup);
        assertEquals("policies", Files.readString(policyDB));
    }

    // ------------------------------------------------------------------ Java-powered components

    @Test
    void javaPoweredManagerSeesTheJavaComponentItSelects() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer, and the finally block puts the console back even if
        // main throws.
        System.setOut(new PrintStream(out, true));
        try {
            JavaPoweredManager.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("ANY BEFORE:false"), out.toString());
        // The text must match exactly, including the two spaces after ANY.
        assertTrue(out.toString().contains("ANY  AFTER:true"), out.toString());
        assertTrue(out.toString().contains("Real-Time Monitor Selected!"), out.toString());

        StateServer.getInstance().selectForInstall();
        // StateServer alone does not count as a Java component; after Manager is selected, Manager
        // is the only one listed.
        assertFalse(JavaPoweredManager.anyJavaComponentsToInstall());
        Manager.getInstance().selectForInstall();
        assertEquals(Collections.singletonList(Manager.getInstance()), JavaPoweredManager.getSelectedJavaComponents());
    }
}
