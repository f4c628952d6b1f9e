package com.welrizo.config.util.process;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Runs one of the product's setup programs in its own folder and echoes its output.
 */
public class WSDaemonInstall {

    private final String executable;
    private final PrintStream out;
    private final PrintStream err;

    public WSDaemonInstall(String executable, PrintStream out, PrintStream err) {
        this.executable = executable;
        this.out = out;
        this.err = err;
    }

    /**
     * @param args the program's arguments
     * @return its exit code, or {@link ProcPB#FILE_NOT_FOUND} if it could not be run
     */
    public int customRun(ArrayList<String> args) {
        try {
            // The program runs in its own folder, so relative paths it uses resolve there.
            return ProcPB.exec(executable, args, new File(executable).getParent(), null,
                    keepOpen(out), keepOpen(err), true);
        } catch (IOException e) {
            // Every IOException reads as FILE_NOT_FOUND, whatever its cause.
            return ProcPB.FILE_NOT_FOUND;
        }
    }

    /** ProcPB closes the streams it is given; the caller's (often System.out) must stay open. */
    private static OutputStream keepOpen(OutputStream stream) {
        return new FilterOutputStream(stream) {
            @Override
            public void close() throws IOException {
                // Flushes instead of closing, so output written before ProcPB's close is not lost
                // and the wrapped stream stays open.
                flush();
            }
        };
    }
}
