/*
 * Loads resources from an images.jar file opened by relative path, looking under qos/images/ for
 * images and under qos/ for other files. getImage returns the decoded image after waiting for it
 * to load, or null on any failure.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JPanel;

public final class JarEntryGetter {
  
  static final String imageDir = "qos/images/", fileDir = "qos/";
  
  // reads the entry from the jar file, then returns a file with the given path
  public File getFile(String str) {
    try (JarFile jarFile = new JarFile("images.jar")) {
      // The named entry's bytes are read into a buffer and failures are swallowed, while the
      // returned File is built from the bare name either way.
      ZipEntry ze = jarFile.getEntry(fileDir+str);
      InputStream is = jarFile.getInputStream(ze);
      int size = (int)ze.getSize();
      byte buf[] = new byte[size];
      is.read(buf);
    } catch (Exception e) {
    }
    return new File(str);
  }
  
  // returns image with given path
  public Image getImage(String str, JPanel panel) {
    // allows panel to waitForAll() images to load
    MediaTracker mTracker = new MediaTracker(panel);
    Image image;
    try (JarFile jarFile = new JarFile("images.jar")) {
      ZipEntry ze = jarFile.getEntry(imageDir+str);
      InputStream is = jarFile.getInputStream(ze);
      int size = (int)ze.getSize();
      byte buf[] = new byte[size];
      is.readNBytes(buf, 0, size);
      image = Toolkit.getDefaultToolkit().createImage(buf);
      mTracker.addImage(image, 0);
      // tries to load image before returning
      try {
        // Blocks until the tracker reports the image loaded or failed; an interruption is ignored
        // and the image is returned as it is.
        mTracker.waitForAll();
      } catch (Exception e) { }
    } catch (Exception e) {
      image = null;
    }
    return image;
  }
}
