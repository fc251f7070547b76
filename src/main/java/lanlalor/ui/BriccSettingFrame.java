/*
 * Shows a small window where the user sets the default input file path, which is stored through
 * Setup.setDefaultInput. The constructor builds the widgets and then copies the current
 * Setup.defaultInputName into the text field. The Set button stores the typed path. The Browse
 * button opens a file chooser, stores the chosen absolute path and shows it in the field. The Run
 * instance is used only to echo browse errors to the program's message output.
 */
package lanlalor.ui;

import lanlalor.main.Run;
import lanlalor.main.Setup;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class BriccSettingFrame extends JFrame{
  private static final long serialVersionUID = 1L;
  private JLabel topLabel;
  private JPanel mainPanel;
  private JButton setButton;
  /**
   * Used only by the Browse handler to print an error message; no other method reads it.
   */
  private Run run = null;
  private JPanel defaultInputPanel;
  private JLabel inputLabel;
  private JTextField defaultInputTextField;
  private JButton defaultInputBrowseButton;

  /**
   * Create the frame.
   */
  public BriccSettingFrame(Run run) {
    this.run = run;
    initComponents();
    
    // Must run after initComponents, because it writes into defaultInputTextField, which does not
    // exist until the widgets are built.
    initSettings();
  }

  /**
   * show the previous settings in the field
   */
  public void initSettings(){
    // Only a nonempty stored name is copied in; otherwise the field stays blank as created.
    if(!Setup.defaultInputName.isEmpty())
      this.defaultInputTextField.setText(Setup.defaultInputName);
  }
  
  private void initComponents() {
    setTitle("Configure BrIcc Executable");
   

    topLabel = new JLabel("Configure BrIcc");
    topLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
    topLabel.setHorizontalAlignment(SwingConstants.CENTER);

    mainPanel = new JPanel();
   
    setButton = new JButton("Set");
    setButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent arg0) {
     setButtonActionPerformed(arg0);
     }
    });

    // The content pane stacks the title, then mainPanel at a fixed 30 px height, then the Set
    // button. The button is 143 px wide and sits between gaps of 235 and 234 px, which centres it
    // under the 577 px title.
    GroupLayout groupLayout = new GroupLayout(getContentPane());
    groupLayout.setHorizontalGroup(
      groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(groupLayout.createSequentialGroup()
          .addContainerGap(20, Short.MAX_VALUE)
          .addComponent(topLabel, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
          .addGap(15))
        .addGroup(groupLayout.createSequentialGroup()
          .addGap(235)
          .addComponent(setButton, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(234, Short.MAX_VALUE))
        .addGroup(groupLayout.createSequentialGroup()
          .addGap(1)
          .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGap(1))
    );
    groupLayout.setVerticalGroup(
      groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(groupLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(topLabel)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
          .addGap(2)
          .addComponent(setButton)
          .addContainerGap(12, Short.MAX_VALUE))
    );
    
    defaultInputPanel = new JPanel();
    // mainPanel holds only defaultInputPanel, which starts at 608 px wide, can stretch
    // horizontally and is fixed at 27 px high.
    GroupLayout gl_mainPanel = new GroupLayout(mainPanel);
    gl_mainPanel.setHorizontalGroup(
      gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_mainPanel.createSequentialGroup()
          .addGap(1)
          .addComponent(defaultInputPanel, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
          .addGap(1))
    );
    gl_mainPanel.setVerticalGroup(
      gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_mainPanel.createSequentialGroup()
          .addGap(1)
          .addComponent(defaultInputPanel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(10, Short.MAX_VALUE))
    );
    // X_AXIS BoxLayout places the label, text field and Browse button left to right in the order
    // they are added below.
    defaultInputPanel.setLayout(new BoxLayout(defaultInputPanel, BoxLayout.X_AXIS));
    
    inputLabel = new JLabel("Default input:");
    inputLabel.setToolTipText("");
    defaultInputPanel.add(inputLabel);
    
    defaultInputTextField = new JTextField();
    defaultInputTextField.setColumns(10);
    defaultInputPanel.add(defaultInputTextField);
    
    defaultInputBrowseButton = new JButton("Browse");
    defaultInputBrowseButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent evt) {
       defaultInputBrowseButtonActionPerformed(evt);
     }
    });
    defaultInputPanel.add(defaultInputBrowseButton);
    mainPanel.setLayout(gl_mainPanel);
    getContentPane().setLayout(groupLayout);
    // pack() comes after both layouts are installed so the window size is computed from them; the
    // fixed size keeps the hard-coded gaps aligned.
    setResizable(false);
    pack();
   
  }
  

  private void setButtonActionPerformed(ActionEvent arg0) {
    // The text is trimmed, and blank text leaves Setup untouched, so Set cannot clear an existing
    // default.
    String path = defaultInputTextField.getText().trim();

    if (!path.isEmpty()) {
      Setup.setDefaultInput(path);
    }
  }

  private void defaultInputBrowseButtonActionPerformed(ActionEvent evt) {
    try {
       JFileChooser fc;
       try {
         // First tries a normal chooser rooted at the working directory; only if building it
         // throws is the restricted view used.
         fc = new JFileChooser(".");
       } catch (Exception e) {
         // fall back to a restricted file system view
         fc = new JFileChooser(".", new RestrictedFileSystemView());
       }

      fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fc.setApproveButtonText("Select");
      fc.setApproveButtonToolTipText("Select this file");

      // When the stored value is a file rather than a directory, JFileChooser opens in that file's
      // parent directory.
      if(Setup.defaultInputName != null)
        fc.setCurrentDirectory(new File(Setup.defaultInputName));

      int ret = fc.showOpenDialog(this);

      if (ret == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile(); // assume JFileChooser.FILES_ONLY 
        String selectedPath = file.getAbsolutePath();
        // Setup is written only when the path changes. The field is refreshed from Setup either
        // way, so it always shows the stored value.
        if(!Setup.defaultInputName.equals(selectedPath)) {
          Setup.setDefaultInput(selectedPath);
        }
        defaultInputTextField.setText(Setup.defaultInputName);
      }
    } catch (Exception e) {
      // Any exception while choosing is reported twice: in a dialog for the user and through
      // run.printMessage for the message output.
      String message = "Error when selecting default input file!";
      JOptionPane.showMessageDialog(this, message);
      run.printMessage(message);
    }
  }

 
  private void pathFieldPropertyChange(PropertyChangeEvent evt) {
  }
}
