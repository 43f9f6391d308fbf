import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.Test;

/** The digits-only field and the images.jar look-up. */
public class LibraryIT {

  @Test
  public void wholeNumberFieldKeepsOnlyDigits() {
    WholeNumberField field = new WholeNumberField(2);
    field.setText("1a2");
    assertEquals("12", field.getText());
  }

  @Test
  public void jarEntryGetterReadsImagesFromImagesJarInTheWorkingDirectory() throws Exception {
    File jar = new File("images.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("qos/images/dot.gif"));
      ImageIO.write(new BufferedImage(5, 7, BufferedImage.TYPE_BYTE_INDEXED), "gif", out);
    }
    try {
      JarEntryGetter getter = new JarEntryGetter();
      assertEquals(7, getter.getImage("dot.gif", new JPanel()).getHeight(null));
      assertNull(getter.getImage("none.gif", new JPanel()));
    } finally {
      jar.delete();
    }
  }
}
