// Runs inside Maven (gmavenplus-plugin, phase initialize) with `project` and `log` bound.
//
// 1. Unpacks every resolved AAR dependency into target/aar/<group>_<artifact>_<version>/.
// 2. Re-points the AAR artifact at its classes.jar and marks it "added to classpath", so
//    kotlinc, javac and surefire (which all read project.artifacts) see the library classes.
//    Jars under an AAR's libs/ are added as extra classpath artifacts.
// 3. For AARs in compile/runtime scope, collects their res/ dirs into the project property
//    `aapt.resArgs` (interpolated by the exec-maven-plugin execution that runs aapt in
//    generate-sources) and lists "package<TAB>R.txt" in target/aar/r-packages.txt for
//    build/r-classes.groovy (process-sources), which writes the library R classes.
// 4. Merges the AAR manifests into the app manifest: target/merged/AndroidManifest.xml.
// 5. Adds target/generated-sources/r (aapt's -J output) as a compile source root.

import com.android.manifmerger.Merger
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

File buildDir = new File(project.build.directory)
File aarRoot = new File(buildDir, 'aar')
aarRoot.mkdirs()

def classpathHandler = { String type ->
    def h = new DefaultArtifactHandler(type)
    h.extension = 'jar'
    h.language = 'java'
    h.addedToClasspath = true
    h
}

// aapt v1 (Debian, Android 10) rejects three things that AARs built by aapt2 contain:
//  - the <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1): "Found tag id where item is expected"
//  - a format on a framework attr inside a styleable, e.g. <attr format="float" name="android:alpha"/>
//    (constraintlayout 2.x): "Attribute android:alpha has already been defined"
//  - forward id references "@id/x" to an id declared later with "@+id/x" (aapt2 allows them;
//    material 1.4 layouts use them): rewritten to "@+id/x" in non-values XML.
void fixForAapt1(File res) {
    if (!res.isDirectory()) return
    res.eachDir { d ->
        if (d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            String s = f.getText('UTF-8')
            String t = s.replace('"@id/', '"@+id/')
            if (t != s) f.setText(t, 'UTF-8')
        }
    }
    res.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            String s = f.getText('UTF-8')
            String t = s.replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
                        .replaceAll(/<id(\s+name="[^"]*")\s*>\s*<\/id>/, '<item type="id"$1/>')
                        .replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]*")/, '$1$2')
                        .replaceAll(/(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"/, '$1')
            if (t != s) f.setText(t, 'UTF-8')
        }
    }
}

String appPackage = new XmlSlurper().parse(new File(project.basedir, 'src/main/AndroidManifest.xml')).@package.text()

List<String> resArgs = []
List<String> libManifests = []
List<String> rPackages = []   // "package<TAB>R.txt" of each library that references resources
List<DefaultArtifact> extraJars = []

// project.artifacts is in resolution order (direct dependencies before their dependencies),
// which is also the overlay priority aapt gets (first -S wins).
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.baseVersion}")
    File marker = new File(dir, '.unpacked')
    if (!marker.exists() || marker.lastModified() < aar.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        String root = dir.canonicalPath + File.separator
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(root)) {
                    throw new IllegalStateException("unsafe entry ${e.name} in ${aar}")
                }
                if (e.directory) {
                    out.mkdirs()
                } else {
                    out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
                }
            }
        }
        fixForAapt1(new File(dir, 'res'))
        marker.text = aar.path
    }

    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = classpathHandler('aar')
    }
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.sort { it.name }.each { j ->
            def extra = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.version,
                    a.scope, 'jar', null, classpathHandler('jar'))
            extra.file = j
            extraJars << extra
        }
    }

    if (a.scope in ['compile', 'runtime']) {
        File res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) {
            resArgs << '-S' << res.path
        }
        File manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.isFile()) {
            libManifests << manifest.path
        }
        File rtxt = new File(dir, 'R.txt')
        // Only libraries that reference resources (non-empty R.txt) need an R class.
        if (manifest.isFile() && rtxt.isFile() && rtxt.length() > 0) {
            String pkg = new XmlSlurper().parse(manifest).@package.text()
            if (pkg && pkg != appPackage) {
                rPackages << "${pkg}\t${rtxt.path}".toString()
            }
        }
    }
}
project.artifacts.addAll(extraJars)

File rDir = new File(buildDir, 'generated-sources/r')
rDir.mkdirs()
project.addCompileSourceRoot(rDir.path)

// Merge the library manifests into the app's (providers such as androidx.startup's
// InitializationProvider, activities, permissions, meta-data) with the Android manifest merger.
// aapt compiles the result into resources.ap_ (Robolectric's PackageManager reads it from there)
// and test_config.properties names it as android_merged_manifest.
File mainManifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File mergedManifest = new File(buildDir, 'merged/AndroidManifest.xml')
mergedManifest.parentFile.mkdirs()
int merged = new Merger().process([
        '--main', mainManifest.path,
        '--libs', libManifests.join(File.pathSeparator),
        '--property', "PACKAGE=${appPackage}".toString(),
        '--remove-tools-declarations',
        '--out', mergedManifest.path] as String[])
if (merged != 0) {
    throw new IllegalStateException("manifest merger failed (${merged}), see the messages above")
}

new File(buildDir, 'aapt').mkdirs()   // aapt --output-text-symbols target
new File(aarRoot, 'r-packages.txt').setText(rPackages.join('\n') + '\n', 'UTF-8')

project.properties.setProperty('aapt.resArgs', resArgs.join(' '))
log.info("AAR: ${resArgs.size().intdiv(2)} resource dirs, ${rPackages.size()} library R classes, ${extraJars.size()} libs/ jars")

// stubs/: the stand-ins for libraries that can't be had here (see README), compiled with the app
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
