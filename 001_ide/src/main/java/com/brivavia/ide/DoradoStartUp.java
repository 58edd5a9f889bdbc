/*
 * Runs once at workbench early startup. It prints a console banner, then has DoradoSplash swap the
 * Eclipse splash image according to the user's preference, then makes sure the m2e archetype
 * catalog file lists a remote catalog described as "Dorado". When that entry is added, the file is
 * rewritten in place and the m2e runtime manager is reset. Both steps rely on the static Activator
 * instance set in Activator.start. existSpalashFolder is a separate check against the
 * installation's splash folder.
 */
package com.brivavia.ide;

import com.brivavia.ide.common.util.LogUtil;
import com.brivavia.ide.splash.DoradoSplash;

import java.io.File;
import java.io.FilenameFilter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.Platform;
import org.eclipse.m2e.core.MavenPlugin;
import org.eclipse.ui.IStartup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @see IStartup
 * 
 */
public class DoradoStartUp implements IStartup {
	private static final String MAVEN_PLUGIN_ID = "org.eclipse.m2e.core";
	/**
	 * Extensions are compared without the dot and case-sensitively by ArrayUtils.contains, so
	 * "logo.png" matches and "logo.PNG" does not.
	 */
	public static String[] imageFileExtensionName = new String[] { "bmp","gif","png","jpg" };
	/**
	 * this method will be executed when Eclipse starts up. Do all the things
	 * here when startup.
	 */
	public void earlyStartup() {
		// Splash and catalog steps share one try block, so an exception in the splash step skips
		// the catalog update; either failure is only printed and never reaches the workbench.
		try {
			System.out.println("+-----------------------------------+");
			System.out.println("| Hello Dorado!:)                   |");
			System.out.println("|    ____                   ______  |");
			System.out.println("|   / __ `__________  __   / __  /  |");
			System.out.println("|  / / / /__ /___/__`/ _` / / / /   |");
			System.out.println("| / /_/ //_///  //_// /_// /_/ /    |");
			System.out.println("| \\____//__//   \\__,\\___/_____/    |");
			System.out.println("+------------------------------------------+");
			System.out.println("           O");
			System.out.println("            O    ^__^");
			System.out.println("             o   (oo)\\_______");
			System.out.println("                 (__)\\       )\\/\\");
			System.out.println("                      ||-----||");
			System.out.println("                      ||     ||");
			DoradoSplash.showDoradoSplash();
			updateMavenArchetype();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateMavenArchetype() throws Exception {
		// Needs Activator.start to have run already, because getDefault returns null before that
		// and the next line would then throw.
		Activator activator = Activator.getDefault();
		File localFile = activator.getStateLocation().toFile();
		String filePath = localFile.getAbsolutePath();
		// The state location ends in the plug-in id, and cutting it off gives the shared plug-ins
		// folder. Example: ".../.plugins/com.brivavia.ide" loses 13 characters and becomes
		// ".../.plugins/org.eclipse.m2e.core/archetypesInfo.xml".
		filePath = filePath.substring(0, filePath.length()
				- Activator.PLUGIN_ID.length());
		filePath += DoradoStartUp.MAVEN_PLUGIN_ID + File.separator
				+ "archetypesInfo.xml";
		File archetypesFile = new File(filePath);
		// When the catalog file is absent the method does nothing; it never creates the file.
		if (!archetypesFile.exists()) {
			return;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are turned off, so parsing the catalog does not
		// pull in content from files or URLs named by entity declarations.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docbuilder;
		docbuilder = factory.newDocumentBuilder();
		Document doc = docbuilder.parse(new File(filePath));
		Element root = doc.getDocumentElement();
		NodeList catalogList = root.getElementsByTagName("catalog");
		Node catalogDorado = null;
		// Stops at the first catalog whose description is exactly "Dorado", matched
		// case-sensitively. An existing entry is left unchanged even if its location differs from
		// the one written below.
		for (int i = 0; i < catalogList.getLength(); i++) {
			Node catalogNode = catalogList.item(i);
			String description = ((Element) catalogNode)
					.getAttribute("description");
			if ("Dorado".equals(description)) {
				catalogDorado = catalogNode;
				break;
			}
		}
		if (catalogDorado == null) {
			LogUtil.logInfo("create dorado archetype");
			Element element = doc.createElement("catalog");
			element.setAttribute("type", "remote");
			element.setAttribute("location",
					"http://nexus.example/content/repositories/dorado_releases/archetype-catalog.xml");
			element.setAttribute("description", "Dorado");
			element.setAttribute("enabled", "true");
			root.appendChild(element);
			// A transformer with no stylesheet serialises the whole modified document back over
			// the same file, replacing its earlier content.
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer;
			transformer = tFactory.newTransformer();
			Source source = new DOMSource(doc);
			Result result = new StreamResult(archetypesFile);
			transformer.transform(source, result);
			LogUtil.logInfo("reset maven runtime");
			// Only runs after the file has been written, and only when an entry was added, so
			// startups that find the entry already present skip the reset.
			MavenPlugin.getMavenRuntimeManager().reset();

		}
	}

	/**
	 * Returns true only when the installation's splash directory exists and holds at least one
	 * file whose extension is in imageFileExtensionName; hidden files count here.
	 */
	public boolean existSpalashFolder(){
		File folder = null;
		String platFormHomePath = Platform.getInstallLocation().getURL().getPath();
		try {
			folder = new File(platFormHomePath+File.separator+"splash");
			// isDirectory is false both for a missing path and for a plain file named splash, and
			// both cases give false.
			if(folder.isDirectory()){
				File[] files = folder.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if(ArrayUtils.contains(imageFileExtensionName, FilenameUtils.getExtension(name))){
							return true;
						}
						return false;
					}
				});
				// An empty array, such as a folder holding only "readme.txt", gives false.
				if(files.length<1){
					return false;
				}
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			// Any exception, for example from resolving the install location, is printed and
			// reported as false.
			e.printStackTrace();
			return false;
		}
	}

}
