/*
 * Builds an Equinox config.ini for a plugins folder: reads each jar's or folder's symbolic name,
 * keeps org.eclipse.osgi as the framework and lists every other bundle as a reference entry, then
 * writes the file under configuration. Files are sorted first so the list comes out the same on
 * every run, and the branding bundle also gets a splash.bmp made from its PNG.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import javax.imageio.ImageIO;

/**
 * Writes ECLIPSE/configuration/config.ini listing every bundle (jar or folder) in ECLIPSE/plugins, with the start
 * levels an SDK's bundles.info gives. Run as `java GenConfig.java ECLIPSE` by the runtime module.
 */
public class GenConfig {
	static final Map<String, String> START = Map.of("org.eclipse.equinox.common", "@2:start", "org.apache.felix.scr",
			"@2:start", "org.eclipse.equinox.event", "@2:start", "org.eclipse.core.runtime", "@start");

	static String bsn(File f) throws Exception {
		Manifest mf;
		if (f.isDirectory()) {
			try (InputStream in = new FileInputStream(new File(f, "META-INF/MANIFEST.MF"))) {
				mf = new Manifest(in);
			}
		} else {
			try (JarFile jar = new JarFile(f)) {
				mf = jar.getManifest();
			}
		}
		// The header may carry directives after ';', so "org.eclipse.ui; singleton:=true" gives
		// "org.eclipse.ui".
		String v = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
		return v == null ? null : v.split(";")[0].trim();
	}

	public static void main(String[] args) throws Exception {
		File eclipse = new File(args[0]), plugins = new File(eclipse, "plugins");
		String framework = null;
		List<String> entries = new ArrayList<>();
		File[] files = plugins.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			// Plain files other than jars, such as notes, are skipped.
			if (!f.isDirectory() && !f.getName().endsWith(".jar"))
				continue;
			String b = bsn(f);
			// A jar or folder without a symbolic name stops the whole run.
			if (b == null)
				throw new IllegalStateException("not a bundle: " + f);
			if (b.equals("org.eclipse.osgi")) {
				framework = f.getName();
				continue;
			}
			if (b.equals("org.eclipse.platform"))
				splashBmp(f);
			// Entries name files relative to the plugins folder through reference:file.
			entries.add("reference:file:" + f.getName() + START.getOrDefault(b, ""));
		}
		// Bundles are joined with a comma, a backslash and a new line, so each sits on its own
		// continued line of the properties file.
		String ini = String.join("\n", "# Eclipse 4.27 IDE runtime assembled from Maven Central (written by GenConfig.java)",
				"osgi.framework=file:plugins/" + framework, "osgi.bundles=" + String.join(",\\\n  ", entries),
				"osgi.bundles.defaultStartLevel=4", "osgi.configuration.cascaded=false",
				"osgi.splashPath=platform:/base/plugins/org.eclipse.platform_4.27.0",
				"eclipse.application=org.eclipse.ui.ide.workbench", "eclipse.ignoreApp=false",
				"osgi.instance.area.default=@user.home/workspace") + "\n";
		File cfg = new File(eclipse, "configuration");
		cfg.mkdirs();
		Files.writeString(new File(cfg, "config.ini").toPath(), ini);
		System.out.println("config.ini: framework " + framework + ", bundles " + entries.size());
	}

	/** 4.27's branding bundle ships splash.png only; the launcher-era splash.bmp beside it is the file the IDE rewrites. */
	static void splashBmp(File dir) throws Exception {
		File png = new File(dir, "splash.png"), bmp = new File(dir, "splash.bmp");
		// Only for an unpacked folder, and only once: an existing splash.bmp is kept.
		if (!dir.isDirectory() || bmp.exists() || !png.exists())
			return;
		BufferedImage src = ImageIO.read(png);
		// Drawing onto an RGB image drops any alpha channel before the BMP is written.
		BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(src, 0, 0, null);
		ImageIO.write(rgb, "BMP", bmp);
	}
}
