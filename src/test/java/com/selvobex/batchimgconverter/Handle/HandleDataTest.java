/*
 * Checks two static helpers of HandleData: a counter kept per key, and the name lookups for a real
 * folder under the app's files directory.
 */
package com.selvobex.batchimgconverter.Handle;

import static org.junit.Assert.*;

import com.selvobex.batchimgconverter.BatchIMGApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HandleDataTest {

    @Test
    public void eachKeyCountsOnFromOneOnItsOwn() {
        // Each key counts on its own: op1 goes 1, 2, 3, and op2 starts at 1 between them without
        // disturbing op1.
        assertEquals(1, HandleData.count("op1"));
        assertEquals(2, HandleData.count("op1"));
        assertEquals(1, HandleData.count("op2"));
        assertEquals(3, HandleData.count("op1"));
    }

    @Test
    public void folderNamesAndTheirFilesByName() throws Exception {
        // The non-ASCII folder name checks that getDirname returns the last path segment
        // unchanged.
        File dir = new File(BatchIMGApplication.getInstance().getFilesDir(), "pdf/生成jpg2");
        // The subfolder is absent from the expected list below, so directories are left out of
        // getFilesAllName.
        new File(dir, "inner").mkdirs();
        // b.jpg is created before a.jpg, so the a-then-b expectation shows that the list is
        // ordered by name, not by creation.
        assertTrue(new File(dir, "b.jpg").createNewFile());
        assertTrue(new File(dir, "a.jpg").createNewFile());
        assertEquals("生成jpg2", HandleData.getDirname(dir.getAbsolutePath()));
        assertEquals(Arrays.asList(new File(dir, "a.jpg").getAbsolutePath(), new File(dir, "b.jpg").getAbsolutePath()),
                HandleData.getFilesAllName(dir.getAbsolutePath()));
        // A folder that does not exist gives an empty list, not null or an exception.
        assertTrue(HandleData.getFilesAllName(new File(dir, "missing").getAbsolutePath()).isEmpty());
    }
}
