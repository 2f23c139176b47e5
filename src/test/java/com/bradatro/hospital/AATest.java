/*
 * Runs AA.main with standard output captured in a buffer, then checks the text line by line: the
 * first line, the total line count, two numeric rows and the last line.
 */
package com.bradatro.hospital;

import static org.junit.Assert.assertEquals;

import com.bradatro.hospital.ui.activity.AA;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class AATest {
    @Test
    public void printsResultTriangleAndEmptyList() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            AA.main(new String[0]);
        } finally {
            // Restoring System.out in finally keeps later tests printing to the console even when
            // main throws.
            System.setOut(old);
        }
        // split drops trailing empty strings, so the final newline does not add a thirteenth
        // element.
        String[] lines = out.toString().split("\n");
        assertEquals("result =9", lines[0]);
        assertEquals(12, lines.length);
        assertEquals("   1   4   6   4   1", lines[5]);
        assertEquals("   1   9  36  84 126 126  84  36   9   1", lines[10]);
        assertEquals("aa[]", lines[11]);
    }
}
