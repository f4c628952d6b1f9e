/*
 * Checks that records logged to the wbsn logger reach handlers on the config logger. It also
 * checks that logWarning sets main.installerwarning and leaves main.warningmsg ending with the
 * message after a colon.
 */
package com.welrizo.config.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.util.data.GenericPropertyCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LoggingUtilTest {

    @Test
    void wbsnRecordsReachTheConfigLogAndWarningsAccumulate() {
        List<String> seen = new ArrayList<String>();
        Handler capture = new Handler() {
            @Override public void publish(LogRecord record) { seen.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler is removed before the assertion, so it captures only the one record logged
        // in between.
        LoggingUtil.getConfigLogger().addHandler(capture);
        Logger.getLogger("wbsn").info("routed");
        LoggingUtil.getConfigLogger().removeHandler(capture);
        assertEquals(List.of("routed"), seen);

        // Unlike the capture above, this result is read back from GenericPropertyCollector, not
        // from a handler.
        LoggingUtil.logWarning("disk low");
        assertTrue(GenericPropertyCollector.getBoolean("main.installerwarning"));
        assertTrue(GenericPropertyCollector.getString("main.warningmsg").endsWith(": disk low"));
    }
}
