package de.zenbevio.util.jar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unpacks the archive directory around a jar: URL into the temp directory and returns a file: URL
 * to the same entry. Other URLs are returned unchanged.
 */
public class JarURLConverter {

    public static URL getBrowsableURL(URL url, Object loader) throws IOException{

    	URL retVal = null;
	File target = null;
	String baseDir = null;
	URL   jarDirURL = null;

	// skip all url´s NOT referencing a java archiv
	if (!url.toString().contains("jar!"))
	    return url;

	baseDir = getTempDir();

	String  subDir  = null;
	String  subDirName  = null;
	String entryName = null;

	JarURLConnection con = (JarURLConnection)url.openConnection();
	JarEntry entry = con.getJarEntry();
	entryName = entry.getName();

	// Verzeichnis aus dem ArchivEintrag auslesen
	int posLastSlash = entryName.lastIndexOf('/');
	// The entry must lie at least two directories deep, as in "help/de/index.html"; this cut and
	// the one below both rely on a '/'.
	subDir = entryName.substring(0, posLastSlash);
	entryName = entryName.substring(posLastSlash + 1);

	// Das Eingabe Verzeichnis und den Namen der index Datei
	// trennen
	posLastSlash = subDir.lastIndexOf("/");
	// The lookup runs before subDir is shortened, so it resolves the entry's own directory,
	// absolute from the class path root.
	jarDirURL = loader.getClass().getResource('/' + subDir);
	subDirName = subDir.substring(posLastSlash + 1);
	subDir = subDir.substring(0, posLastSlash);

	if (jarDirURL == null) {
	    throw new IOException("Directory not found: /"
				  + subDir);
	}

	// Platform separators are used only for the file system path; the resource lookup above needs
	// '/'.
	subDir = subDir.replace( '/', File.separatorChar );
	String targetPath  = baseDir + File.separatorChar + subDir;
	target  = new File( targetPath );

	// create directory if not exists
	if (!target.exists() ) {
	    // Nonexistent dir
	    if (!target.mkdirs()) {
		// If the subdirectory cannot be created, files go straight into the temp directory.
		System.err.println("cannot create " + targetPath
				   + " set to " + baseDir);
		target = new File( baseDir );
	    }
	}
	copyArchivDirectory(jarDirURL, target);
	// Built by plain concatenation, so the path's own separators appear in the URL as they are.
	String indexPath = "file:///" + target.getAbsolutePath()
	    + File.separatorChar
	    + subDirName
	    + File.separatorChar
	    + entryName;
	// A malformed URL leaves retVal null, so callers get null rather than an exception.
	try {
	    retVal = new URL(indexPath);
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	}
	return retVal;
    }

    /**
     * copy the directory as URL pointing to the jar file
     * into target directory.
     * @param source java jar directory url
     * @param target target of the directory
     * @throws IOException when the jar cannot be read or an entry cannot be copied
     */
    public static void copyArchivDirectory(URL source, File target) throws IOException {

	// check directory

	if (target == null  || !target.isDirectory()) {
	    throw new IllegalArgumentException("Target "
					       + "must be a directory: "
					       + target);
	}

	JarFile jarFile  = null;
	JarEntry jarEntry = null;
	String   jarEntryName = null;

	String  targetPath = target.getAbsolutePath();
	String resource   = source.toString();
	// Example: "jar:file:/C:/app/app.jar!/help/de" gives jarFileName "C:\app\app.jar" (on Unix
	// "jar:file:/app/app.jar!/help/de" gives "/app/app.jar") and jarDirectory "help/de/". A "!/"
	// must follow the jar name.
	int posFirstSlash = resource.indexOf('/') + 1;

	// cut everything up to the first slash, e.g. "jar:file:/"
	String inputFileName = resource.substring(posFirstSlash);

	// split jar file name and directory name inside the file; the jar's name is the path of
	// its file: URL between "jar:" and "!"
	int posJar = inputFileName.indexOf("!");
	String jarFileName = new File(URI.create(resource.substring(4, resource.indexOf('!')))).getPath();
	// Skips "!/" and appends '/', because directory entries in a jar end with a slash.
	String jarDirectory = inputFileName.substring(posJar + 2)
	    + "/";

	try {

	    // open jar file name a JarFile
	    System.out.println("try new JarFile(" + jarFileName
			       + ")");
	    jarFile  = new JarFile(jarFileName);
	    jarEntry = jarFile.getJarEntry(jarDirectory);

	    if (jarEntry == null) {
		throw new IllegalArgumentException("Entry"
						   + " doesn´t exists! "
						   + "directory: "
						   + resource);

	    } else if (!jarEntry.isDirectory()) {
		throw new IllegalArgumentException("Source "
						   + "must be a directory: "
						   + resource);
	    } else {

		Enumeration<JarEntry>entries = jarFile.entries();
		while ( entries.hasMoreElements() ) {

		    // check next entry in jar file
		    jarEntry = entries.nextElement();
		    jarEntryName = jarEntry.getName();

		    // Only the entries below jarDirectory are copied.
		    if (jarEntryName.startsWith(jarDirectory)) {

			// create directory inside target directory
			// if not exists!
			if (jarEntry.isDirectory()) {
			    String dirName = createDirName(targetPath,
							   jarEntryName,
							   jarDirectory);
			    File dir = new File(dirName);

			    if (!dir.exists()) {
				// does not exists
				dir.mkdirs();

			    } else if (dir.exists() && !dir.isDirectory()) {
				// A plain file in the place of a directory ends the whole copy through the catch
				// below, which passes the error on.
				throw new IOException("Cannot create directory: "
						      + dirName);
			    } // else dir allready exists.
			} else {
			    String fileName = createFileName(targetPath,
							     jarEntryName,
							     jarDirectory);
			    copyFile(jarFile, jarEntry, fileName);
			}
		    }  // else other Dir or file
		} // while (enumeration)
	    }
	} catch (IOException e) {
	    // An IOException stops the loop and goes to the caller; files copied so far stay in place.
	    System.out.println("IOException caught: "
			       + jarFileName);
	    e.printStackTrace();
	    throw e;
	} finally {
	    if (jarFile != null) {
		jarFile.close();
	    }
	}
    }

    /**
     * creates a complete dirname Subdirectory name inside target
     * directory + jar Manifest Path
     * @param targetPath full path name of target
     * @param jarEntryName full path name of jar entry
     * @param jarDirectory name of a jar manifest Path
     * @return full path of the new sub directory name
     */
    public static String createDirName(String targetPath,
				String jarEntryName,
				String jarDirectory) {

	String retVal = null;
	// Cuts at the slash before jarDirectory's last segment and drops the entry's trailing '/'.
	// Example: "help/de/" with "help/de/img/" gives "de/img", so tempDir/help/de/img.
	int posLastSlash = jarDirectory.substring(0,jarDirectory.length()-1).lastIndexOf("/");
	String subDirName = jarEntryName.substring(posLastSlash + 1,
						   jarEntryName.length() - 1);

	// Unix separator with respect to target…
	subDirName = subDirName.replace( '/', File.separatorChar );

	retVal = targetPath + File.separatorChar + subDirName;
	return retVal;
    }

    /**
     * creates the full target file name for a jar entry
     * @param targetPath full path of target
     * @param jarEntryName full path of jarentry
     * @param jarDirectory name of jar manifest
     * @return full path of the file
     */
    public static String createFileName(String targetPath,
				 String jarEntryName,
				 String jarDirectory) {

	String retVal = null;
	// cut off filename from jar entry
	int posLastSlash = jarEntryName.lastIndexOf("/");
	// Passes the entry's directory including its trailing '/', which createDirName drops. Example:
	// "help/de/a.html" gives target/de/a.html.
	String subDirName = createDirName(targetPath,
					  jarEntryName.substring(0, posLastSlash + 1),
					  jarDirectory);
	String fileName = jarEntryName.substring(posLastSlash + 1);
	retVal = subDirName + File.separatorChar + fileName;
	return retVal;
    }

    /**
     * copies a bufferd file from jar file to target
     * @param jarFile source jar
     * @param jarEntry source
     * @param fileName target
     * @throws IOException when the entry cannot be read or the file cannot be written
     */
    public static void copyFile(JarFile jarFile, JarEntry jarEntry, String fileName) throws IOException {

	OutputStream out = null;
	BufferedOutputStream bufferedOut = null;
	InputStream in = null;
	BufferedInputStream   bufferedIn  = null;
	try {
	    // Overwrites an existing file. The parent directory must already exist. Errors are printed
	    // and passed on; both streams are closed either way.
	    out = new FileOutputStream(fileName);
	    bufferedOut = new BufferedOutputStream(out);
	    in  = jarFile.getInputStream(jarEntry);
	    bufferedIn   = new BufferedInputStream( in );

	    int c = 0;
	    while( ( c = bufferedIn.read() ) != -1 ) {
		bufferedOut.write(c);
	    }
	    bufferedOut.flush();
	    bufferedOut.close();
	    bufferedIn.close();
	} catch (FileNotFoundException e2) {
	    e2.printStackTrace();
	    throw e2;
	} catch (IOException e1) {
	    e1.printStackTrace();
	    throw e1;
	} finally {
	    if (in != null) {
		in.close();
	    }
	    if (out != null) {
		out.close();
	    }
	}
    }

    /**
     * returns the directory name to write local files
     * @return full path of the directory
     */
    public static String getTempDir() {
	// fall back to the user home directory
	String tempDir = System.getProperty("user.home");

	try {
	    // The temp file is created only to find the default temp directory, and it is deleted at
	    // exit. If creation fails, user.home stays.
	    File tempFile = File.createTempFile("Sodukohelp", "tmp");
	    tempFile.deleteOnExit();
	    String tempFileName = tempFile.getAbsolutePath();

	    // remove file name from complete path
	    int posLastSlash = tempFileName.lastIndexOf(File.separatorChar);
	    tempDir = tempFileName.substring(0, posLastSlash);

	} catch (IOException e) {
	    e.printStackTrace();
	}
	return tempDir;
    }

}
