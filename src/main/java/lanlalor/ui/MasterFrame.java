/*
 * Builds and drives the main window of the BrIcc run: the input file, the output folder and the
 * run options are entered here, and one Run object is shared with the settings and other-options
 * windows. The constructor builds the widgets, then hands the message area to the run so that
 * every message of the run also shows there, then fills the fields from Setup and BriccControl. A
 * run click checks the input and output paths, copies the fields into the static fields of
 * BriccControl and Setup, and starts the run on its own thread. The isRunning flag keeps a second
 * run from starting until that thread ends.
 */
package lanlalor.ui;

import lanlalor.main.BriccControl;
import lanlalor.main.Run;
import lanlalor.main.Setup;

import tordevia.nds.util.Str;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultCaret;

/**
 * The main window: input ENSDF file, output folder and the options of the command run. The run
 * button runs BrIcc off the event thread; every message of the run shows in the message area.
 */
public class MasterFrame extends JFrame{
  private static final long serialVersionUID = 1L;
  /**
   * The one run of this window; the settings and other-options windows are built with this same
   * object, so their changes and messages share its state.
   */
  private Run run = null;
  // Set while a run is going, so further clicks are ignored until it ends.
  private volatile boolean isRunning = false;
  /**
   * Both side windows are made on their first button click and reused afterwards, so each keeps
   * its state while hidden.
   */
  private BriccSettingFrame settingFrame = null;
  private OtherOptionsFrame otherOptionsFrame = null;

  private JLabel topLabel;
  private JPanel filePanel;
  private JLabel inputLabel, outdirLabel;
  private JTextField inputTextField, outdirTextField;
  private JButton inputBrowseButton, outdirBrowseButton;
  private JPanel optionsPanel;
  private JCheckBox allShellsCheckBox, allGammasCheckBox, dqCheckBox;
  private JCheckBox supRatioCheckBox, supSmallCheckBox, supContCheckBox;
  private JLabel errorLimitLabel, minCCLabel, assumedMRLabel;
  private JTextField errorLimitTextField, minCCTextField, assumedMRTextField;
  private JButton calculateButton, settingButton, otherOptionsButton;
  private JScrollPane messageScrollPane;
  private JTextArea messageTextArea;

  /**
   * Create the frame.
   */
  public MasterFrame() {
    // The run must exist before initComponents, because chooseFile reports its errors through it.
    run = new Run();
    // Widgets come first: setMessenger needs the message area to exist, since a null area would
    // leave redirectToMessenger false and messages would go to the console only.
    initComponents();
    // From now on every printMessage of the run also shows in the message area.
    run.setMessenger(messageTextArea);

    // Called last, because it writes into fields that initComponents creates.
    initSettings();
  }

  /**
   * show the saved settings (Setup.load has run) and the current options in the fields
   */
  public void initSettings(){
    // A null saved path shows as a blank field, not as the text "null".
    inputTextField.setText(Setup.defaultInputName == null ? "" : Setup.defaultInputName);
    outdirTextField.setText(Setup.outdir == null ? "" : Setup.outdir);
    allShellsCheckBox.setSelected(BriccControl.isListAllSubshells);
    allGammasCheckBox.setSelected(BriccControl.isCalcAllGammas);
    dqCheckBox.setSelected(BriccControl.isCalcDQGammas);
    supRatioCheckBox.setSelected(BriccControl.isSuppressRatioinCont);
    supSmallCheckBox.setSelected(BriccControl.isSuppressSmallCC);
    supContCheckBox.setSelected(BriccControl.isSuppressAllCCinCont);
    // Numbers are shown through string concatenation, so the field holds exactly what the current
    // static value prints as.
    errorLimitTextField.setText("" + BriccControl.errorLimit);
    minCCTextField.setText("" + BriccControl.minICCForPrintInGRecord);
    assumedMRTextField.setText("" + BriccControl.assumedMR);
  }

  private void initComponents() {
    // Closing the main window ends the whole program, including a run still going on its thread.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    topLabel = new JLabel("BrIcc Java Wrapper");
    topLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
    topLabel.setHorizontalAlignment(SwingConstants.CENTER);

    //==== input file and output folder
    filePanel = new JPanel();
    inputLabel = new JLabel("Input ENSDF file:");
    inputTextField = textField("inputTextField", "path of the ENSDF file given to BrIcc");
    inputBrowseButton = named(new JButton("Browse"), "inputBrowseButton");
    inputBrowseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        inputBrowseButtonActionPerformed(evt);
      }
    });
    outdirLabel = new JLabel("Output folder:");
    outdirTextField = textField("outdirTextField", "folder for BrIcc's files and new_Cards.mrg; created when missing, the input's folder when blank");
    outdirBrowseButton = named(new JButton("Browse"), "outdirBrowseButton");
    outdirBrowseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        outdirBrowseButtonActionPerformed(evt);
      }
    });
    GroupLayout gl_filePanel = new GroupLayout(filePanel);
    gl_filePanel.setAutoCreateGaps(true);
    // Three columns: labels right-aligned, then text fields that start at a preferred width of 520
    // and stretch with the window, then the Browse buttons.
    gl_filePanel.setHorizontalGroup(gl_filePanel.createSequentialGroup()
        .addGroup(gl_filePanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(inputLabel).addComponent(outdirLabel))
        .addGroup(gl_filePanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(inputTextField, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
          .addComponent(outdirTextField, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
        .addGroup(gl_filePanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(inputBrowseButton).addComponent(outdirBrowseButton)));
    // Each component must appear in both the horizontal and the vertical group, or GroupLayout
    // fails when the panel is laid out; each row is aligned on the text baseline.
    gl_filePanel.setVerticalGroup(gl_filePanel.createSequentialGroup()
        .addGroup(gl_filePanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(inputLabel).addComponent(inputTextField).addComponent(inputBrowseButton))
        .addGroup(gl_filePanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(outdirLabel).addComponent(outdirTextField).addComponent(outdirBrowseButton)));
    filePanel.setLayout(gl_filePanel);

    //==== options of the run: applied to BriccControl when the run button is pressed
    optionsPanel = new JPanel();
    optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
    allShellsCheckBox = checkBox("list all subshells", "allShellsCheckBox",
        "list CCs of all subshells, including those equal to 0 (-ALLSHELLS)");
    allGammasCheckBox = checkBox("calculate all gammas", "allGammasCheckBox", "calculate CCs for all gammas (-ALLGAMMAS)");
    dqCheckBox = checkBox("calculate D/Q gammas with BrIccS", "dqCheckBox",
        "CCs from BrIccS for gammas of Mult D, Q, D+Q, D,E2 or D,Q, with a DG comment of the E1/M1/E2/M2 values");
    supRatioCheckBox = checkBox("suppress CC ratios in cont.", "supRatioCheckBox",
        "suppress CC ratios in continuation records (-SUPRATIO)");
    supSmallCheckBox = checkBox("suppress small CCs in cont.", "supSmallCheckBox",
        "suppress CCs below the minimum CC in continuation records (-SUPSMALL)");
    supContCheckBox = checkBox("suppress all CCs in cont.", "supContCheckBox", "suppress all CCs in continuation records (-SUPCONT)");
    errorLimitLabel = new JLabel("Error limit:");
    errorLimitTextField = textField("errorLimitTextField", "largest uncertainty in units of the last digits (-ERRORLIMIT=n)");
    minCCLabel = new JLabel("Min CC in G record:");
    minCCTextField = textField("minCCTextField", "smaller CCs go to continuation records; above 0.0139 BrIcc's default is used (-MINCC=x)");
    assumedMRLabel = new JLabel("Assumed MR:");
    assumedMRTextField = textField("assumedMRTextField", "MR assumed for mixed gammas without one (-ASSUMEDMR=x)");
    GroupLayout gl_optionsPanel = new GroupLayout(optionsPanel);
    gl_optionsPanel.setAutoCreateGaps(true);
    // Three columns, each holding two check boxes and one label with its field. The gaps between
    // columns are at least 20 pixels and take up any extra width.
    gl_optionsPanel.setHorizontalGroup(gl_optionsPanel.createSequentialGroup()
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(allShellsCheckBox).addComponent(supRatioCheckBox)
          .addGroup(gl_optionsPanel.createSequentialGroup().addGap(4)
            .addComponent(errorLimitLabel).addComponent(errorLimitTextField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
        .addGap(20, 20, Short.MAX_VALUE)
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(allGammasCheckBox).addComponent(supSmallCheckBox)
          .addGroup(gl_optionsPanel.createSequentialGroup().addGap(4)
            .addComponent(minCCLabel).addComponent(minCCTextField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
        .addGap(20, 20, Short.MAX_VALUE)
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(dqCheckBox).addComponent(supContCheckBox)
          .addGroup(gl_optionsPanel.createSequentialGroup().addGap(4)
            .addComponent(assumedMRLabel).addComponent(assumedMRTextField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))));
    // Rows mirror the columns: the first row of check boxes, the second, then the three label and
    // field pairs on one baseline.
    gl_optionsPanel.setVerticalGroup(gl_optionsPanel.createSequentialGroup()
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(allShellsCheckBox).addComponent(allGammasCheckBox).addComponent(dqCheckBox))
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(supRatioCheckBox).addComponent(supSmallCheckBox).addComponent(supContCheckBox))
        .addGroup(gl_optionsPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(errorLimitLabel).addComponent(errorLimitTextField)
          .addComponent(minCCLabel).addComponent(minCCTextField)
          .addComponent(assumedMRLabel).addComponent(assumedMRTextField)));
    optionsPanel.setLayout(gl_optionsPanel);

    //==== buttons. The run button has only an ActionListener: OtherOptionsFrame's run button calls
    // both calculate handlers for one click, and only the action one may run BrIcc.
    calculateButton = named(new JButton("Run BrIcc"), "calculateButton");
    calculateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        calculateButtonActionPerformed(evt);
      }
    });
    settingButton = named(new JButton("Settings"), "settingButton");
    settingButton.setToolTipText("set the default input file");
    settingButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        settingButtonActionPerformed(evt);
      }
    });
    otherOptionsButton = named(new JButton("Other Options"), "otherOptionsButton");
    otherOptionsButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        otherOptionsButtonActionPerformed(evt);
      }
    });

    //==== message area
    messageTextArea = named(new JTextArea(18, 80), "messageTextArea");
    // Only the run writes here, through printMessage, which appends the text and a newline.
    messageTextArea.setEditable(false);
    messageTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    // Follow the newest message, also when messages come from the run's thread.
    ((DefaultCaret)messageTextArea.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    messageScrollPane = named(new JScrollPane(messageTextArea), "messageScrollPane");

    GroupLayout groupLayout = new GroupLayout(getContentPane());
    groupLayout.setAutoCreateContainerGaps(true);
    groupLayout.setAutoCreateGaps(true);
    // The three buttons are held at 143 pixels wide with 30-pixel gaps; the message area takes any
    // extra width.
    groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
        .addComponent(topLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(filePanel)
        .addComponent(optionsPanel)
        .addGroup(groupLayout.createSequentialGroup()
          .addComponent(calculateButton, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
          .addGap(30)
          .addComponent(settingButton, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
          .addGap(30)
          .addComponent(otherOptionsButton, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
        .addComponent(messageScrollPane));
    groupLayout.setVerticalGroup(groupLayout.createSequentialGroup()
        .addComponent(topLabel)
        .addComponent(filePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(6)
        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(calculateButton).addComponent(settingButton).addComponent(otherOptionsButton))
        .addGap(6)
        .addComponent(messageScrollPane));
    getContentPane().setLayout(groupLayout);
    // pack sets the size from the preferred sizes first; only then can setLocationRelativeTo(null)
    // center the sized window on the screen.
    pack();
    setLocationRelativeTo(null);
  }

  /**
   * Sets the component's name and returns the same component, so it can be built and named in one
   * assignment.
   */
  private static <C extends JComponent> C named(C c, String name) {
    c.setName(name);
    return c;
  }

  private static JCheckBox checkBox(String text, String name, String tip) {
    JCheckBox cb = named(new JCheckBox(text), name);
    cb.setToolTipText(tip);
    return cb;
  }

  private static JTextField textField(String name, String tip) {
    JTextField tf = named(new JTextField(), name);
    tf.setToolTipText(tip);
    return tf;
  }

  /**
   * Applies the fields to Setup and BriccControl and runs BrIcc on a new thread. Ignored while a
   * run is going; an input file that does not exist is reported and nothing runs.
   */
  public void calculateButtonActionPerformed(ActionEvent evt) {
    // A click during a run does nothing at all: no clearing and no new messages.
    if (isRunning) {
      return;
    }
    // Cleared before the checks, so any error shown belongs to this click alone.
    run.clear();

    String text = inputTextField.getText().trim();
    // A relative path is resolved against the working directory, so "data/a.ens" becomes the
    // working directory followed by data/a.ens.
    File infile = new File(text).getAbsoluteFile();
    // Blank text is tested on its own, so the message can say that no file was given instead of
    // showing the working directory's path.
    if (text.isEmpty() || !infile.isFile()) {
      run.printMessage("Error: ENSDF file does not exist or wrong file path:");
      run.printMessage(" " + (text.isEmpty() ? "(no input file given)" : infile.getAbsolutePath()));
      return;
    }
    // The input's folder is both the default output folder and the value stored in Setup.filedir;
    // "." is used only when the absolute file has no parent.
    String inputDir = infile.getParentFile() == null ? "." : infile.getParentFile().getAbsolutePath();

    // Output goes next to the input file when no folder is given. run.start() empties the message
    // area, so warnings are kept and shown after the run.
    final Vector<String> warningsV = new Vector<String>();
    String outText = outdirTextField.getText().trim();
    // A blank output field means the input's folder; a relative one is resolved against the
    // working directory.
    File outdir = outText.isEmpty() ? new File(inputDir) : new File(outText).getAbsoluteFile();
    // The warning is added only when the folder was missing and mkdirs created it. A failed
    // mkdirs, or a path naming an existing file, is caught by the isDirectory check below.
    if (!outdir.exists() && outdir.mkdirs()) {
      warningsV.add("Warning: output path did not exist and was created: " + outdir.getAbsolutePath());
    }
    // An unusable output folder stops the click before any option is copied and before the
    // isRunning flag is set.
    if (!outdir.isDirectory()) {
      run.printMessage("Error: cannot use output folder: " + outdir.getAbsolutePath());
      return;
    }

    //==== options, as the command run takes them
    BriccControl.isListAllSubshells = allShellsCheckBox.isSelected();
    BriccControl.isCalcAllGammas = allGammasCheckBox.isSelected();
    BriccControl.isCalcDQGammas = dqCheckBox.isSelected();
    BriccControl.isSuppressRatioinCont = supRatioCheckBox.isSelected();
    BriccControl.isSuppressSmallCC = supSmallCheckBox.isSelected();
    BriccControl.isSuppressAllCCinCont = supContCheckBox.isSelected();
    String s = errorLimitTextField.getText().trim();
    // Only an integer is taken: "2.5" or a blank field keeps the value already in BriccControl,
    // and the field is reset to show that value.
    if (Str.isInteger(s)) {
      BriccControl.errorLimit = Integer.parseInt(s);
    } else {
      warningsV.add("Warning: wrong uncertainty limit setting! Default value ("+BriccControl.errorLimit+") was used.");
      errorLimitTextField.setText("" + BriccControl.errorLimit);
    }
    s = minCCTextField.getText().trim();
    // Any number is taken. For example, 0.02 is stored as the minimum and, being above 0.0139,
    // also sets isBriccAbnormalForMinICC.
    if (Str.isNumeric(s)) {
      BriccControl.minICCForPrintInGRecord = Float.parseFloat(s);
      // As in Main, the value is kept above 0.0139 and BrIcc is given its own default instead.
      if (BriccControl.minICCForPrintInGRecord > 0.0139) {
        BriccControl.isBriccAbnormalForMinICC = true;
      }
    } else {
      warningsV.add("Warning: wrong value for min ICC to be put in G Record! Default value ("+BriccControl.minICCForPrintInGRecord+") was used.");
      minCCTextField.setText("" + BriccControl.minICCForPrintInGRecord);
    }
    s = assumedMRTextField.getText().trim();
    // Text that is not a number keeps the assumed MR already in use, and the field is reset to
    // show it; the run still goes ahead even though the message begins with "Error".
    if (Str.isNumeric(s)) {
      BriccControl.assumedMR = Float.parseFloat(s);
    } else {
      warningsV.add("Error: wrong value for assumed MR! Default value ("+BriccControl.assumedMR+") was used.");
      assumedMRTextField.setText("" + BriccControl.assumedMR);
    }

    // filedir and outdir are set first: setDefaultInput saves the whole configuration.
    Setup.filedir = inputDir;
    Setup.outdir = outdir.getAbsolutePath();
    Setup.setDefaultInput(infile.getAbsolutePath());
    // The run reads its input path from here, not from Setup.
    run.setInfilePath(infile.getAbsolutePath());

    // The flag is set on the event thread before the thread starts, so a click that arrives while
    // the run is starting up is already ignored.
    isRunning = true;
    Thread thread = new Thread(new Runnable() {
      public void run() {
        try {
          // run.start runs on this thread, so the event thread stays free to repaint the window
          // while the run prints into the message area.
          MasterFrame.this.run.start();
          // Warnings are printed after the run's own messages, at the end of the message area.
          for (String w : warningsV) {
            MasterFrame.this.run.printMessage(w);
          }
        } catch (Exception e) {
          // An exception from the run goes to the console as a stack trace; nothing is written to
          // the message area.
          e.printStackTrace();
        } finally {
          // Cleared in finally, so the run button works again even after a run that failed.
          isRunning = false;
        }
      }
    }, "BriccRun");
    // The thread is named "BriccRun", which makes it easy to pick out in a thread dump.
    thread.start();
  }

  /**
   * Only brings this window to the front; the run itself belongs to calculateButtonActionPerformed.
   */
  public void calculateButtonMouseClicked(MouseEvent evt) {
    // No run starts from here; calling this together with the action handler still starts only one
    // run.
    toFront();
  }

  /**
   * Made once with the shared run, but its fields are refreshed from the current settings on every
   * opening.
   */
  private void settingButtonActionPerformed(ActionEvent evt) {
    if (settingFrame == null) {
      settingFrame = new BriccSettingFrame(run);
      settingFrame.setLocationRelativeTo(this);
    }
    settingFrame.initSettings();
    settingFrame.setVisible(true);
    settingFrame.toFront();
  }

  private void otherOptionsButtonActionPerformed(ActionEvent evt) {
    if (otherOptionsFrame == null) {
      // This frame is passed in so the other-options window's run button can call the calculate
      // handlers here; unlike the settings window, it is not refreshed when it is opened again.
      otherOptionsFrame = new OtherOptionsFrame(this, run);
      otherOptionsFrame.setLocationRelativeTo(this);
    }
    otherOptionsFrame.setVisible(true);
    otherOptionsFrame.toFront();
  }

  private void inputBrowseButtonActionPerformed(ActionEvent evt) {
    // The chooser opens near the path already typed in the field. Cancelling, or an error, leaves
    // the field unchanged.
    File file = chooseFile(inputTextField.getText().trim(), JFileChooser.FILES_ONLY, "Select this ENSDF file");
    if (file != null) {
      inputTextField.setText(file.getAbsolutePath());
    }
  }

  private void outdirBrowseButtonActionPerformed(ActionEvent evt) {
    File file = chooseFile(outdirTextField.getText().trim(), JFileChooser.DIRECTORIES_ONLY, "Select this output folder");
    if (file != null) {
      outdirTextField.setText(file.getAbsolutePath());
    }
  }

  /**
   * Opens a chooser at the given path (as BriccSettingFrame does, with the restricted view when
   * the default one fails); returns the selected file or folder, null when none.
   */
  private File chooseFile(String startPath, int mode, String tip) {
    // Any failure while building or showing the chooser is reported in the message area, and the
    // result is null.
    try {
      JFileChooser fc;
      try {
        // The chooser starts in the working directory; the path given by the caller only moves it
        // after the chooser has been built.
        fc = new JFileChooser(".");
      } catch (Exception e) {
        // fall back to a restricted file system view
        fc = new JFileChooser(".", new RestrictedFileSystemView());
      }
      fc.setFileSelectionMode(mode);
      fc.setApproveButtonText("Select");
      fc.setApproveButtonToolTipText(tip);
      // The chooser opens at the folder of the current path (or the folder itself).
      if (!startPath.isEmpty()) {
        File start = new File(startPath).getAbsoluteFile();
        // When the path names a file, or anything that is not a folder, the chooser opens at its
        // parent folder instead.
        fc.setCurrentDirectory(start.isDirectory() ? start : start.getParentFile());
      }
      // showOpenDialog blocks until the dialog closes. Only the "Select" button returns
      // APPROVE_OPTION; cancelling or closing the dialog gives null.
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        return fc.getSelectedFile();
      }
    } catch (Exception e) {
      // The mode tells which browse button called, so the message names either the input file or
      // the output folder.
      run.printMessage("Error when selecting " + (mode == JFileChooser.FILES_ONLY ? "input file!" : "output folder!"));
    }
    return null;
  }
}
