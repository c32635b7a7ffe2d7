// Runs as a single-file Java program (JDK 11+), called by exec-maven-plugin in generate-sources:
//   java build/PrepareAndroid.java <basedir> <appPackage> <framework-res.apk> <aapt>
// Inputs : target/android/aars-compile.txt, target/android/aars-test.txt (from dependency:build-classpath),
//          src/main/AndroidManifest.xml, src/main/res, src/main/assets, src/main/db/schema.sql,
//          stubs/play-billing/aidl (the Play billing interface the billing library binds to)
// Outputs: target/android/aar/<name>/...        unpacked AARs
//          target/classes, target/test-classes  classes of the AARs (compile+runtime / test-only)
//          target/android/AndroidManifest.xml   app manifest merged with the libraries' manifests
//          target/android/resources.ap_         aapt-packaged resources (binary manifest + resources.arsc + res/)
//          target/generated-sources/android      R.java for the app package and every library package (+ aidl output)
//          target/android/assets/<DB_NAME>       the database asset DatabaseHelper copies, made from src/main/db/schema.sql
//          target/test-classes/com/android/tools/test_config.properties   read by Robolectric
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class PrepareAndroid {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    // The four arguments must come in the order shown; a missing one stops the run before anything
    // is written.
    Path base = Paths.get(args[0]).toAbsolutePath();
    String appPackage = args[1];
    String frameworkRes = args[2];
    String aapt = args[3];
    Path target = base.resolve("target");
    Path androidDir = target.resolve("android");
    // Both lists may be absent, which gives empty lists.
    List<Path> compileAars = readList(androidDir.resolve("aars-compile.txt"));
    List<Path> testAars = readList(androidDir.resolve("aars-test.txt"));

    // 1. unpack AARs, put their classes on the class path (by extracting them into the output dirs)
    List<Path> libDirs = new ArrayList<>();
    // Only AARs named in aars-test.txt are visited, so an AAR must appear in the test list to be
    // used at all; the compile list only decides which of them also belong to main.
    for (Path aar : testAars) {
      boolean main = compileAars.contains(aar);
      // Each AAR gets its own folder named after the file without .aar, e.g. core.aar unpacks to
      // target/android/aar/core.
      Path dir = androidDir.resolve("aar").resolve(stripExt(aar.getFileName().toString()));
      Path stamp = dir.resolve(".unpacked");
      // Unpacks again only when the stamp is missing or older than the AAR. The stamp is created
      // last, so a run that fails while unzipping or patching leaves no stamp, and the next run
      // starts over from a deleted folder.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(dir);
        unzip(aar, dir, null);
        // Patching happens once per unpack, since later runs skip this block while the stamp is
        // current.
        patchResources(dir.resolve("res"));
        Files.createFile(stamp);
      }
      Path classesOut = target.resolve(main ? "classes" : "test-classes");
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
      // The jars of every AAR land in the same output tree, and a later entry with the same name
      // replaces an earlier one; META-INF entries and module descriptors are kept out of it.
      for (Path jar : jars) unzip(jar, classesOut, n -> !n.startsWith("META-INF/") && !n.endsWith("module-info.class"));
      // Only main AARs supply manifests, resources and assets below; test-only AARs supply just
      // classes.
      if (main) libDirs.add(dir);
    }

    // 2. merge manifests (app first, libraries after; duplicates merged by tag + android:name)
    Path merged = androidDir.resolve("AndroidManifest.xml");
    List<String> libPackages = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    Path appRes = base.resolve("src/main/res");
    // Resource folders are collected in the order aapt later receives them with -S: the app's own,
    // then the PDF SDK folder, then each library's.
    if (Files.isDirectory(appRes)) resDirs.add(appRes);
    // the PDF SDK stand-in's resources, with an R of its own package
    Path pdfRes = base.resolve("stubs/pdf-sdk/res");
    if (Files.isDirectory(pdfRes)) { resDirs.add(pdfRes); libPackages.add("com.pspdfkit"); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets"));
    // The generated database folder is always an asset folder, even when src/main/assets is
    // absent.
    assetDirs.add(makeDatabase(base, androidDir.resolve("assets")));
    Document app = parse(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
    for (Path dir : libDirs) {
      Path mf = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      // Placeholders become the app package before parsing, so the merged manifest carries the
      // real package wherever a library used ${applicationId}.
      Document lib = parse(Files.readString(mf).replace("${applicationId}", appPackage));
      // getAttribute gives an empty string when the library manifest has no package attribute;
      // such a library's resources are still compiled, but it gets no R of its own.
      String pkg = lib.getDocumentElement().getAttribute("package");
      mergeManifest(app, lib, pkg);
      Path res = dir.resolve("res");
      // A res folder with no regular file anywhere beneath it is skipped, and so is its package's
      // R.
      if (Files.isDirectory(res) && hasFiles(res)) {
        resDirs.add(res);
        // A package gets an extra R only once, and never for the app package, which aapt already
        // writes.
        if (!pkg.isEmpty() && !pkg.equals(appPackage) && !libPackages.contains(pkg)) libPackages.add(pkg);
      }
      if (Files.isDirectory(dir.resolve("assets")) && hasFiles(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
    }
    // Runs after every merge, so the tools: attributes imported from library manifests are removed
    // along with the app's own.
    stripTools(app.getDocumentElement());
    // Whitespace-only text is removed first, so the indenting transformer lays out the file by
    // itself instead of adding to the source's line breaks.
    dropBlankText(app.getDocumentElement());
    write(app, merged);

    // 3. aapt: compile all resources together, R.java for app + library packages, resources apk
    Path rDir = target.resolve("generated-sources/android");
    Path apk = androidDir.resolve("resources.ap_");
    // The folder is emptied on each run so R files of libraries no longer present do not linger;
    // the aidl step writes into it later, so it has to run after this deletion.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    // -m creates package folders under -J for each R.java, -I links against the framework
    // resources, and --auto-add-overlay lets a later -S folder add resources the earlier ones lack
    // instead of failing.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", merged.toString(), "-I", frameworkRes, "-J", rDir.toString(), "-F", apk.toString()));
    // Library packages are joined with colons, e.g. com.pspdfkit and androidx.core give
    // com.pspdfkit:androidx.core, and aapt writes an R with the same ids for each of them.
    if (!libPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPackages)); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
    // The command is written before aapt starts, so the failure message can point at the exact
    // invocation.
    Files.writeString(androidDir.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + androidDir.resolve("aapt-command.txt"));
    // the app keeps its own Manifest class (src/main/java); aapt writes one when a library declares a permission
    Files.deleteIfExists(rDir.resolve(appPackage.replace('.', '/')).resolve("Manifest.java"));

    // 4. stubs/play-billing/aidl/**/*.aidl -> Java with Debian's `aidl` (framework parcelables declared in a preprocessed file)
    Path aidlDir = base.resolve("stubs/play-billing/aidl");
    if (Files.isDirectory(aidlDir)) {
      // The preprocessed file declares these framework types as parcelables, so interfaces using
      // them compile without the framework's own aidl files.
      Path pre = androidDir.resolve("framework-parcelables.aidl");
      Files.writeString(pre, "parcelable android.os.Bundle;\nparcelable android.content.Intent;\nparcelable android.app.PendingIntent;\n"
          + "parcelable android.net.Uri;\nparcelable android.content.ComponentName;\n");
      try (var s = Files.walk(aidlDir)) {
        // aidl runs once per file. -I on the aidl root lets one interface import another from the
        // same tree, and the output goes next to R.java.
        for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".aidl"))::iterator) {
          Process ap = new ProcessBuilder("aidl", "--lang=java", "-p" + pre, "-I" + aidlDir, "-o" + rDir, f.toString())
              .inheritIO().start();
          if (ap.waitFor() != 0) throw new IllegalStateException("aidl failed on " + f);
        }
      }
    }

    // 5. tell Robolectric where the resources are (binary resources mode)
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    // Placed under test-classes so the file is on the test class path as
    // com/android/tools/test_config.properties.
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    // The paths are absolute, since base was made absolute at the start.
    props.setProperty("android_merged_manifest", merged.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by build/PrepareAndroid.java"); }
    // The package count adds one for the app's own R.
    System.out.println("[PrepareAndroid] " + testAars.size() + " AARs, " + resDirs.size() + " res dirs, R for "
        + (libPackages.size() + 1) + " packages -> " + apk);
  }

  // ---------- the database asset: schema.sql run by Debian's sqlite3 into a file named as DatabaseHelper.DB_NAME ----------
  static Path makeDatabase(Path base, Path assets) throws Exception {
    // DB_NAME is taken from the Java source text with a regex; the first DB_NAME = "..." match in
    // the file wins, and a file without one aborts the run.
    String helper = Files.readString(base.resolve("src/main/java/ch/bralanor/android/databases/DatabaseHelper.java"));
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("DB_NAME = \"([^\"]+)\"").matcher(helper);
    if (!m.find()) throw new IllegalStateException("DB_NAME not found in DatabaseHelper.java");
    Path db = assets.resolve(m.group(1));
    Files.createDirectories(assets);
    // The old file is deleted so sqlite3 runs the schema on an empty database rather than on top
    // of the last run's tables.
    Files.deleteIfExists(db);
    // sqlite3 gets the .read command as its SQL argument and exits after running it; a non-zero
    // exit aborts the build.
    Process p = new ProcessBuilder("sqlite3", db.toString(), ".read " + base.resolve("src/main/db/schema.sql"))
        .inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("sqlite3 failed on src/main/db/schema.sql");
    // Returns the folder, not the file, because the caller passes it to aapt as an asset folder.
    return assets;
  }

  // ---------- aapt v1 compatibility fixes for resources compiled for aapt2 ----------
  static void patchResources(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
        // Examples: "@id/title" becomes "@+id/title", <id name="x"/> becomes <item type="id"
        // name="x"/>, and both attribute orders of <attr name="android:alpha" format="float"> lose
        // the format.
        String x = Files.readString(f), y = x
            // aapt v1 needs an id declared before "@id/x" is used (aapt2 collects ids globally): use "@+id/x"
            .replace("\"@id/", "\"@+id/")
            // aapt v1: "Found tag id where item is expected"
            .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
            // aapt v1: 'Attribute "android:alpha" has already been defined' (aapt2 tolerates a format on android: attrs)
            .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
            .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        // A file is written only when a rule changed it; untouched files stay as they were.
        if (!x.equals(y)) Files.writeString(f, y);
      }
    }
  }

  // ---------- manifest merging (minimal: enough for components/meta-data/permissions of libraries) ----------
  static void mergeManifest(Document app, Document lib, String libPkg) {
    Element appRoot = app.getDocumentElement();
    Element libRoot = lib.getDocumentElement();
    // firstChild creates an empty application element when the app manifest has none, so there is
    // always an anchor for inserts.
    Element appApp = firstChild(appRoot, "application");
    for (Element e : children(libRoot)) {
      String tag = e.getTagName();
      // Permissions and features are added once per name and placed before application; an entry
      // already in the app manifest, or added by an earlier library, wins.
      if (tag.equals("uses-permission") || tag.equals("permission") || tag.equals("uses-feature")) {
        if (findByName(appRoot, tag, e.getAttributeNS(ANDROID_NS, "name")) == null)
          appRoot.insertBefore(app.importNode(e, true), appApp);
      } else if (tag.equals("application")) {
        for (Element c : children(e)) {
          // Relative names are qualified before the lookup, so .Service in com.lib is matched and
          // stored as com.lib.Service.
          qualify(c, libPkg);
          Element existing = findByName(appApp, c.getTagName(), c.getAttributeNS(ANDROID_NS, "name"));
          // tools:node="remove" deletes the matching element already declared by the app or merged
          // earlier; if there is none, the library element is dropped as well and never added.
          if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { if (existing != null) appApp.removeChild(existing); continue; }
          // A new tag and name pair is copied whole. For an existing pair only the children are
          // merged, and the existing element's own attributes stay as they are.
          if (existing == null) appApp.appendChild(app.importNode(c, true));
          else for (Element cc : children(c)) {        // e.g. several ComponentDiscoveryService declarations
            String n = cc.getAttributeNS(ANDROID_NS, "name");
            // A nameless child is always appended; a named one is appended only when the existing
            // element lacks that tag and name.
            if (n.isEmpty() || findByName(existing, cc.getTagName(), n) == null) existing.appendChild(app.importNode(cc, true));
          }
        }
      } // uses-sdk, queries, instrumentation...: not needed for Robolectric
    }
  }

  static void qualify(Element e, String pkg) {
    String n = e.getAttributeNS(ANDROID_NS, "name");
    // Only names starting with a dot are qualified; meta-data names are keys, not class names, so
    // they stay as written. Setting android:name replaces the existing value.
    if (n.startsWith(".") && !e.getTagName().equals("meta-data")) e.setAttributeNS(ANDROID_NS, "android:name", pkg + n);
  }

  static void stripTools(Element e) {
    NamedNodeMap attrs = e.getAttributes();
    // Walks backwards because removing an attribute shifts the later ones down in the live map.
    // The value test also removes the xmlns:tools declaration itself.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
    }
    for (Element c : children(e)) stripTools(c);
  }

  static void dropBlankText(Node n) {
    for (Node c = n.getFirstChild(); c != null; ) {
      // next is read before any removal, since a removed node no longer links to its sibling.
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c); else dropBlankText(c);
      c = next;
    }
  }

  static Element findByName(Element parent, String tag, String name) {
    for (Element c : children(parent))
      if (c.getTagName().equals(tag) && c.getAttributeNS(ANDROID_NS, "name").equals(name)) return c;
    return null;
  }

  static Element firstChild(Element parent, String tag) {
    for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
    // When no child has the tag, a new empty one is appended at the end and returned, so callers
    // never get null.
    Element a = parent.getOwnerDocument().createElement(tag);
    parent.appendChild(a);
    return a;
  }

  static List<Element> children(Element e) {
    List<Element> out = new ArrayList<>();
    // Returns a snapshot, so callers may add or remove children of the element while looping over
    // it.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
    return out;
  }

  static Document parse(String xml) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for the getAttributeNS lookups on android: and tools:
    // attributes.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  static void write(Document d, Path out) throws Exception {
    Files.createDirectories(out.getParent());
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }

  // ---------- files ----------
  static List<Path> readList(Path f) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(f)) return out;
    // Entries are split on the platform path separator and trimmed; e.g. "a.aar:b.aar" on Linux
    // gives two paths, and an empty file gives an empty list.
    for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(Paths.get(s.trim()));
    return out;
  }

  /**
   * Only a trailing .aar is removed, e.g. core.aar gives core; any other name is returned
   * unchanged.
   */
  static String stripExt(String n) { return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n; }

  static boolean hasFiles(Path dir) throws IOException {
    // True only when a regular file exists somewhere beneath; a tree of empty folders counts as
    // empty.
    try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  interface Filter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, Filter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // A null filter accepts every entry. Directory entries are skipped because each file's
        // parent folders are created as needed.
        if (e.isDirectory() || (filter != null && !filter.accept(n))) continue;
        Path out = dest.resolve(n).normalize();
        // An entry whose normalized path leaves dest, such as one starting with ../, is skipped.
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        // Copies the current entry up to its end and replaces any file of the same name.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order puts every child before its parent, so each folder is already empty when
    // its turn comes.
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
