/*
 * Runs aapt to write the resource symbol list into target, then checks that the compiled R class
 * matches it: the total field count across R's nested classes equals the line count, and every
 * plain int symbol has the same value as its R field.
 */
package com.torlavan.mr;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEachResourceItsId() throws Exception {
        // aapt must exit with 0 before R.txt exists to be read.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target", "--output-text-symbols", "target")
                .inheritIO().start().waitFor());
        var symbols = Files.readAllLines(Paths.get("target/R.txt"));
        int fields = 0;
        for (Class<?> type : R.class.getClasses()) {
            fields += type.getFields().length;
        }
        // R.txt has one line per symbol, including each int[] array.
        assertEquals(fields, symbols.size());
        for (String symbol : symbols) {
            String[] part = symbol.split(" ");
            // int[] lines hold a braced list rather than one value, so they are skipped.
            if (part[0].equals("int")) {
                // Each line reads "int type name value"; Integer.decode accepts its 0x-prefixed
                // value.
                assertEquals(symbol, (int) Integer.decode(part[3]), Class.forName("com.torlavan.mr.R$" + part[1]).getField(part[2]).getInt(null));
            }
        }
    }
}
