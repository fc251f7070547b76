package tordevia.base;

import tordevia.nds.ensdf.MassChain;

import java.io.File;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 * Base of a program run: loaded data and where its messages go (console, and the message area a
 * window hands in).
 *
 * @param <T> the message area.
 */
public abstract class BaseRun<T extends JTextComponent> {
	protected boolean redirectToFile = false;
	protected boolean redirectToMessenger = false;
	protected MassChain data = null;
	protected int nBlocks = 0;
	protected String os = "";
	protected String dirSeparator = File.separator;
	protected String logFilename = "";
	protected T messenger = null;

	/**
	 * Sets the operating system and the log file name.
	 */
	protected void init() {
		// Any system whose name contains neither "windows" nor "mac" is taken as linux.
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.contains("windows")) {
			os = "windows";
		} else if (osName.contains("mac")) {
			os = "mac";
		} else {
			os = "linux";
		}
		// name() is abstract, so a subclass must be able to answer it when init runs.
		logFilename = name() + ".log";
	}

	/**
	 * Hands in the message area; every message is shown there from now on.
	 */
	public void setMessenger(T messenger) {
		this.messenger = messenger;
		// Passing null turns the area output off again. Messages then go only to the console.
		redirectToMessenger = (messenger != null);
	}

	public void printMessage(String msg) {
		// Every message goes to the console, whether or not an area is set.
		System.out.println(msg);
		if (redirectToMessenger) {
			// The whole text is read and set again for each message, so each append costs the
			// current length of the area.
			messenger.setText(messenger.getText() + msg + "\n");
		}
	}

	/**
	 * Empties the message area.
	 */
	public void clear() {
		// Only the area is emptied; console output is unaffected.
		if (messenger != null) {
			messenger.setText("");
		}
	}

	public String dirSeparator() {
		return dirSeparator;
	}

	public boolean isWindows() {
		return os.equals("windows");
	}

	public abstract void load(Vector<String> lines);

	public abstract void setNFiles(int n);

	public abstract String title();

	public abstract String version();

	public abstract String getLogFilePath();

	public abstract String printDeclaration(String indent);

	public abstract String name();

	public abstract String outdir();
}
