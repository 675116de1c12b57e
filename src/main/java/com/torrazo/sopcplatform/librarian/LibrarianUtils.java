/*
 * Builds a Conan librarian from command-line switches, environment variables and a project
 * directory, and reads an ensemble back through any librarian. createLibrarian90 parses the
 * switches, defines the IP_GLOBALDIR, IP_PROJECTDIR and IP_USERDIR project variables, adds
 * factories and then plug-in paths, registers a built-in editable element class card, and only
 * then starts cataloging. A path token of "$" expands to the standard set:
 * addStandardFactoryPath90 adds Quartus jar factories plus the built-in SOPC factories, then keeps
 * only the approved ones. addStandardIpx adds at most one root IPX file. For the duration of
 * createLibrarian90 only, the verbose switch raises the AltConsole message level.
 */
package com.torrazo.sopcplatform.librarian;

import com.torrazo.embeddedsw.bsp.elements.tcl.EmbeddedSwTclDriverFactory;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.legacy.emulation.DDRLegacyFactory;
import com.torrazo.legacy.emulation.LegacyFactory;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.ILibrarian;
import com.torrazo.sopcdocument.variations.IEditableElementClassFactory;
import com.torrazo.sopcdocument.variations.LiveVariationElementClassFactory;
import com.torrazo.sopcfactories.BeanElementFactory;
import com.torrazo.sopcfactories.PresetFactory;
import com.torrazo.sopcfactories.QsysFactory;
import com.torrazo.sopcfactories.QvarFactory;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.components.ensemblehierarchy.EnsembleClass;
import com.torrazo.sopcmodel.components.tclmodule.MegaVariationFactory;
import com.torrazo.sopcmodel.components.tclmodule.TclModuleFactory;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.extensions.ICatalogCardFactory2;
import com.torrazo.sopcmodel.util.CatalogCard;
import com.torrazo.sopcmodel.util.MessageUtils;
import com.torrazo.utilities.AltArgs;
import com.torrazo.utilities.AltConsole;
import com.torrazo.utilities.AltFile;
import com.torrazo.utilities.AltString;
import com.torrazo.utilities.AltSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibrarianUtils {

	/**
	 * File name searched for by addStandardIpx, first directly in the project directory and then
	 * under the Quartus root's sopc_builder/bin folder.
	 */
	private static final String ROOT_COMPONENTS_IPX = "root_components.ipx";
	/** The command line parameter name to set the verbose flag. */
	public static final String LIBRARIAN_VERBOSE_CMD_LINE_SWITCH      = "librarian-verbose";
	/** The command line parameter name which accepts the plug-in path. */
	public static final String LIBRARIAN_PATH_CMD_LINE_SWITCH         = "librarian-path";
	/** The command line parameter name which accepts the factory jar path. */
	public static final String LIBRARIAN_FACTORY_PATH_CMD_LINE_SWITCH = "librarian-factory-path";
	/** The command line parameter name which accepts the component cache
	 * directory. */
	public static final String LIBRARIAN_CACHE_DIRECTORY_CMD_LINE_SWITCH = "librarian-cache-directory";
	/** The command line parameter name which accepts the IPX file. */
	public static final String LIBRARIAN_IPX_FILE_CMD_LINE_SWITCH     = "components-ipx";

	/** The default command line argument for the plug-in and factory path. */
	public static final String LIBRARIAN_PATH_DEFAULT_LINE_ARG = "$";

	/** The name of the environment variable which indicates the cache
	 * directory. */
	public static final String LIBRARIAN_CACHE_ENVIRONMENT_VARIABLE = "IP_CACHEDIR";
	
	/** The default location of the IP cache directory. */
	public static final String LIBRARIAN_DEFAULT_CACHE_LOCATION = ".altera.quartus/ip_cache/";
	
	/**
	 * Create a list of all the relevant environment variable names. Used for
	 * reporting purposes.
	 * @return a list containing strings of the environment variable names.
	 */
	public static java.util.List<String> getAllRelevantEnvironmentVariableNames() {
		// Only names are returned, not their values; IP_IPX_PATH and the IP_* project variable
		// names are not included.
		java.util.List<String> result = new java.util.ArrayList<String>();
		result.add(QUARTUS_ROOTDIR);
		result.add(SOPC_KIT_NIOS2);
		result.add(SOPC_KIT_NIOS2TEST);
		result.add(SOPC_BUILDER_PATH);
		result.add(IP_ROOTDIR);
		result.add(IP_ROOTDIR2);
		return result;
	}
	
	/**
	 * Regex separator for factory and plug-in path lists: any run of '+' or ',' with optional
	 * spaces on either side, so "$ , /my/jars" splits into "$" and "/my/jars".
	 */
	private static final String PATH_SPLITTER = " *[+,]+ *";
	
	static final String IP_IPX_PATH = "IP_IPX_PATH";
	static final String QUARTUS_ROOTDIR = "QUARTUS_ROOTDIR";
	static final String SOPC_KIT_NIOS2 = "SOPC_KIT_NIOS2";
	static final String SOPC_KIT_NIOS2TEST = "SOPC_KIT_NIOS2TEST";
	static final String SOPC_BUILDER_PATH = "SOPC_BUILDER_PATH";
	static final String IP_ROOTDIR = "IP_ROOTDIR";
	static final String IP_ROOTDIR2 = "MEGACORE_ROOT";
	/** The distribution core folder, absolute path to the global core folder. */
	static final String IPX_IP_GLOBALDIR = "IP_GLOBALDIR";
	/** The user home folder, absolute path to the user IP folder. */
	static final String IPX_IP_USERDIR = "IP_USERDIR";
	/** The project folder, absolute path to the project directory. */
	public static final String IPX_IP_PROJECTDIR = "IP_PROJECTDIR";
	
	
	public static final String QUARTUS_FACTORIES_LOCATION = "common/librarian/factories/";
	public static final String QUARTUS_FACTORIES_PATTERN = QUARTUS_FACTORIES_LOCATION + "*.jar";	

	/**
	 * Add the standard factory path, which consists of the path to the
	 * QUARTUS factories and the jar file factory.
	 * @param conan the conan instance.
	 * @param quartusRootDir a string containing the path to the QUARTUS
	 * 		installation. If null, then the QUARTUS_ROOTDIR environment
	 * 		variable will be used.
	 */
	private static void addStandardFactoryPath(Conan conan, String quartusRootDir) {
		// A caller-supplied root takes precedence, and the environment variable is read only when
		// none is passed.
		if (quartusRootDir == null) {
			quartusRootDir = AltSystem.getenv(QUARTUS_ROOTDIR);
		}

		if (quartusRootDir != null) {
			quartusRootDir = AltFile.ensureTrailingSlash(quartusRootDir);
			String fPath = quartusRootDir + QUARTUS_FACTORIES_PATTERN;
			conan.addFactories(fPath, null);
		}
		
		// Added whether or not a Quartus root was found, so with no root this is the only factory
		// source added here.
		conan.addFactories("jarfactory", null);
	}

	/**
	 * Add the standard SOPC factories to the Conan instance.
	 * @param conan	The Conan instance.
	 * @param logger The logger.
	 */
	public static void addStandardSopcFactories(Conan conan, IMessageLogger logger) {
		List<Class<? extends ICatalogCardFactory2>> standardSopcFactories = new ArrayList<Class<? extends ICatalogCardFactory2>>();

		// Add the standard built-in SOPC factories
		standardSopcFactories.add(QvarFactory.class);
		standardSopcFactories.add(TclModuleFactory.class);
		standardSopcFactories.add(MegaVariationFactory.class);
		standardSopcFactories.add(BeanElementFactory.class);

		standardSopcFactories.add(LegacyFactory.class);
		standardSopcFactories.add(DDRLegacyFactory.class);
		standardSopcFactories.add(PresetFactory.class);
		standardSopcFactories.add(EmbeddedSwTclDriverFactory.class);

		standardSopcFactories.add(QsysFactory.class);

		// Each factory is looked up by simple class name, which is also the key
		// addStandardFactoryPath90 uses to approve or reject it.
		for(Class<? extends ICatalogCardFactory2> factoryClass : standardSopcFactories) {
			String name = factoryClass.getSimpleName();
			Analyzer.FactoryInfo fi = conan.getFactoryInfo(name);
			// Any factory already registered under the same name is removed first, so repeated
			// calls replace factories instead of duplicating them.
			if (fi != null) {
				conan.removeFactory(fi.getFactory());
			}

			try {
				// newInstance needs an accessible no-argument constructor. If it fails, the
				// exception is swallowed, and because the old entry was already removed, that
				// factory is then absent.
				ICatalogCardFactory2 factory = factoryClass.newInstance();
				conan.addFactory(factory);
			} catch (Exception e) {
				// Factories that cannot be instantiated are skipped.
			}
		}
	}
	
	/******************************************************************************
	 * Allow Conan to find editable element class objects.
	 *
	 * @param conan the Conan instance.
	 *****************************************************************************/
	private static void addBuiltinEditableElementClasses(Conan conan) {
		// Registers a single catalog card for the live variation factory: its name comes from the
		// factory, its type is the IEditableElementClassFactory interface, and its subtype is the
		// factory's instance type.
		CatalogCard card = CatalogCard.create();
		
		IEditableElementClassFactory cf = LiveVariationElementClassFactory.create();
		card.setName(cf.getName());
		card.setType(IEditableElementClassFactory.class);
		card.setSubtype(cf.getInstanceType());

		conan.addCatalogCard(card);
	}
	
	/**
	 * Disposition applied per factory by addStandardFactoryPath90: the first two keep the factory
	 * with discovery on or off, and the last two remove it.
	 */
	private enum EFactoryApproval {
		/** The factory is explicitly allowed to look for files. */
		DISCOVER_FILES,
		/** The factory is explicitly allowed to analyze, but not to discover. */
		ANALYZE_ONLY,
		/** The factory is explicitly prohibited. */
		UNAPPROVED,
		/** The factory was not previously anticipated, but is implicitly rejected. */
		SURPRISE
	}
	
	/**
	 * Add the standard factory path, which consists of the path to the
	 * QUARTUS factories and the jar file factory, and restrict the active
	 * factories to the approved ones.
	 * @param conan the conan instance.
	 * @param logger the logger.
	 */
	public static void addStandardFactoryPath90(Conan conan, IMessageLogger logger) {
		String quartusRootdir = AltSystem.getenv(QUARTUS_ROOTDIR);
		
		// Only the factories listed here may stay active; any other factory is rejected.
		Map<String, EFactoryApproval> approvals = new HashMap<String, EFactoryApproval>();
		approvals.put("QvarFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("TclModuleFactory",  EFactoryApproval.DISCOVER_FILES);
		
		approvals.put("SopcFactory",  EFactoryApproval.DISCOVER_FILES);
		approvals.put("SopcXmlFactory", EFactoryApproval.DISCOVER_FILES);
		approvals.put("QsysFactory", EFactoryApproval.DISCOVER_FILES);
		approvals.put("BeanElementFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("CuspFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("DSPBuilderFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("ImportFactory", EFactoryApproval.ANALYZE_ONLY);

		approvals.put("LegacyFactory", EFactoryApproval.DISCOVER_FILES);
		approvals.put("DDRLegacyFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("MegaVariationFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("JarFactory", EFactoryApproval.ANALYZE_ONLY);
		approvals.put("PresetFactory", EFactoryApproval.DISCOVER_FILES);
		approvals.put("EmbeddedSwTclDriverFactory", EFactoryApproval.DISCOVER_FILES);

		// Add the old factories and only allow the above dispositions to be accepted.
		addStandardFactoryPath(conan, quartusRootdir);
		// Add the new SOPC factories as well.
		addStandardSopcFactories(conan, logger);
		
		List<Analyzer.FactoryInfo> fis = conan.getFactoryInfos();
		for(Analyzer.FactoryInfo fi : fis) {
			String name = fi.getSimpleName();
			EFactoryApproval approval = approvals.get(name);
			// For example, a jar factory whose simple name is not in the map ends up here and is
			// rejected.
			if (approval == null) {
				approval = EFactoryApproval.SURPRISE;
			}
			
			switch(approval) {
			case DISCOVER_FILES:
				fi.setDiscoverable(true);
				break;
			case ANALYZE_ONLY:
				fi.setDiscoverable(false);
				break;
			case UNAPPROVED:
			case SURPRISE:
				// Only unexpected factories log FACTORY_REJECTED; UNAPPROVED ones are removed
				// silently.
				if (approval == EFactoryApproval.SURPRISE) {
					MessageUtils.warningF(logger, conan, EMessageID.Other, LibrarianUtilsMessages.FACTORY_REJECTED, new Object[] { name });
				}
				conan.removeFactory(fi.getFactory());
				break;
			}
		}
	}

	/**
	 * Create a conan instance and configure it from the set of command line
	 * arguments.
	 * @param logger the logger.
	 * @param productVersion the product version.
	 * @param projectDirectory the path to the project directory.
	 * @param args the command line arguments.
	 * @return the Conan instance.
	 */
	public static Conan createLibrarian90(IMessageLogger logger, String productVersion, String projectDirectory, String... args) {
		// The factory and plug-in path switches default to "$", so with no switches only the
		// standard sets are used; "$,/extra" adds both the standard set and /extra.
		AltArgs altArgs = new AltArgs(args);
		String librarianVerboseArgument     = altArgs.getSwitch(LIBRARIAN_VERBOSE_CMD_LINE_SWITCH);
		String librarianFactoryPathArgument = altArgs.getSwitch(LIBRARIAN_FACTORY_PATH_CMD_LINE_SWITCH, LIBRARIAN_PATH_DEFAULT_LINE_ARG);
		String librarianPathArgument        = altArgs.getSwitch(LIBRARIAN_PATH_CMD_LINE_SWITCH, LIBRARIAN_PATH_DEFAULT_LINE_ARG);
		String componentsIpx = altArgs.getSwitch(LIBRARIAN_IPX_FILE_CMD_LINE_SWITCH, null);

		// The slash-terminated project directory is the one later passed to addStandardIpx for the
		// root IPX lookup.
		projectDirectory = AltFile.ensureDirectorySlash(projectDirectory);
		String quartusRootdir = AltSystem.getenv(QUARTUS_ROOTDIR);
		quartusRootdir = AltFile.ensureDirectorySlash(quartusRootdir);

		// If verbose is selected, then set the verbosity level.
		boolean librarianVerbose = AltString.stringToBoolean(librarianVerboseArgument);
		// setMessageLevel returns the previous level, which is kept here and restored after
		// cataloging; the 0 is used only when verbose is off, and then it is never applied.
		int oldAltConsoleVerbosity = 0;
		if (librarianVerbose) {
			oldAltConsoleVerbosity = AltConsole.setMessageLevel(3);
		}
		
		Conan conan = Conan.create();
		
		// Add Altera-specific variable definitions.
		String ipGlobalDir = AltSystem.getenv(IP_ROOTDIR);
		// IP_ROOTDIR is used only if it names an existing directory; otherwise the global IP
		// folder is an "ip" folder beside the Quartus root, made absolute.
		ipGlobalDir = AltFile.ensureTrailingSlash(ipGlobalDir);
		if (!AltFile.isExistingDirectory(ipGlobalDir)) {
			ipGlobalDir = AltSystem.getenv(QUARTUS_ROOTDIR) + "/../ip/";
			ipGlobalDir = AltFile.getAbsolutePath(ipGlobalDir);
		}
		
		// For example, HOME=/home/u gives /home/u/.altera.quartus/ip/<productVersion>/; this path
		// is not checked for existence.
		String ipUserDir = AltSystem.getenv("HOME") + "/.altera.quartus/ip/" + productVersion + "/";
		
		String ipProjectDir = AltFile.getAbsolutePath(projectDirectory);
		ipProjectDir = AltFile.ensureTrailingSlash(ipProjectDir);
		
		// The variables are defined before any factory or plug-in path is added, so they are in
		// place for everything registered below.
		conan.setProjectVariable(IPX_IP_GLOBALDIR, ipGlobalDir);
		conan.setProjectVariable(IPX_IP_PROJECTDIR, ipProjectDir);
		conan.setProjectVariable(IPX_IP_USERDIR, ipUserDir);
		
		// Add all the factory paths.
		String[] factoryPaths = librarianFactoryPathArgument.split(PATH_SPLITTER);
		for(String aFactoryPath : factoryPaths) {
			// The filtering in addStandardFactoryPath90 removes unapproved factories, including
			// any added by earlier tokens in this loop, but not factories added by later tokens.
			if (LIBRARIAN_PATH_DEFAULT_LINE_ARG.equals(aFactoryPath)) {
				addStandardFactoryPath90(conan, logger);
			} else {
				conan.addFactories(aFactoryPath, logger);
			}
		}
		
		// Add all the plug-in paths.
		String[] pluginPaths = librarianPathArgument.split(PATH_SPLITTER);
		for(String aPluginPath : pluginPaths) {
			if (LIBRARIAN_PATH_DEFAULT_LINE_ARG.equals(aPluginPath)) {
				// A "$" token adds the standard root IPX file; any other token is added as a
				// plug-in path with the command-line reason.
				addStandardIpx(conan, logger, quartusRootdir, projectDirectory, componentsIpx);
			} else {
				conan.addPluginPath(aPluginPath, LibrarianUtilsMessages.REASON_COMMAND_LINE_SWITCH);
			}
		}
		
		// Register certain plug-in classes.
		addBuiltinEditableElementClasses(conan);
		// Cataloging starts only after all factories, plug-in paths and the built-in card are
		// registered, so the catalog is built with the full configuration.
		conan.startCataloging(logger);
		
		if (librarianVerbose) {
			// The level is restored after cataloging, so console output is raised only while the
			// librarian is being built.
			AltConsole.setMessageLevel(oldAltConsoleVerbosity);
		}
		
		return conan;
	}	
	
	/**
	 * Picks at most one IPX file, first match wins: the command-line value, then
	 * root_components.ipx in the project directory, then the one under the Quartus root's
	 * sopc_builder/bin; if none apply, nothing is added.
	 */
	private static void addStandardIpx(Conan conan, IMessageLogger logger,
			String quartusRootDir, String projectDir, String commandLineIpx) {
		String ipxFile = null;
		
		// The command-line file is taken as given, without the existence check applied to the two
		// fallbacks.
		if (commandLineIpx != null) {
			ipxFile = commandLineIpx;
		}
		
		if (ipxFile == null && projectDir != null) {
			ipxFile = AltFile.append(projectDir, ROOT_COMPONENTS_IPX);
			// A missing project file resets the choice to null so the Quartus root location is
			// tried next.
			if (!AltFile.isExistingFile(ipxFile)) {
				ipxFile = null;
			}
		}

		if (ipxFile == null && quartusRootDir != null) {
			ipxFile = AltFile.append(quartusRootDir, "sopc_builder/bin/" + ROOT_COMPONENTS_IPX);
			if (!AltFile.isExistingFile(ipxFile)) {
				ipxFile = null;
			}
		}
		
		if (ipxFile != null) {
			conan.addPluginPath(ipxFile, "ipx file");
		}
	}
	
	/**
	 * Returns the ensemble only when analysing the file yields exactly one card whose element
	 * class is an EnsembleClass; any other outcome, including a null card collection, returns
	 * null.
	 */
	public static Ensemble readEnsemble(String filePath, ILibrarian librarian, IMessageLogger logger) {
		Ensemble result = null;
		File f = new File(filePath);
		Collection<ICatalogCard> cards = librarian.analyse(f, false, logger);
		// Zero or several cards are treated as not an ensemble rather than picking one.
		if (cards != null && cards.size() == 1) {
			ICatalogCard card = cards.iterator().next();
			if (card != null) {
				IElementClass<?> iec = card.getObject(IElementClass.class);
				// instanceof is also false for a null element class, so no separate null check is
				// needed.
				if (iec instanceof EnsembleClass) {
					EnsembleClass ec = (EnsembleClass)iec;
					result = ec.getEnsemble();
				}
			}
		}
		
		return result;
	}
}
