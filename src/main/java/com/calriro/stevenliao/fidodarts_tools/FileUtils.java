package com.calriro.stevenliao.fidodarts_tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File checks for the profile photo.
 */
public class FileUtils {

    /**
     * Tells the image type of the file at path from its first bytes: "image/png", "image/jpeg",
     * "image/gif", "image/webp" or "image/bmp". Empty when the file does not exist, cannot be read
     * or holds no such image.
     */
    public static String typefaceChecker(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        byte[] head = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return "";
        }
        if (n >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "image/png";
        } else if (n >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "image/jpeg";
        } else if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "image/gif";
        } else if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "image/webp";
        } else if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "image/bmp";
        }
        return "";
    }
}
