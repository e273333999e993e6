import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Copies each resource listed in PARM_FILE, taken from beside these classes, into installPath.
 * Progress and errors are printed to System.out, which the caller may redirect.
 */
public class Install {
	protected String installPath = null;
	public Install() {
	}

	protected Vector filesToCopy = new Vector();

	public static final int PATH_OK = 0;

	public static final int DIR_NOT_EXIST = 1;

	public static final int PATH_IS_NOT_DIR = 2;

	/**
	 * Fichero que contiene una lista de recursos a instalar
	 * 
	 */
	public static final String PARM_FILE = "Installer.ini";

	/**
	 * Copia el recurso file al directorio outputPath. El recurso es relativo a
	 * donde están nuestros .class
	 * 
	 * Al outputPath se le añadirá la subpath de file.
	 * 
	 * @param outputPath
	 * @param file
	 * @return true si la copia se ha realizado sin errores
	 */
	protected boolean copyFile(String outputPath, String file) {
		boolean result = true;
		System.out.println("Copiando fichero: " + file);
		try {
			// Resolved the same way as Install.class itself. A null URL means the entry is not
			// packaged, and the copy counts as failed.
			URL url = this.getClass().getResource(file);
			if (url == null) {
				System.out.println("Error en copyFile. Fichero " + file + " no encontrado");
				return false;
			}
			BufferedInputStream in = new BufferedInputStream(url.openStream());
			// The target is outputPath followed directly by file, so outputPath needs the trailing
			// separator that setInstallPath adds.
			File outputFile = new File(outputPath + file);
			// A resource in a subfolder gets that subfolder under outputPath.
			outputFile.getParentFile().mkdirs();
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(
					outputFile));
			int c;
			while ((c = in.read()) != -1)
				out.write(c);
			in.close();
			out.close();
		} catch (Exception e) {
			System.out.println("Excepcion copyfile " + e);
			e.printStackTrace(System.out);
			result = false;
		}
		return result;
	}

	protected boolean readParms() {
		boolean result = true;
		System.out.println("Leyendo fichero de parámetros");
		try {
			// If PARM_FILE is not packaged, url is null, and the resulting exception makes this
			// return false.
			URL url = this.getClass().getResource(PARM_FILE);
			BufferedReader in = new BufferedReader(new InputStreamReader(url
					.openStream()));
			String s;
			while ((s = in.readLine()) != null) {
				// Blank lines are skipped. Other lines are kept untrimmed, so stray spaces become
				// part of the resource name. Entries are appended, and the list is not cleared
				// here.
				if (s.length() > 0)
					filesToCopy.add(s);
			}
			in.close();

		} catch (Exception e) {
			System.out.println("Excepcion leyendo parámetros " + e);
			e.printStackTrace(System.out);
			result = false;
		}
		return result;
	}

	/**
	 * Chequea la ruta de instalación.
	 * 
	 * Devuelve uno de estos valores
	 * 
	 * PATH_IS_NOT_DIR, si path no es un directorio PATH_OK si path es un
	 * directorio y existe
	 * DIR_NOT_EXIST si directorio no existe
	 * 
	 * @param path
	 * @return int
	 */
	protected int checkInstallPath(String path) {
		File f = new File(path);
		// An existing plain file gives PATH_IS_NOT_DIR.
		if (f.exists()) {
			if (f.isDirectory())
				return PATH_OK;
			else
				return PATH_IS_NOT_DIR;
		} else {
			return DIR_NOT_EXIST;
		}
	}

	protected boolean createDir(String path) {
		File f = new File(path);
		System.out.println("Creación directorio: " + f);
		// Returns false for any existing path, directory or not. mkdirs also creates missing
		// parent folders.
		if (f.exists())
			return false;
		else
			return f.mkdirs();
	}

	protected void setInstallPath(String path) {
		// For example, "C:\dir" becomes "C:\dir\" so that copyFile can append a resource name such
		// as "app.jar".
		installPath = path + File.separator;
		File f = new File(path);
		System.out.println("Install path es: " + f);
	}

	protected String getInstallPath() {
		return this.installPath;
	}

	public String getDefaultInstallPath() {
		return "C:\\Archivos de Programa\\jRabino";
	}

	/*
	 * Realiza la instalación
	 * 
	 * 
	 */
	public boolean install() {
		// Requires setInstallPath first. Stops at the first failed copy, and files already copied
		// stay in place.
		if (!readParms())
			return false;
		Enumeration e = this.filesToCopy.elements();
		String file;
		while (e.hasMoreElements()) {
			file = (String) e.nextElement();
			if (!copyFile(installPath, file)) {
				return false;
			}
		}
		System.out.println("Instalación terminada sin errores");
		return true;
	}

}
