package com.selvobex.batchimgconverter.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes one zip holding each file under its own name, creating the zip's folder first. A name
     * already in the zip gets a number before its extension: a.jpg, a(1).jpg, a(2).jpg.
     */
    public static boolean zipFiles(Collection<String> paths, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        zipFile.getParentFile().mkdirs();
        Set<String> names = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : paths) {
                File file = new File(path);
                String name = file.getName();
                int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
                for (int i = 1; !names.add(name); i++) {
                    name = file.getName().substring(0, dot) + "(" + i + ")" + file.getName().substring(dot);
                }
                out.putNextEntry(new ZipEntry(name));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
        return true;
    }
}
