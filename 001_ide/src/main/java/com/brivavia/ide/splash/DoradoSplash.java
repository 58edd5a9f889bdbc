/*
 * Picks a splash image, converts it to BMP and writes it over the splash.bmp inside the
 * org.eclipse.platform bundle. The "splashType" preference chooses the source. "random" takes any
 * image from the installation's splash folder, or from this plug-in's bundled splash folder if the
 * first is missing. "default" takes the bundled splash.bmp. "fixed" leaves the current splash
 * alone. The first lookup of the target also saves a one-time backup copy beside it.
 * getSpecialDorado7SplashFile stitches strips of several candidate images into one temporary BMP.
 */
package com.brivavia.ide.splash;

import com.brivavia.ide.common.Activator;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageLoader;
import org.osgi.framework.Bundle;

public class DoradoSplash {
	public static String ECLIPSE_PLATFORM_ID = "org.eclipse.platform";
	public static File eclipseSplashFile;
	public static String[] LUCK_NUMBERS = new String[] {"3","28","5","10"};
	public static String[] imageFileExtensionName = new String[] { "bmp","gif","png","jpg" };
	private static final String DEFAULT_SPLASH = "splash.bmp";
	private static final String DEFAULT_SPLASH_PATH = "splash";

	public static void showDoradoSplash() {
		File doradoSplashFile = null;
		String splashType = Activator.getDefault().getPreferenceStore().getString("splashType");
		// Any other value, such as an empty string, leaves doradoSplashFile null, so nothing is
		// copied.
		if(splashType.equals("random")){
				doradoSplashFile = getRandomDorado7SplashFile();
		}else if(splashType.equals("default")){
			doradoSplashFile = getDoradoDefaultSplashFile();
		}else if(splashType.equals("fixed")){
			return;
		}
		if (doradoSplashFile != null) {
			copyToBmp(doradoSplashFile, getEclipseSplashFile());
		}
	}

	/**
	 * True only when every entry of LUCK_NUMBERS occurs in the current millisecond time after its
	 * first digit. For example "1728351000000" holds "28" at index 2, "3" at 4, "5" at 5 and "10"
	 * at 6, so all four hit.
	 */
	private static boolean isLadyLuck() {
		long magicNumber = System.currentTimeMillis();
		boolean isLadyLuck = false;
		int luckTotal = LUCK_NUMBERS.length;
		int luckHits = 0;
		for (String luckNumber : LUCK_NUMBERS) {
			if (String.valueOf(magicNumber).indexOf(luckNumber)>0) {
				luckHits++;
			}
		}
		if (luckHits == luckTotal) {
			isLadyLuck = true;
		}
		return isLadyLuck;
	}

	/**
	 * The resolved file is cached in a static field, so later calls skip bundle lookup. The result
	 * is null when the bundle, its entry or the file on disk is missing.
	 */
	public static File getEclipseSplashFile() {
		if (eclipseSplashFile == null) {
			try {
				Bundle bundle = Platform.getBundle(ECLIPSE_PLATFORM_ID);
				if (bundle != null) {
					URL splashEntry = bundle.getEntry(DEFAULT_SPLASH);
					if (splashEntry != null) {
						URL resolvedSplashEntry = FileLocator
								.resolve(splashEntry);
						if (resolvedSplashEntry != null) {
							File file = new File(resolvedSplashEntry.getFile());
							if (file.exists()) {
								// The field must be set before the backup is requested, because
								// getEclipseSplashBackupFile calls back into this method; if the
								// field were still null, the call would run the lookup again.
								eclipseSplashFile = file;
								File backup = getEclipseSplashBackupFile();
								// The backup is written only once, so later runs keep the image
								// that was there before the first replacement.
								if (!backup.exists()) {
									try {
										copyFile(file, backup);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return eclipseSplashFile;
	}

	/**
	 * Conversion goes through a temporary file, so dest is only touched once a readable BMP
	 * exists.
	 */
	public static void copyToBmp(File src, File dest) {
		try {
			File srcFile = copyToBmpFile(src);
			FileUtils.copyFile(srcFile, dest);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * SWT's ImageLoader decodes any format it supports and re-encodes it as BMP into a temporary
	 * file removed when the JVM exits.
	 */
	private static File copyToBmpFile(File src) throws IOException,
			FileNotFoundException {
		File tmpFile = File.createTempFile("doradosplash", "");
		tmpFile.deleteOnExit();
		InputStream is = null;
		OutputStream os = null;
		ImageLoader imageLoader = new ImageLoader();
		try {
			is = new BufferedInputStream(new FileInputStream(src));
			os = new BufferedOutputStream(new FileOutputStream(tmpFile));
			imageLoader.load(is);
			imageLoader.save(os, SWT.IMAGE_BMP);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		Exception reloadEx = null;
		InputStream in = null;
		// The temporary BMP is decoded again as a check. Any failure is rethrown as
		// RuntimeException, so a broken conversion never gets copied over the splash.
		try {
			in = new BufferedInputStream(new FileInputStream(tmpFile));
			imageLoader.load(in);
			in.close();
		} catch (Exception e) {
			reloadEx = e;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (reloadEx != null) {
			throw new RuntimeException(reloadEx);
		}
		return tmpFile;
	}

	/**
	 * Returns one regular file from the folder chosen with a time-seeded Random, or null when the
	 * folder holds no files.
	 */
	private static File getRandomFile(File folder) {
		List<File> files = new ArrayList<File>();
		for (File file : folder.listFiles()) {
			if (file.isFile()) {
				files.add(file);
			}
		}
		File randomFile = files.isEmpty() ? null : files.get(new Random(
				System.currentTimeMillis()).nextInt(files.size()));
		return randomFile;
	}

	public static File getRandomDorado7SplashFile() {
		File randomFile = null;
		try {
			// Returns null when there are no candidates, or when listing them throws.
			List<File> files = getRandomDoradoSplashImageFiles();
			randomFile = files.isEmpty() ? null : files.get(new Random(
					System.currentTimeMillis()).nextInt(files.size()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return randomFile;
	}

	/**
	 * Image files in the installation's splash folder, or the bundled ones
	 * when that folder does not exist.
	 */
	 private static List<File> getRandomDoradoSplashImageFiles() {
		 File folder = null;
		 List<File> files = new ArrayList<File>();
		String platFormHomePath = Platform.getInstallLocation().getURL().getPath();
		try {
			folder = new File(platFormHomePath+File.separator+"splash");
			// When the folder exists but contains no images, the list stays empty and the bundled
			// images are not used as a fallback.
			if(folder.exists()){
				for (File file : folder.listFiles()) {
					if(file.isFile()){
						// Hidden files are skipped, so OS metadata files such as dot-files never
						// become a splash candidate.
						if(file.isHidden()){
							continue;
						}else{
							if(ArrayUtils.contains(imageFileExtensionName, FilenameUtils.getExtension(file.getName()))){
									files.add(file);
								}
						}
					}
				}
			}else{
				files = getDoradoSplashImageFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Returns the bundled image named exactly splash.bmp, or null if it is absent or the listing
	 * fails.
	 */
	public static File getDoradoDefaultSplashFile() {
		File file = null;
		try {
			List<File> files = getDoradoSplashImageFiles();
			for (File splashFile : files) {
				if (splashFile.getName().equals(DEFAULT_SPLASH)) {
					file = splashFile;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * dorado7\splash image files
	 */
	private static List<File> getDoradoSplashImageFiles() {
		URL url = FileLocator.find(Platform.getBundle("com.brivavia.ide"),
				new Path(DEFAULT_SPLASH_PATH), null);
		File folder = null;
		List<File> files = new ArrayList<File>();
		try {
			// FileLocator.toFileURL yields a file system location even when the bundle is packed,
			// which lets listFiles work on the folder.
			folder = new File(FileLocator.toFileURL(url).getPath());
			for (File file : folder.listFiles()) {
				if (file.isFile()) {
					if(file.isHidden()){
						continue;
					}else{
						if(ArrayUtils.contains(imageFileExtensionName, FilenameUtils.getExtension(file.getName()))){
							files.add(file);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * A random flag picks vertical strips (horizontal true) or horizontal bands. Strip size comes
	 * from the first image and the candidate count. Each image i gives strip i of itself at the
	 * same offset in the result.
	 */
	public static File getSpecialDorado7SplashFile() {
		File sepcialFile = null;
		float sliceImageSize = 0F;
		final boolean isHorizontal = new Random().nextBoolean();
		try {
			List<File> files = getRandomDoradoSplashImageFiles();
			BufferedImage specialmage = null;
			Graphics gc = null;
			for (int i = 0; i < files.size(); i++) {
				BufferedImage bufferedImage = ImageIO.read(files.get(i));
				int imageWidth = bufferedImage.getWidth();
				int imageHeight = bufferedImage.getHeight();
				if (sliceImageSize == 0) {
					if (isHorizontal) {
						// With 3 images and a first image 500 pixels wide, strips are 166.67 wide.
						// They are truncated to 166, so the result is 498 wide and image i fills x
						// from i*166.
						sliceImageSize = (float) imageWidth / files.size();
						int specialImageWidth = (int) sliceImageSize
								* files.size();
						specialmage = new BufferedImage(specialImageWidth,
								imageHeight, BufferedImage.TYPE_INT_RGB);
					} else {
						sliceImageSize = (float) imageHeight / files.size();
						int specialImageHeight = (int) sliceImageSize
								* files.size();
						// Truncation can leave the result shorter than the first image, so its
						// height is raised back to the image height. For 3 images 400 high, bands
						// are 133 high, 399 in all, and the result is 400 high.
						if (specialImageHeight < imageHeight) {
							specialImageHeight = imageHeight;
						}
						specialmage = new BufferedImage(imageWidth,
								specialImageHeight, BufferedImage.TYPE_INT_RGB);
					}
				}
				if (isHorizontal) {
					CropImageFilter cropImageFilter = new CropImageFilter(i
							* (int) sliceImageSize, 0, (int) sliceImageSize,
							imageHeight);
					Image image = Toolkit.getDefaultToolkit().createImage(
							new FilteredImageSource(
									bufferedImage.getSource(),
									cropImageFilter));
					gc = specialmage.getGraphics();
					// The strip is drawn into the target rectangle, so a later image whose size
					// differs from the first is cropped by its own height or width and scaled into
					// that rectangle.
					gc.drawImage(image, i * (int) sliceImageSize, 0,
							(int) sliceImageSize, imageHeight, null);
				} else {
					CropImageFilter cropImageFilter = new CropImageFilter(0, i
							* (int) sliceImageSize, imageWidth,
							(int) sliceImageSize);
					Image image = Toolkit.getDefaultToolkit().createImage(
							new FilteredImageSource(
									bufferedImage.getSource(),
									cropImageFilter));
					gc = specialmage.getGraphics();
					gc.drawImage(image, 0, i * (int) sliceImageSize, imageWidth,
							(int) sliceImageSize, null);
				}
			}
			sepcialFile = File.createTempFile("doradoSepcialSplash", "");
			sepcialFile.deleteOnExit();
			// The result is written as BMP to a temporary file removed on JVM exit. Only
			// IOException is caught, and then null is returned.
			ImageIO.write(specialmage, "BMP", sepcialFile);
			if (gc != null) {
				gc.dispose();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sepcialFile;
	}

	/**
	 * Lives in the same folder as the Eclipse splash, so this throws if getEclipseSplashFile
	 * returns null.
	 */
	public static File getEclipseSplashBackupFile() {
		return new File(getEclipseSplashFile().getParentFile(),
				"original-eclipse-splash" + ".bmp");
	}

	/**
	 * Failures are wrapped in RuntimeException. The second close in finally covers the case where
	 * copy throws before the explicit closes run.
	 */
	public static void copyFile(File src, File dest) {
		InputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new BufferedInputStream(new FileInputStream(src));
			fos = new BufferedOutputStream(new FileOutputStream(
					dest));
			copy(fis, fos);
			fis.close();
			fos.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies through a 4096-byte buffer until read returns -1. It leaves both streams open, so
	 * closing them is the caller's job.
	 */
	public static void copy(InputStream in, OutputStream out) {
		try {
			byte[] bytes = new byte[4096];
			int nRead = in.read(bytes);
			while (nRead > -1) {
				out.write(bytes, 0, nRead);
				nRead = in.read(bytes);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
