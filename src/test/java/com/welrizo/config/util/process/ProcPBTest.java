/*
 * Runs child processes through ProcPB.exec. When it waits, it must return the child's exit code
 * and pass empty and spaced arguments through unchanged. When it does not wait, it must return 0
 * at once.
 */
package com.welrizo.config.util.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcPBTest {

    @Test
    void blankAndSpacedArgumentsReachTheProgramAsGiven(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("args.sh");
        // The script prints each argument in brackets, so an empty argument shows as [] and b c
        // stays one argument; exit 7 tells a real exit code apart from a default 0.
        Files.writeString(script, "#!/bin/sh\nfor a in \"$@\"; do echo \"[$a]\"; done\nexit 7\n");
        script.toFile().setExecutable(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code = ProcPB.exec(script.toString(), Arrays.asList("a", "", "b c"), dir.toString(), null, out, null, true);
        assertEquals(7, code);
        assertEquals("[a]\n[]\n[b c]\n", out.toString());
    }

    @Test
    void withoutWaitingExecReturnsWhileTheChildRuns(@TempDir Path dir) throws Exception {
        long start = System.nanoTime();
        int code = ProcPB.exec("sh", Arrays.asList("-c", "sleep 3"), dir.toString(), null, new ByteArrayOutputStream(), null, false);
        assertEquals(0, code);
        // The child sleeps 3 seconds, so a return in under 1 second shows that exec did not wait
        // for it.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
    }
}
