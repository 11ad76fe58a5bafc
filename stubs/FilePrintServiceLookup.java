// Stand-in for a printer: no printer exists on these machines. Its default print service is the
// JDK's PostScript stream service, writing to the file named by the system property printer.file.

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class FilePrintServiceLookup extends PrintServiceLookup {
	private PrintService service;

	public synchronized PrintService getDefaultPrintService() {
		if (service == null) {
			try {
				service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE,
						"application/postscript")[0].getPrintService(new FileOutputStream(System.getProperty("printer.file")));
			} catch (FileNotFoundException e) {
				throw new UncheckedIOException(e);
			}
		}
		return service;
	}

	/**
	 * Ignores flavor and attributes, unlike PrintServiceLookup, which returns only matching
	 * services.
	 */
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return getPrintServices();
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] { getDefaultPrintService() };
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}
}
