/*
 * The component librarian. It loads factories from jars, keeps project variables and plug-in
 * paths, and on startCataloging searches the plug-in paths, putting the cards the discoverable
 * factories make of each file into its catalog.
 */
package com.torrazo.sopclibrary.conan;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.ILibrarian;
import com.torrazo.sopcmodel.extensions.ICatalogCardFactory2;
import com.torrazo.sopcmodel.util.MessageUtils;
import com.torrazo.utilities.AltConsole;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Conan extends Analyzer implements ILibrarian {

	/** The project variables, by name, which plug-in paths name as ${NAME}. */
	private final Map<String, String> projectVariables = new LinkedHashMap<String, String>();
	/** The plug-in paths, in the order added, each with the reason it was added. */
	private final Map<String, Object> pluginPaths = new LinkedHashMap<String, Object>();
	/** The catalog. */
	private final List<ICatalogCard> catalogCards = new ArrayList<ICatalogCard>();

	/**
	 * @return a new librarian with no factories, plug-in paths or cards.
	 */
	public static Conan create() {
		return new Conan();
	}

	/**
	 * Add the factories of each jar that the path names. The last part of the path may be a glob,
	 * such as *.jar; a path that matches no file adds nothing.
	 * @param path a jar file, or a glob of jar files.
	 * @param logger the logger.
	 */
	public void addFactories(String path, IMessageLogger logger) {
		File pattern = new File(path).getAbsoluteFile();
		File directory = pattern.getParentFile();
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		try (DirectoryStream<Path> jars = Files.newDirectoryStream(directory.toPath(), pattern.getName())) {
			for (Path jar : jars) {
				ClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, Conan.class.getClassLoader());
				for (ICatalogCardFactory2 factory : ServiceLoader.load(ICatalogCardFactory2.class, loader)) {
					addFactory(factory);
				}
			}
		} catch (IOException e) {
			warn(logger, e);
		}
	}

	/**
	 * @param name the variable name, named in plug-in paths as ${name}.
	 * @param value its value; a null value is not expanded.
	 */
	public void setProjectVariable(String name, String value) {
		projectVariables.put(name, value);
	}

	/**
	 * @param path a directory, file or .ipx index to catalog; it may name project variables.
	 * @param reason why the path was added, shown in verbose output.
	 */
	public void addPluginPath(String path, Object reason) {
		pluginPaths.put(path, reason);
	}

	/**
	 * @param card a card to put in the catalog.
	 */
	public void addCatalogCard(ICatalogCard card) {
		catalogCards.add(card);
	}

	/**
	 * @return a copy of the catalog.
	 */
	public List<ICatalogCard> getCatalogCards() {
		return new ArrayList<ICatalogCard>(catalogCards);
	}

	/**
	 * Catalog every plug-in path, in the order added.
	 * @param logger the logger.
	 */
	public void startCataloging(IMessageLogger logger) {
		for (Map.Entry<String, Object> pluginPath : pluginPaths.entrySet()) {
			catalogPath(expand(pluginPath.getKey()), pluginPath.getValue(), logger);
		}
	}

	/**
	 * @param path a path naming project variables as ${NAME}.
	 * @return the path with the variables replaced by their values.
	 */
	private String expand(String path) {
		for (Map.Entry<String, String> variable : projectVariables.entrySet()) {
			if (variable.getValue() != null) {
				path = path.replace("${" + variable.getKey() + "}", variable.getValue());
			}
		}
		return path;
	}

	/**
	 * Catalog one plug-in path: an .ipx file is read as an index, anything else is searched.
	 */
	private void catalogPath(String path, Object reason, IMessageLogger logger) {
		AltConsole.println(3, "Plug-in path " + path + " (" + reason + ")");
		File file = new File(path);
		if (file.isFile() && path.endsWith(".ipx")) {
			readIpx(file, logger);
		} else {
			catalogFile(file, logger);
		}
	}

	/**
	 * Catalog every <path path="..."/> an .ipx index names; relative paths are taken against the
	 * index's folder.
	 */
	private void readIpx(File ipx, IMessageLogger logger) {
		try {
			NodeList paths = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ipx).getElementsByTagName("path");
			for (int i = 0; i < paths.getLength(); i++) {
				File file = new File(expand(((Element)paths.item(i)).getAttribute("path")));
				if (!file.isAbsolute()) {
					file = new File(ipx.getParentFile(), file.getPath());
				}
				catalogPath(file.getPath(), ipx, logger);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			warn(logger, e);
		}
	}

	/**
	 * Catalog a file, or each file below a directory, in name order; a missing path is skipped.
	 */
	private void catalogFile(File file, IMessageLogger logger) {
		File[] children = file.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				catalogFile(child, logger);
			}
		} else if (file.isFile()) {
			for (ICatalogCard card : analyse(file, true, logger)) {
				AltConsole.println(3, "  found " + card.getName() + " in " + file);
				addCatalogCard(card);
			}
		}
	}

	/**
	 * Report an exception as a warning.
	 */
	private void warn(IMessageLogger logger, Exception e) {
		MessageUtils.warningF(logger, this, EMessageID.Other, "{0}", new Object[] { e });
	}
}
