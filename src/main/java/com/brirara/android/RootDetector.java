/*
 * Checks for signs of a rooted device. It opens one shell and, for each PATH directory, asks
 * whether an su binary exists, using stat output and then ls output. Next it looks for a superuser
 * entry in /system/app and checks the build tags for test-keys or dev-keys. The shell's stdout,
 * stderr and stdin are kept in fields so exec2 can reuse them, which means isRooted must set them
 * up before exec2 is called. An IOException ends the check with false.
 */
package com.brirara.android;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class RootDetector
{
    private static TagLogger LOG = new TagLogger(RootDetector.class);

    private Reader stdoutReader;
    private Reader stderrReader;
    private OutputStreamWriter stdinWriter;

    /**
     * Returns an empty string when the stream has nothing ready yet. Otherwise it reads 500-char
     * chunks until one comes back short. For example, 1200 ready chars are read as 500, 500 and
     * 200.
     */
    private String readAll(Reader reader) throws IOException
    {
        int readSize = 500;
        StringBuilder result = new StringBuilder();
        char[] buffer = new char[readSize];

        if (reader.ready()) {
            int countRead = 0;

            do {
                countRead = reader.read(buffer);
                result.append(new String(buffer, 0, countRead));
            } while (countRead >= readSize);
        }

        return result.toString();
    }

    private List<String> getPathDirs()
    {
        // Each entry gets a trailing separator so that appending "su" forms a file path. For
        // example, "/system/bin" becomes "/system/bin/", which gives "/system/bin/su".
        String[] parts = System.getenv("PATH").split(":");
        List<String> result = new ArrayList<String>();

        for (String part : parts) {
            if (!part.endsWith(File.separator)) {
                part += File.separator;
            }

            result.add(part);
        }

        return result;
    }

    public String exec2(String prog, String arg) throws IOException
    {
        stdinWriter.write(String.format("%s %s\n", prog, arg));
        stdinWriter.flush();

        String result = "";

        // Keeps polling both streams until the command produces output. The combined stdout and
        // stderr text is returned, so error messages count as output too.
        while (TextUtils.isEmpty(result)) {
            result += readAll(stdoutReader);
            result += readAll(stderrReader);
        }

        return result;
    }

    boolean isRooted()
    {
        List<String> dirs = getPathDirs();

        try {
            Process proc = Runtime.getRuntime().exec("/system/bin/sh");

            stdoutReader = new InputStreamReader(proc.getInputStream(), UsdkThreeDS2ServiceImpl.utf8Charset);
            stderrReader = new InputStreamReader(proc.getErrorStream(), UsdkThreeDS2ServiceImpl.utf8Charset);
            stdinWriter = new OutputStreamWriter(proc.getOutputStream(), UsdkThreeDS2ServiceImpl.utf8Charset);

            for (String dir : dirs) {
                String path = dir + "su";
                String fres = exec2("stat", path);

                // stat only prints a "File: " line for a path that exists, so an error message
                // about a missing su does not match.
                if (fres.contains("File: ") && fres.contains("su")) {
                    LOG.debug("su was found here: " + dir);

                    return true;
                }

                fres = exec2("ls", path);

                // ls repeats the path back exactly only when the file exists, while a missing file
                // yields an error message instead.
                if (fres.trim().equals(path)) {
                    LOG.debug("su was found here: " + dir);

                    return true;
                }
            }

            String lsSystemApp = exec2("ls", "/system/app/");

            if (lsSystemApp.toLowerCase().contains("superuser")) {
                return true;
            }

            String tags = Build.TAGS;

            // Reached only when no su or superuser entry was found. Without build tags the result
            // is false.
            if (tags != null) {
                return tags.contains("test-keys") || tags.contains("dev-keys");
            }
        } catch (IOException e) {
            LOG.error("Can't detect root", e);
        }

        return false;
    }
}
