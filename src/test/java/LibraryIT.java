/*
 * Tests two helpers: a text field that drops every character but digits, and JarEntryGetter's
 * image look-up. For the look-up, the test writes an images.jar holding two GIF entries under
 * qos/images/ and asks for them by bare file name, so the getter is expected to add that folder
 * itself. The jar is deleted again in the finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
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
    // A relative path puts the jar in the JVM's working directory, where the getter is expected to
    // look; any images.jar already there is overwritten and then deleted.
    File jar = new File("images.jar");
    BufferedImage noise = new BufferedImage(300, 300, BufferedImage.TYPE_BYTE_INDEXED);
    // The fixed seed makes the noise, and so the size of the GIF entry, the same on every run.
    Random random = new Random(1);
    for (int y = 0; y < 300; y++)
      for (int x = 0; x < 300; x++)
        noise.getRaster().setSample(x, y, 0, random.nextInt(256));
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("qos/images/dot.gif"));
      // A 5 by 7 image, so the height check below would catch width and height being swapped.
      ImageIO.write(new BufferedImage(5, 7, BufferedImage.TYPE_BYTE_INDEXED), "gif", out);
      out.putNextEntry(new ZipEntry("qos/images/noise.gif"));
      ImageIO.write(noise, "gif", out);
    }
    try {
      JarEntryGetter getter = new JarEntryGetter();
      assertEquals(7, getter.getImage("dot.gif", new JPanel()).getHeight(null));
      // a compressed entry too big to inflate in one read
      BufferedImage read = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
      read.getGraphics().drawImage(getter.getImage("noise.gif", new JPanel()), 0, 0, null);
      // The bottom-right pixel is the last one stored, so a read cut short would most likely show
      // up there.
      assertEquals(noise.getRGB(299, 299), read.getRGB(299, 299));
      // An entry that is absent is expected to give null rather than throw.
      assertNull(getter.getImage("none.gif", new JPanel()));
    } finally {
      jar.delete();
    }
  }
}
