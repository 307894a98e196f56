/*
 * Packs files and folders into a zip stream and unpacks a zip file into a directory, both moving
 * bytes through the shared copy loop with a 2048-byte buffer. Packing walks folders recursively
 * through addEntry, and each entry name starts with its top-level item's name. Unpacking recreates
 * folders as needed and refuses entries that resolve outside the target directory. Deletion is
 * handed to Utility.recursionDelete.
 */
package cn.quarelin.library.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <p><b>Title:</b>Zip.java</p>
 * <p>Description:压缩、解压缩及删除文件（M_DocTask 生成 docx 时使用）</p>
 */
public class Zip {
    private static final int BUFFER_SIZE = 2048;

    private Zip() {
        throw new AssertionError();
    }

    /**
     * 将文件和文件夹压缩到输出流，条目名为各文件相对所在目录的路径，完成后关闭输出流
     *
     * @param files        需要压缩的文件或文件夹（同一目录下）
     * @param outputStream 输出流
     */
    public static void zip(File[] files, OutputStream outputStream) throws IOException {
        // Closing the ZipOutputStream at the end also closes the caller's stream. Two top-level
        // items with the same name give duplicate entry names, which ZipOutputStream rejects with
        // ZipException.
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(outputStream))) {
            for (File file : files) {
                addEntry(zos, file, file.getName());
            }
        }
    }

    private static void addEntry(ZipOutputStream zos, File file, String entryName) throws IOException {
        // A folder with no children, or whose listing fails, is written as one entry ending in
        // "/"; a non-empty folder gets no entry of its own, only entries for its contents.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(entryName + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : children) {
                addEntry(zos, child, entryName + "/" + child.getName());
            }
        } else {
            zos.putNextEntry(new ZipEntry(entryName));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, zos);
            }
            zos.closeEntry();
        }
    }

    /**
     * 解压缩到指定目录
     *
     * @param zipPath 压缩文件全路径
     * @param destDir 解压目录
     */
    public static void unZip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("无法创建目录：" + destDir);
        }
        // Appending the separator keeps a sibling such as "out2" from passing the prefix test for
        // "out".
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // 条目路径不得跳出解压目录
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("压缩文件条目路径无效：" + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("无法创建目录：" + out.getPath());
                    }
                } else {
                    File parent = out.getParentFile();
                    // Parents are created for file entries too, since an archive may list files
                    // without separate folder entries.
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        throw new IOException("无法创建目录：" + parent.getPath());
                    }
                    try (OutputStream os = new FileOutputStream(out)) {
                        // copy stops at the end of the current entry, because ZipInputStream.read
                        // returns -1 there.
                        copy(zis, os);
                    }
                }
                zis.closeEntry();
            }
        }
    }

    /**
     * 删除文件或文件夹（含其中全部内容）
     *
     * @param path 文件或文件夹全路径
     */
    public static void delete(String path) {
        Utility.recursionDelete(new File(path));
    }

    /**
     * Leaves both streams open; callers own closing them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
