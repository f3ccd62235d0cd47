/*
 * Fetches the folio's content URL into a sibling ".download" file while counting bytes and
 * building an MD5. It compares the MD5 with the feed's value and unzips the file into the folio's
 * folder. Progress is created once the response has succeeded and is updated per buffer while
 * downloading and per entry while extracting. On any failure the folder is deleted and the
 * throwable is rethrown to the OperationManager. The archive file is deleted in every case. Only a
 * full success marks the folio installed and viewable and persists it.
 */
package de.ixtero.sommer.library.operation;

import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.utils.FileUtils;
import de.ixtero.sommer.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

/**
 * Downloads a folio's content archive, checks it against the feed's MD5 and extracts it into the
 * folio's folder. The folio ends installed and viewable.
 */
@DatabaseTable(tableName = "folio_download")
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
    @Inject
    FileUtils _fileUtils;
    @Inject
    HttpUtils _httpUtils;

    FolioDownload() {
        // for ORMLite
        this(null);
    }

    public FolioDownload(Folio folio) {
        super(folio);
    }

    @Override
    protected void doWork() throws Throwable {
        File folder = _folio.getLocalFolder();
        // For folder ".../abc" the archive is ".../abc.download". It sits beside the folder, never
        // inside it, so it is not among the extracted files.
        File archive = new File(folder.getParentFile(), folder.getName() + ".download");
        try {
            download(archive);
            extract(archive, folder);
        } catch (Throwable throwable) {
            _fileUtils.delete(folder);
            throw throwable;
        } finally {
            _fileUtils.delete(archive);
        }
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.installed = true;
        descriptor.viewable = true;
        _folio.updateWith(_key, descriptor);
        _folio.persist();
    }

    private void download(File archive) throws Exception {
        // A plain GET with no extra parameters.
        HttpURLConnection connection = _httpUtils.createConnection(_folio.getContentUrl(), null, null, null, null, "GET", 0L);
        try {
            if (!HttpUtils.isHttpSuccessful(connection.getResponseCode())) {
                throw new IOException("The folio content answered " + connection.getResponseCode());
            }
            // The total comes from Content-Length, which HttpURLConnection reports as -1 when the
            // server sends none.
            _progress = new FolioDownloadProgress(connection.getContentLength());
            archive.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(archive);
            try {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                // The cancel check runs after each read of at most 8192 bytes, so a cancel stops
                // the transfer within one buffer.
                for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                    checkCancelled();
                    out.write(buffer, 0, read);
                    md5.update(buffer, 0, read);
                    downloaded += read;
                    _progress.setBytesDownloaded(downloaded);
                }
            } finally {
                out.close();
                in.close();
            }
            // Using %032x pads to 32 hex digits. Without it, BigInteger would drop a digest's
            // leading zero digits, and a digest starting 0x0a would print 31 characters and never
            // match.
            String checksum = String.format("%032x", new BigInteger(1, md5.digest()));
            // A feed without contentMd5 skips the check. Case is ignored, so an upper-case
            // checksum from the feed still matches.
            if (_folio.getContentMd5() != null && !_folio.getContentMd5().equalsIgnoreCase(checksum)) {
                throw new IOException("The folio content's MD5 " + checksum + " is not " + _folio.getContentMd5());
            }
            _progress.override(_progress, null, null, null, _progress.getBytesDownloaded());
        } finally {
            connection.disconnect();
        }
    }

    private void extract(File archive, File folder) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            long extracted = 0;
            // Cancellation is checked between entries, so an entry already being written is
            // finished first.
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                checkCancelled();
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Files may come before their directory entry, or without one, so the parent
                // folders are created here as well.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // counted in archive bytes, so that extraction ends near the total as well
                extracted += entry.getCompressedSize();
                _progress.override(_progress, null, null, extracted, null);
            }
        } finally {
            zip.close();
        }
    }

    private void checkCancelled() {
        if (isCancelled()) {
            throw new CancellationException();
        }
    }
}
