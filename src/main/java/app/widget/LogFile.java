/*
 * Holds a log's subject, header, body and footer text with its File and open output stream, and
 * has no behaviour of its own.
 */
package app.widget;

import java.io.File;
import java.io.FileOutputStream;

public final class LogFile {
    public String subject;
    public String header;
    public String body;
    public String footer;

    public File file;
    public FileOutputStream stream;
}
