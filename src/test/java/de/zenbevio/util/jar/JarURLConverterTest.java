/*
 * Builds a small jar in a temporary directory with explicit directory entries and two files under
 * help/offline. It copies the folder named by a jar: URL into a target directory, then checks that
 * each file arrives with the same contents under its path relative to help/.
 */
package de.zenbevio.util.jar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import junit.framework.TestCase;

/**
 * Unpacking a help folder from a jar, as Help > Soduko does for the packaged program.
 */
public class JarURLConverterTest extends TestCase {

	public void testCopiesHelpFolderOutOfJar() throws Exception {
		File dir = Files.createTempDirectory("jar url").toFile();
		File jar = new File(dir, "app.jar");
		String[][] files = { { "help/offline/index.html", "<title>Help</title>" },
				{ "help/offline/img/note.txt", "a note" } };
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Directory entries are written before the files, the way a packaged jar lists them.
			for (String entry : new String[] { "help/", "help/offline/", "help/offline/img/" }) {
				out.putNextEntry(new JarEntry(entry));
			}
			for (String[] file : files) {
				out.putNextEntry(new JarEntry(file[0]));
				out.write(file[1].getBytes("UTF-8"));
			}
		}
		File target = new File(dir, "unpacked");
		target.mkdir();

		// The URL names the folder without a trailing slash.
		JarURLConverter.copyArchivDirectory(new URL("jar:" + jar.toURI() + "!/help/offline"), target);

		for (String[] file : files) {
			// Dropping only "help/" expects, for example, target/offline/index.html, so the
			// offline folder itself is copied and not just its contents.
			File copy = new File(target, file[0].substring("help/".length()));
			assertEquals(file[1], new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		}
	}
}
