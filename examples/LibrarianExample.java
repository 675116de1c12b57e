/*
 * Example: builds a librarian for a project folder and reads system designs back through it.
 * Usage: java -cp target/classes examples/LibrarianExample.java <project> [--switch...] [file...]
 * The switches go to LibrarianUtils.createLibrarian90 unchanged; each file is read with readEnsemble.
 */
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcplatform.librarian.LibrarianUtils;

import java.util.ArrayList;
import java.util.List;

public class LibrarianExample {

	public static void main(String[] args) {
		IMessageLogger logger = (source, id, message) -> System.out.println("warning: " + message);
		List<String> switches = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		for (int i = 1; i < args.length; i++) {
			(args[i].startsWith("--") ? switches : files).add(args[i]);
		}

		Conan conan = LibrarianUtils.createLibrarian90(logger, "9.0", args[0], switches.toArray(new String[0]));
		for (Analyzer.FactoryInfo fi : conan.getFactoryInfos()) {
			System.out.println("factory " + fi.getSimpleName() + (fi.isDiscoverable() ? " discovers files" : " analyses only"));
		}
		for (ICatalogCard card : conan.getCatalogCards()) {
			System.out.println("card " + card.getName());
		}
		for (String file : files) {
			Ensemble ensemble = LibrarianUtils.readEnsemble(file, conan, logger);
			System.out.println(file + ": " + (ensemble == null ? "no ensemble" : "ensemble " + ensemble.getName()));
		}
	}
}
