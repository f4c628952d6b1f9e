package com.welrizo.config.version;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void releaseAndBetaVersionStrings() {
        Version release = new Version("7.7.0.2", "RELEASE");
        assertEquals("7", release.getMajor());
        assertEquals("7.7", release.getWsVersionNoZero());
        assertEquals("7.7.0.2", release.toString());
        assertEquals("RELEASE", release.getBeta());

        Version beta = new Version("8.1.3.0.5", "12");
        assertEquals("8.1.3", beta.getWsVersionNoZero());
        assertEquals("5", beta.getHotfix());
        assertEquals("12", beta.getBeta());
    }
}
