/*
 * Tests of the librarian utilities, run through LibrarianUtils as a caller uses it.
 */
package com.torrazo.sopcplatform.librarian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.extensions.ICatalogCardFactory2;
import com.torrazo.utilities.AltConsole;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test gets a new instance, so the temporary folder and the warning list start empty every
 * time; AltConsole's level is process-wide, which is why the test that changes it restores it in a
 * finally block.
 */
public class LibrarianUtilsTest {

	/** A factory that the test's jar names; it reads no file. */
	public static class ExtraFactory implements ICatalogCardFactory2 {
		/**
		 * Returning null makes Analyzer.analyse skip this factory for every file, so the tests
		 * only see whether it is registered and whether it is discoverable.
		 */
		public Collection<ICatalogCard> createCatalogCards(File file, IMessageLogger logger) {
			return null;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The warnings logged. */
	private final List<String> warnings = new ArrayList<String>();
	/**
	 * Only the message text is kept; source and id are dropped, so tests count warnings and search
	 * them by factory name.
	 */
	private final IMessageLogger logger = new IMessageLogger() {
		public void logWarning(Object source, EMessageID id, String message) {
			warnings.add(message);
		}
	};

	@Test
	public void environmentVariableNamesAreTheSixInOrder() {
		// The lists are compared with equals, so both the order and the count of the six names are
		// checked.
		assertEquals(Arrays.asList("QUARTUS_ROOTDIR", "SOPC_KIT_NIOS2", "SOPC_KIT_NIOS2TEST", "SOPC_BUILDER_PATH", "IP_ROOTDIR", "MEGACORE_ROOT"),
				LibrarianUtils.getAllRelevantEnvironmentVariableNames());
	}

	@Test
	public void everyMessageHasText() {
		for (LibrarianUtilsMessages message : LibrarianUtilsMessages.values()) {
			// The constant's name is the failure message, so a failure shows which constant has
			// blank text.
			assertFalse(message.name(), message.toString().trim().isEmpty());
		}
	}

	@Test
	public void createLibrarian90CatalogsTheProjectIpxAndRestoresTheConsoleLevel() throws IOException {
		File project = project();
		int before = AltConsole.setMessageLevel(2);
		try {
			// Level 2 is set first, so the second setMessageLevel(2) below returns the level left
			// after creation; getting 2 back shows the verbose switch did not leave its own level
			// in force.
			Conan conan = LibrarianUtils.createLibrarian90(logger, "9.0", project.getPath(), "--librarian-verbose");
			// catalogFile sorts the ip folder as cpu_hw.tcl, old.qvar, sys.qsys; old.qvar adds no
			// card because QvarFactory is among the non-discoverable factories in the next test,
			// so the expected cards are LiveVariation, then cpu, then sys.
			assertEquals(Arrays.asList("LiveVariation", "cpu", "sys"), names(conan));
			assertEquals(2, AltConsole.setMessageLevel(2));
		} finally {
			AltConsole.setMessageLevel(before);
		}
	}

	@Test
	public void librarianPathCatalogsOnlyThatFolder() throws IOException {
		File project = project();
		write(new File(project, "other/extra_hw.tcl"), "");
		Conan conan = LibrarianUtils.createLibrarian90(logger, "9.0", project.getPath(), "--librarian-path=" + project + "/other");
		// Only "extra" follows LiveVariation, so the project's ip folder must not be catalogued
		// once a librarian path is given.
		assertEquals(Arrays.asList("LiveVariation", "extra"), names(conan));
	}

	@Test
	public void factoryJarIsRejectedByALaterStandardPathAndKeptBeforeIt() throws IOException {
		File jar = folder.newFile("extra.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("META-INF/services/" + ICatalogCardFactory2.class.getName()));
			out.write(ExtraFactory.class.getName().getBytes(StandardCharsets.UTF_8));
		}
		File project = folder.newFolder("empty");

		// With the jar listed before $, the test expects the jar's factory to be dropped, with
		// exactly one warning naming it.
		Conan rejecting = LibrarianUtils.createLibrarian90(logger, "9.0", project.getPath(), "--librarian-factory-path=" + jar + ",$");
		assertNull(rejecting.getFactoryInfo("ExtraFactory"));
		assertEquals(1, warnings.size());
		assertTrue(warnings.get(0), warnings.get(0).contains("ExtraFactory"));

		Map<String, Boolean> discoverable = new HashMap<String, Boolean>();
		for (Analyzer.FactoryInfo fi : rejecting.getFactoryInfos()) {
			discoverable.put(fi.getSimpleName(), fi.isDiscoverable());
		}
		Map<String, Boolean> approved = new HashMap<String, Boolean>();
		for (String name : new String[] { "TclModuleFactory", "LegacyFactory", "PresetFactory", "EmbeddedSwTclDriverFactory", "QsysFactory" }) {
			approved.put(name, true);
		}
		for (String name : new String[] { "QvarFactory", "MegaVariationFactory", "BeanElementFactory", "DDRLegacyFactory" }) {
			approved.put(name, false);
		}
		// Nine standard factories are expected: five discoverable and four asked only outside
		// discovery.
		assertEquals(approved, discoverable);

		Conan keeping = LibrarianUtils.createLibrarian90(logger, "9.0", project.getPath(), "--librarian-factory-path=$," + jar);
		assertTrue(keeping.getFactoryInfo("ExtraFactory").isDiscoverable());
		// With $ listed first, the nine standard factories plus ExtraFactory give 10.
		assertEquals(10, keeping.getFactoryInfos().size());
	}

	@Test
	public void addStandardSopcFactoriesTwiceReplacesThem() {
		Conan conan = Conan.create();
		LibrarianUtils.addStandardSopcFactories(conan, logger);
		LibrarianUtils.addStandardSopcFactories(conan, logger);
		// Nine, not 18: a second call must replace the standard factories, not add them again.
		assertEquals(9, conan.getFactoryInfos().size());
	}

	@Test
	public void readEnsembleGivesTheEnsembleOfAQsysFileOnly() throws IOException {
		File project = project();
		Conan conan = LibrarianUtils.createLibrarian90(logger, "9.0", project.getPath());
		assertEquals("sys", LibrarianUtils.readEnsemble(project + "/ip/sys.qsys", conan, logger).getName());
		// A Tcl component file yields a card but no ensemble, so null is expected.
		assertNull(LibrarianUtils.readEnsemble(project + "/ip/cpu_hw.tcl", conan, logger));
	}

	/**
	 * @return a project whose root_components.ipx names its ip folder, which holds a component, a
	 *         system and a variation.
	 */
	private File project() throws IOException {
		File project = folder.newFolder("project");
		// Conan.expand inserts nothing between the variable's value and "ip", so this path
		// resolves only if IP_PROJECTDIR's value ends in a separator.
		write(new File(project, "root_components.ipx"), "<library><path path=\"${IP_PROJECTDIR}ip\"/></library>");
		for (String name : new String[] { "cpu_hw.tcl", "sys.qsys", "old.qvar" }) {
			write(new File(project, "ip/" + name), "");
		}
		return project;
	}

	private static void write(File file, String text) throws IOException {
		// Creates ip/ or other/ as needed; an existing folder is fine, so the result is not
		// checked.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Names come out in the order cataloguing added the cards, which the assertions depend on.
	 */
	private static List<String> names(Conan conan) {
		List<String> names = new ArrayList<String>();
		for (ICatalogCard card : conan.getCatalogCards()) {
			names.add(card.getName());
		}
		return names;
	}
}
