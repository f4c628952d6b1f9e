/*
 * Tests Parser on criterion text in versions 3 and 4. Parsing and then saving must reproduce the
 * input exactly, and a newly built Criterion must save in version 4 form and keep its user number.
 * Malformed text must raise ParsingException naming the fault with its line, column and position.
 * ISO-8859-1 is used in both directions, so each byte maps to one character.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ParserTest {

    /**
     * Parses without looking up host names; aLookedUpHostNameThatDoesNotResolveIsKept passes true
     * instead.
     */
    private static String roundTrip(String text) throws Exception {
        Criterion crit = Parser.parse(text.getBytes(StandardCharsets.ISO_8859_1), false);
        return new String(Parser.save(crit), StandardCharsets.ISO_8859_1);
    }

    @Test
    void version3And4CriteriaSaveBackAsParsed() throws Exception {
        // A version 3 header has three fields, "3 50 ftp"; version 4 adds a fourth, as in "4 80
        // http 2", which newCriterionKeepsItsUser shows is the user number.
        String v3 = "3 50 ftp\n7.1.0 int_net any <-> [192.168.1.1, 192.168.2.0-192.168.2.255] [21, 1024-2048]";
        assertEquals(v3, roundTrip(v3));
        // hex IPv6 groups and a list of host names only must come back as written
        String v4 = "4 80 http 2\n1001.2.0 [10.0.0.0-10.0.0.255, 2001:db8:0:0:0:0:0:1-2001:db8:0:0:0:0:0:ffff]"
                + " 1024-65535 -> [mail.example, www.example] 80 SYN !ACK\nGET /\nHost: x";
        assertEquals(v4, roundTrip(v4));
    }

    @Test
    void aLookedUpHostNameThatDoesNotResolveIsKept() throws Exception {
        String v4 = "4 80 http 2\n1001.2.0 any any -> nosuch.invalid 80";
        // Host-name lookup is on here, and a name that does not resolve must still be saved
        // exactly as written.
        Criterion crit = Parser.parse(v4.getBytes(StandardCharsets.ISO_8859_1), true);
        assertEquals(v4, new String(Parser.save(crit), StandardCharsets.ISO_8859_1));
    }

    @Test
    void newCriterionKeepsItsUser() throws Exception {
        // Tag(5, 1) is saved as "5.1.0", user 7 becomes the fourth header field, and the empty
        // address and port lists are saved as "any".
        Criterion crit = new Criterion(new Criterion.Tag(5, 1), (short) 50, 7, "http",
                new Location(new AddressList(), new PortList()));
        String text = new String(Parser.save(crit), StandardCharsets.ISO_8859_1);
        assertEquals("4 50 http 7\n5.1.0 any any <-> any any", text);
        assertEquals(7, Parser.parse(text.getBytes(StandardCharsets.ISO_8859_1), false).GetWhichUser());
    }

    @Test
    void malformedCriteriaNameTheirFaultAndPlace() {
        String[][] cases = {
            { "", "MissingField at line 1, column 1, position 1" },
            { "3 50\n1.1.0 any any -> any any", "MissingField at line 1, column 5, position 5" },
            { "5 50 http\n1.1.0 any any -> any any", "UnsupportedVersion at line 1, column 1, position 1" },
            { "3 50 http\n1.1.0 [] any -> any any", "EmptyList at line 2, column 8, position 18" },
            { "3 50 http\n1.1.0 any any => any any", "BadFieldContent at line 2, column 15, position 25" },
            { "4 50 http 0\n1.1.0 any any -> [1.2.3.4,] any", "MissingField at line 2, column 27, position 39" },
            { "3 50 http\n1.1.0 any any -> 1.2.3.9-1.2.3.4 any", "BadFieldContent at line 2, column 18, position 28" },
        };
        for (String[] c : cases) {
            // The input text is passed as the assertion message, so a failing case shows which
            // input broke.
            ParsingException e = assertThrows(ParsingException.class,
                    () -> Parser.parse(c[0].getBytes(StandardCharsets.ISO_8859_1), false), c[0]);
            assertEquals(c[1], e.getMessage(), c[0]);
        }
    }
}
