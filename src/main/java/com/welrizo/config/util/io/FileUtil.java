package com.welrizo.config.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

/**
 * File helpers of the installer; a null or empty path never exists.
 */
public class FileUtil {

	public static boolean fileExists(String path) {
		// For example, null or "" gives false without touching the file system.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean fileNotExists(String path) {
		return !fileExists(path);
	}

	public static void makeDirs(String path) {
		// The result of mkdirs is not checked, so callers see no error when the folder cannot be
		// made; an existing folder is fine.
		new File(path).mkdirs();
	}

	public static boolean deleteFile(String path) {
		// Null gives false instead of throwing; false also means the file was not deleted.
		return path != null && new File(path).delete();
	}

	public static void deleteOnExit(String path) {
		new File(path).deleteOnExit();
	}

	public static void deleteDir(File dir) throws IOException {
		// Deletes recursively; a missing folder returns without error.
		FileUtils.deleteDirectory(dir);
	}

	public static void deleteDirectory(String path) throws IOException {
		deleteDir(new File(path));
	}

	public static void copyFile(String from, String to) throws IOException {
		FileUtils.copyFile(new File(from), new File(to));
	}

	/**
	 * Copies over an existing target, even a read-only one.
	 */
	public static void copyFile2(String from, String to) throws IOException {
		// On a missing target this does nothing, and the copy creates the file.
		new File(to).setWritable(true);
		Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void copyDirectory(String from, String to) throws IOException {
		FileUtils.copyDirectory(new File(from), new File(to));
	}

	public static List<String> readFileIntoList(String path) throws IOException {
		// A file that is not valid UTF-8 throws a MalformedInputException.
		return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
	}

	public static Vector<String> readFileIntoVector(String path) throws IOException {
		return new Vector<String>(readFileIntoList(path));
	}

	public static void writeFile(String path, String[] lines) throws IOException {
		// Truncates an existing file and ends every line with the line separator.
		Files.write(new File(path).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	/**
	 * Replaces every occurrence of the token in the file by the value; the token is a regular
	 * expression only when regex is true, else it is taken literally.
	 */
	public static void replaceString(String path, String token, String value, boolean regex) throws IOException {
		File file = new File(path);
		String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
		// In regex mode the value is a replacement string, so "$" and "\" in it are special; in
		// literal mode both are plain text.
		content = regex ? content.replaceAll(token, value) : content.replace(token, value);
		FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
	}

	/**
	 * The files of the directory whose names contain the filter, sorted by name.
	 */
	public static List<File> listFilesAscending(String dir, String filter) {
		List<File> files = new ArrayList<File>();
		// listFiles is null for a missing path or a non-folder, which gives an empty list. An
		// empty filter matches every file.
		File[] all = new File(dir).listFiles();
		if (all != null) {
			for (File file : all) {
				if (file.getName().contains(filter)) {
					files.add(file);
				}
			}
		}
		// A null comparator means File's natural order by path; whether case matters depends on
		// the platform.
		files.sort(null);
		return files;
	}

	public static String convertToUnixPath(String path) {
		return path.replace('\\', '/');
	}

	public static String getTmpDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public static File getWelrizoTempDir() {
		File dir = new File(getTmpDir(), "Welrizo");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Copies a resource of the class path into the Welrizo temp directory and returns the copy's
	 * path.
	 */
	public static String getJarResourceStatic(String resource) throws IOException {
		try (InputStream in = FileUtil.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("Resource not found: " + resource);
			}
			// Only the file name is kept, so "/a/x.dll" and "/b/x.dll" both land in
			// <tmp>/Welrizo/x.dll and overwrite each other.
			File target = new File(getWelrizoTempDir(), new File(resource).getName());
			FileUtils.copyInputStreamToFile(in, target);
			return target.getAbsolutePath();
		}
	}

	/**
	 * Sets the permissions of a file as the chmod command would; the mode is written as chmod takes
	 * it (775 means rwxrwxr-x). A file system without POSIX permissions is left alone, and a failure
	 * is logged.
	 */
	public static void chmod(String path, int mode) {
		if (!FileSystems.getDefault().supportedFileAttributeViews().contains("posix")) {
			return;
		}
		// The decimal digits are reread as octal: 775 gives 0775, which is 509. A digit 8 or 9
		// throws NumberFormatException.
		int bits = Integer.parseInt(Integer.toString(mode), 8);
		Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
		PosixFilePermission[] all = PosixFilePermission.values();
		for (int i = 0; i < all.length; i++) {
			// values() runs OWNER_READ through OTHERS_EXECUTE, nine entries, so i=0 tests 0400 and
			// i=8 tests 0001. Higher bits such as setuid are ignored.
			if ((bits & (1 << (all.length - 1 - i))) != 0) {
				permissions.add(all[i]);
			}
		}
		try {
			Files.setPosixFilePermissions(new File(path).toPath(), permissions);
		} catch (IOException e) {
			LoggingUtil.getConfigLogger().log(Level.WARNING, "chmod " + mode + " " + path + " failed", e);
		}
	}

	/**
	 * chmod on the directory and everything below it.
	 */
	public static void chmodDirectory(String path, int mode) {
		try (Stream<Path> paths = Files.walk(new File(path).toPath())) {
			// The walk includes the start folder itself. A failure on one path is logged and the
			// walk goes on.
			paths.forEach(p -> chmod(p.toString(), mode));
		} catch (IOException e) {
			LoggingUtil.getConfigLogger().log(Level.WARNING, "chmod " + mode + " " + path + " failed", e);
		}
	}
}
