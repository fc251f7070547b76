/*
 * Shows a window of BrIcc run options where two checkboxes write straight into static BriccControl
 * flags and a run button hands off to the owning MasterFrame. There is no apply step: each toggle
 * changes the global flag at once, and the next run reads it. The checkboxes are preset from the
 * current flag values, so a newly created frame reflects the state left by an earlier one.
 */
package lanlalor.ui;

import lanlalor.main.BriccControl;
import lanlalor.main.Run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class OtherOptionsFrame extends JFrame{

  private static final long serialVersionUID = 1L;
  private JButton runButton;
  private Run run = null;
  /**
   * Receives both run-button handlers; both call it without a null check, so the constructor must
   * be given a real MasterFrame.
   */
  private MasterFrame parent = null;
  private JPanel mainPanel;
  private JCheckBox newListCheckBox;
  private JCheckBox orderGammaCheckBox;
  
  /**
   * Create the frame.
   */
  public OtherOptionsFrame(MasterFrame parent, Run run) {
    this.run = run;
    this.parent = parent;
        
    initComponents();
    
    initSettings();
  }

  /**
   * show the previous settings in the field
   */
  public void initSettings(){
  }
  
  private void initComponents() {
    setTitle("Other Options for running BrIcc");
    
    mainPanel = new JPanel();
    GroupLayout groupLayout = new GroupLayout(getContentPane());
    groupLayout.setHorizontalGroup(
      groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(groupLayout.createSequentialGroup()
          .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
          .addContainerGap())
    );
    groupLayout.setVerticalGroup(
      groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(groupLayout.createSequentialGroup()
          .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(1, Short.MAX_VALUE))
    );
    
    runButton = new JButton("run BrIcc");

    // Mouse clicks and button actions are forwarded to separate MasterFrame methods, so the run
    // logic itself lives in the parent frame.
    runButton.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent arg0) {
        runButtonMouseClicked(arg0);
      }
    });
    runButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent arg0) {
     runButtonActionPerformed(arg0);
     }
    });
    
    newListCheckBox = new JCheckBox("make a new BrIcc.lst ignoring input Mult");
    // Writes the checkbox state into the static BriccControl.isMakeNewCCList flag, which is global
    // and seen by any code reading it.
    newListCheckBox.addItemListener(new ItemListener(){
      @Override
      public void itemStateChanged(ItemEvent arg0) {
        if(((JCheckBox)arg0.getSource()).isSelected()){
          BriccControl.isMakeNewCCList = true;
        }else{
          BriccControl.isMakeNewCCList = false;
        }        
      }
    });
    newListCheckBox.setToolTipText("check to ignore input Mult so that CCs for all possible components will be listed");
    // Runs after the listener is attached, so the listener fires only if the state actually
    // changes. For example, with the flag already true the box goes from unchecked to checked, and
    // the listener writes true again, leaving the flag unchanged.
    newListCheckBox.setSelected(BriccControl.isMakeNewCCList);
    
    orderGammaCheckBox = new JCheckBox("order gammas in BrIcc.lst by level");
    orderGammaCheckBox.addItemListener(new ItemListener(){
      @Override
      public void itemStateChanged(ItemEvent arg0) {
        if(((JCheckBox)arg0.getSource()).isSelected()){
          // Same direct write as above, but to BriccControl.isOrderCCListByLevel; selected means
          // gammas in BrIcc.lst are ordered by level.
          BriccControl.isOrderCCListByLevel = true;
        }else{
          BriccControl.isOrderCCListByLevel = false;
        }        
      }
    });
    orderGammaCheckBox.setToolTipText("By default, gammas listed in BrIcc.lst are by gamma order. Check it to output gammas by order of levels.");
    // Presets the box from the flag, as for newListCheckBox, so reopening the window shows the
    // current ordering choice.
    orderGammaCheckBox.setSelected(BriccControl.isOrderCCListByLevel);
    
    
    GroupLayout gl_mainPanel = new GroupLayout(mainPanel);
    // Both checkboxes share an 8 px indent and a fixed 346 px width. The run button is 143 px wide
    // and indented 119 px below them.
    gl_mainPanel.setHorizontalGroup(
      gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_mainPanel.createSequentialGroup()
          .addGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_mainPanel.createSequentialGroup()
              .addGap(8)
              .addGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(orderGammaCheckBox, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                .addComponent(newListCheckBox, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)))
            .addGroup(gl_mainPanel.createSequentialGroup()
              .addGap(119)
              .addComponent(runButton, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)))
          .addContainerGap(26, Short.MAX_VALUE))
    );
    gl_mainPanel.setVerticalGroup(
      gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_mainPanel.createSequentialGroup()
          .addContainerGap()
          .addComponent(newListCheckBox)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(orderGammaCheckBox)
          .addGap(28)
          .addComponent(runButton)
          .addContainerGap(31, Short.MAX_VALUE))
    );
    mainPanel.setLayout(gl_mainPanel);
    getContentPane().setLayout(groupLayout);
    setResizable(false);
    // pack() sizes the non-resizable window from the layouts installed just above; it must come
    // after both setLayout calls.
    pack();
  }



  private void runButtonActionPerformed(ActionEvent arg0) {
    // Delegates to MasterFrame so a run from this window goes through the same path as the
    // parent's calculate button.
    parent.calculateButtonActionPerformed(arg0);
  }

  private void runButtonMouseClicked(MouseEvent arg0) {
    // Same delegation for mouse clicks, to the parent's matching mouse handler.
    parent.calculateButtonMouseClicked(arg0);
  }

 
  private void pathFieldPropertyChange(PropertyChangeEvent evt) {
  }
}
