/*
 * Drives the Swing windows as a user would. Before each test a visible MasterFrame is built on the
 * event thread, with the sample as the default input and a new output folder. Tests find
 * components by name or button text, click them, and wait for the run's final message before
 * checking the files written. find walks the component tree and window picks an open window of a
 * class, so a test can reach the options window that a click opens. All windows are disposed after
 * each test.
 */
package lanlalor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;
import lanlalor.main.BriccControl;
import lanlalor.main.Run;
import lanlalor.main.Setup;
import lanlalor.main.TestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window and the two windows it opens, run under a display (xvfb-run).
 */
public class WindowsTest {
	/**
	 * A new folder for each test, so out does not yet exist when a test starts;
	 * missingInputIsReportedAndNothingRuns asserts that it is still absent.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	MasterFrame frame;
	File sample, out;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		sample = TestSupport.copySample(tmp.getRoot());
		out = new File(tmp.getRoot(), "out");
		// Set before the frame is built, so the input field shows the sample path that the first
		// test checks.
		Setup.defaultInputName = sample.getPath();
		Setup.outdir = out.getPath();
		// The frame is built and shown on the event thread; invokeAndWait returns only after that
		// is done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new MasterFrame();
				frame.setVisible(true);
			}
		});
	}

	@After
	public void tearDown() {
		// Every window is disposed, including option windows a test opened, so window() cannot
		// return one left from an earlier test.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/**
	 * Depth-first search; a component matches by its name, or by its text if it is a button, and a
	 * null nameOrText matches the first component of the type.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String nameOrText) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (nameOrText == null || nameOrText.equals(child.getName())
					|| (child instanceof AbstractButton && nameOrText.equals(((AbstractButton) child).getText())))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, nameOrText);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Disposed windows stay in getWindows but are not displayable, so they are skipped.
	 */
	static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isDisplayable()) return type.cast(w);
		}
		return null;
	}

	/** Clicks the button on the event thread and waits for the run's last message. */
	String runAndWait(final AbstractButton button, final boolean withMouse) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// MOUSE_CLICKED reaches only mouse listeners, while doClick fires the action
				// listeners, so withMouse sends both for a button wired either way.
				if (withMouse) {
					button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
							System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				}
				button.doClick();
			}
		});
		JTextArea area = find(frame.getContentPane(), JTextArea.class, "messageTextArea");
		// Polls every 100 ms for up to 600 rounds, about 60 s, for the run's closing line; a
		// timeout does not fail here, only later asserts do, and the extra 300 ms lets the last
		// lines arrive.
		for (int i = 0; i < 600 && !area.getText().contains("The following BrIcc output files"); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		return area.getText();
	}

	@Test
	public void windowRunShowsMessagesAndWritesNewCards() throws Exception {
		assertEquals(sample.getPath(), find(frame.getContentPane(), JTextField.class, "inputTextField").getText());
		String messages = runAndWait(find(frame.getContentPane(), JButton.class, "calculateButton"), false);
		assertTrue(messages, messages.contains("Running BrIcc"));
		assertTrue(messages.contains(new File(out, "new_Cards.mrg").getPath()));
		assertTrue(new File(out, "new_Cards.mrg").exists());
	}

	@Test
	public void missingInputIsReportedAndNothingRuns() throws Exception {
		// No wait is used: the message is expected as soon as doClick returns, and the output
		// folder must not have been made.
		find(frame.getContentPane(), JTextField.class, "inputTextField").setText(new File(tmp.getRoot(), "no.ens").getPath());
		find(frame.getContentPane(), JButton.class, "calculateButton").doClick();
		String messages = find(frame.getContentPane(), JTextArea.class, "messageTextArea").getText();
		assertTrue(messages, messages.contains("does not exist"));
		assertFalse(out.exists());
	}

	@Test
	public void dqGammasGetCCFromBriccs() throws Exception {
		// With the dq option on, the 275.39 record must get a value from index 55 and a DG line
		// naming CC(E1) and CC(M1). The 1121.67 line must name E2 and M2, and the two lines after
		// 433.00 must hold CC(M2).
		find(frame.getContentPane(), AbstractButton.class, "dqCheckBox").setSelected(true);
		runAndWait(find(frame.getContentPane(), JButton.class, "calculateButton"), false);
		assertTrue(BriccControl.isCalcDQGammas);
		List<String> cards = TestSupport.lines(new File(out, "new_Cards.mrg"));
		String d = TestSupport.lineStarting(cards, "152SM  G 275.39");
		int i = cards.indexOf(d);
		assertTrue(d, d.length() > 56 && !d.substring(55).trim().isEmpty());
		assertTrue(cards.get(i + 1).startsWith("152SM DG CC$mean of CC(E1)="));
		assertTrue(cards.get(i + 1).contains("and CC(M1)="));
		int q = cards.indexOf(TestSupport.lineStarting(cards, "152SM  G 1121.67"));
		assertTrue(cards.get(q + 1).contains(" if E2, ") && cards.get(q + 1).contains(" if M2"));
		String dq = cards.get(cards.indexOf(TestSupport.lineStarting(cards, "152SM  G 433.00")) + 1)
				+ cards.get(cards.indexOf(TestSupport.lineStarting(cards, "152SM  G 433.00")) + 2);
		assertTrue(dq, dq.contains("CC(M2)="));
	}

	@Test
	public void otherOptionsRunButtonRunsOnceWithANewList() throws Exception {
		find(frame.getContentPane(), JButton.class, "otherOptionsButton").doClick();
		OtherOptionsFrame options = window(OtherOptionsFrame.class);
		find(options.getContentPane(), AbstractButton.class, "make a new BrIcc.lst ignoring input Mult").setSelected(true);
		// With both mouse and action events sent, "Running BrIcc..." must appear once; one match
		// splits the text into two pieces, and 2 - 1 = 1.
		String messages = runAndWait(find(options.getContentPane(), JButton.class, "run BrIcc"), true);
		assertEquals(messages, 1, messages.split("Running BrIcc\\.\\.\\.").length - 1);
		// Input Mult is ignored, so each of the 12 entries in the first data set of newBrIcc.lst
		// must list 8 multipolarities.
		Vector<BriccGammaEntry> entries = new BriccParser(new File(out, "newBrIcc.lst").getPath()).briccGammasVV().get(0);
		assertEquals(12, entries.size());
		for (BriccGammaEntry e : entries) {
			assertEquals(e.es(), 8, e.multParts().size());
		}
	}

	@Test
	public void otherOptionsOrderBrIccLstByLevel() throws Exception {
		find(frame.getContentPane(), JButton.class, "otherOptionsButton").doClick();
		OtherOptionsFrame options = window(OtherOptionsFrame.class);
		find(options.getContentPane(), AbstractButton.class, "order gammas in BrIcc.lst by level").setSelected(true);
		String messages = runAndWait(find(options.getContentPane(), JButton.class, "run BrIcc"), true);
		assertFalse(messages, messages.contains("***Error"));
		String lst = TestSupport.read(new File(out, "BrIcc.lst"));
		// Ordered by level, the unplaced gamma's header must come before the 1243.45 level header,
		// and the 558.70 entry must follow its own header.
		int unplaced = lst.indexOf("****** unplaced gamma #2-1 =1005.3 *******");
		int level = lst.indexOf("****** Level= 1243.45 gamma #3-2= 558.70 *******");
		assertTrue(lst, unplaced > 0 && level > unplaced);
		assertTrue(lst.indexOf("EGAMMA=558.70", level) > level);
	}

	@Test
	public void settingsWindowSavesTheDefaultInputForTheNextStart() throws Exception {
		Run run = new Run();
		BriccSettingFrame settings = new BriccSettingFrame(run);
		String path = new File(tmp.getRoot(), "other.ens").getPath();
		find(settings.getContentPane(), JTextField.class, null).setText(path);
		// After Set, defaultInputName is cleared and Setup.load must bring the path back; a new
		// settings window and a new MasterFrame must both show it.
		find(settings.getContentPane(), JButton.class, "Set").doClick();
		Setup.defaultInputName = "";
		Setup.load();
		assertEquals(path, Setup.defaultInputName);
		assertEquals(path, find(new BriccSettingFrame(run).getContentPane(), JTextField.class, null).getText());
		assertEquals(path, find(new MasterFrame().getContentPane(), JTextField.class, "inputTextField").getText());
	}
}
