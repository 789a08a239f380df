import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.*;
import jdk.internal.org.objectweb.asm.commons.*;

/** Copies a compiler plug-in jar built for kotlin-compiler-embeddable with its relocated
 *  org.jetbrains.kotlin.com.intellij names put back to com.intellij, as kotlin-maven-plugin's
 *  kotlin-compiler names them. Usage: java Unshade.java IN OUT */
public class Unshade {
  public static void main(String[] a) throws IOException {
    Remapper r = new Remapper() {
      @Override public String map(String n) {
        return n.startsWith("org/jetbrains/kotlin/com/intellij/") ? n.substring(21) : n;
      }
    };
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get(a[0])));
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Paths.get(a[1])))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          ClassWriter w = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(w, r), 0);
          b = w.toByteArray();
        }
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(b);
      }
    }
  }
}
