package lanlalor.ui;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * A file system view for JFileChooser that uses only java.io.File, never the platform shell. It is
 * the fallback when the default view cannot be created.
 */
public class RestrictedFileSystemView extends FileSystemView {
  private static final String newFolderName = "NewFolder";

  /**
   * Create the view.
   */
  public RestrictedFileSystemView() {
  }

  /**
   * Makes a folder named "NewFolder" in the given folder; an existing one is an error.
   */
  @Override
  public File createNewFolder(File containingDir) throws IOException {
    if (containingDir == null) {
      throw new IOException("Containing directory is null");
    }
    // The name is always the same, so a second new folder in one place fails until the first is
    // renamed.
    File newFolder = new File(containingDir, newFolderName);
    if (newFolder.exists()) {
      throw new IOException("Directory already exists: " + newFolder.getAbsolutePath());
    }
    if (!newFolder.mkdir()) {
      throw new IOException("Cannot create directory: " + newFolder.getAbsolutePath());
    }
    return newFolder;
  }

  @Override
  public File[] getRoots() {
    // The roots of java.io.File: "/" on Unix-like systems, one per drive on Windows.
    return File.listRoots();
  }

  @Override
  public boolean isRoot(File f) {
    if (f == null) return false;
    for (File root : File.listRoots()) {
      // File.equals compares paths, so a relative or differently written path to a root is not
      // taken as a root.
      if (root.equals(f)) return true;
    }
    return false;
  }

  @Override
  public File getHomeDirectory() {
    return new File(System.getProperty("user.home"));
  }

  @Override
  public File getDefaultDirectory() {
    return getHomeDirectory();
  }

  @Override
  public File getParentDirectory(File dir) {
    // The folder is made absolute, so a relative folder still has a parent. A root gives null.
    return (dir == null) ? null : dir.getAbsoluteFile().getParentFile();
  }

  // The methods below ask the platform shell in FileSystemView, so plain answers are given here.
  @Override
  public String getSystemDisplayName(File f) {
    if (f == null) return null;
    String name = f.getName();
    // A root has an empty name, so its path ("/" or "C:\") is shown instead.
    return name.isEmpty() ? f.getPath() : name;
  }

  @Override
  public String getSystemTypeDescription(File f) {
    // No type text is shown for any file.
    return null;
  }

  @Override
  public Icon getSystemIcon(File f) {
    if (f == null) return null;
    // The icons come from the current look and feel, chosen by whether the file is a folder.
    return UIManager.getIcon(f.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon");
  }
}
