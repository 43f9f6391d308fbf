/*
 * Reads single entries, such as the program's icons, out of a jar file given by its path.
 * getResource returns the entry's bytes, or null when the jar or the entry cannot be read.
 */
import java.io.InputStream;
import java.util.jar.JarFile;

class JarResources {

  // path of the jar file to read from
  private final String jarFileName;

  public JarResources(String jarFileName) {
    this.jarFileName = jarFileName;
  }

  // returns the bytes of the named entry
  public byte[] getResource(String name) {
    try (JarFile jarFile = new JarFile(jarFileName)) {
      InputStream is = jarFile.getInputStream(jarFile.getEntry(name));
      return is.readAllBytes();
    } catch (Exception e) {
      return null;
    }
  }
}
