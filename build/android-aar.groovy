// Runs in the generate-sources phase (gmavenplus-plugin:execute) with `project`, `session`, `log` bound.
// 0. Copies src/main/java to target/java-src, less the files listed in build/excluded-sources.txt
//    (paths relative to src/main/java; '#' starts a comment): the sources the build compiles.
// 1. Unpacks every resolved .aar (any scope) to target/aars/<group>-<artifact>/ and makes Maven use its
//    classes.jar: the artifact's file is swapped for classes.jar and its handler marked "added to
//    classpath", so kotlinc, javac and surefire all see it (plain Maven ignores type aar).
// 2. Rewrites aapt2-only syntax in the unpacked res/ into aapt v1 equivalents (same meaning).
// 3. Builds target/framework-ext/framework-ext.apk: public IDs of SDK 35 missing from the API-29
//    framework-res.apk, read from android.R in the android-all jar (property android.frameworkExt).
// 4. Runs Debian's aapt v1 over src/main/res + every aar's res: the binary resources apk Robolectric
//    loads, R.java for this package, and per-library R.java from each library's R.txt.
// 5. Writes com/android/tools/test_config.properties into target/test-classes (with the manifest
//    as merged: ${applicationId} replaced by the package).
// 6. Un-shades kotlin-parcelize-compiler.jar (built for kotlin-compiler-embeddable, whose IntelliJ
//    classes live under org.jetbrains.kotlin.com.intellij) for kotlin-maven-plugin, which runs the
//    plain kotlin-compiler (com.intellij): without it the K2 checkers die with NoClassDefFoundError.
// Properties (pom or -D): android.aapt, android.frameworkRes, android.frameworkExt, android.manifest,
// android.res, android.assets.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)   // -Dandroid.xxx=... on the command line wins
def basedir = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def aapt = props.getProperty('android.aapt', 'aapt')
def frameworkRes = props.getProperty('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
def manifest = new File(basedir, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
// the manifest as a host's build merges it: there is no host app here, so ${applicationId} is this package
def manifestText = manifest.text
manifest = new File(target, 'AndroidManifest.xml')
target.mkdirs()
manifest.text = manifestText.replace('${applicationId}', (manifestText =~ /package="([^"]+)"/)[0][1])
def ownRes = new File(basedir, props.getProperty('android.res', 'src/main/res'))
def assets = new File(basedir, props.getProperty('android.assets', 'src/main/assets'))
if (!assets.isDirectory()) assets = new File(target, 'empty-assets')   // aapt -A and Robolectric want a folder
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')

// 0. the compiled sources: src/main/java less the excluded files
def srcIn = new File(basedir, 'src/main/java')
def srcOut = new File(target, 'java-src')
def exclusionList = new File(basedir, 'build/excluded-sources.txt')
def excluded = exclusionList.exists() ? exclusionList.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set : [] as Set
srcOut.deleteDir()
srcIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcIn.toPath().relativize(f.toPath()).toString()
    if (rel in excluded) return
    def out = new File(srcOut, rel)
    out.parentFile.mkdirs()
    out.bytes = f.bytes
}

def handler = new DefaultArtifactHandler('aar')
handler.language = 'java'
handler.addedToClasspath = true

def aars = project.artifacts.findAll { it.type == 'aar' }.sort { it.id }
def stamp = new File(aarRoot, '.stamp')
def stampText = aars.collect { it.id }.join('\n')
boolean fresh = !(stamp.exists() && stamp.text == stampText)
if (fresh) {
    aarRoot.deleteDir()
    aarRoot.mkdirs()
}

def libs = []   // [dir, package] of aars that carry resources
aars.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}")
    if (fresh) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.isDirectory()) return
                if (e.name in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] || e.name.startsWith('res/')) {
                    def out = new File(dir, e.name)
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
                }
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // an aar without code: give the classpath an empty jar
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        libs << [res, pkg, new File(dir, 'R.txt')]
    }
}

if (fresh) {
    // aapt2-only syntax -> aapt v1 (each rewrite keeps the meaning):
    //   <macro name="m">v</macro> ... @macro/m   -> v inlined, as aapt2 does
    //   <id name="x"/>                           -> <item type="id" name="x"/>
    //   <attr name="android:x" format="..."/>    -> <attr name="android:x"/> (framework attr)
    //   "@id/x" in layout/menu/navigation/xml    -> "@+id/x" (aapt v1 wants ids declared first)
    //   <dimen name="x">30%</dimen>              -> <item name="x" type="dimen" format="fraction">30%</item>
    def macros = [:]
    libs.each { res, pkg, rtxt ->
        res.eachDirMatch(~/values.*/) { d ->
            d.eachFileMatch(~/.*\.xml/) { f ->
                (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
    }
    def expand = { String s ->
        for (int i = 0; i < 10 && s.contains('@macro/'); i++) {
            s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> java.util.regex.Matcher.quoteReplacement(macros[name]) }
        }
        s
    }
    int changed = 0
    libs.each { res, pkg, rtxt ->
        res.eachDir { d ->
            d.eachFileMatch(~/.*\.xml/) { f ->
                String s = f.getText('UTF-8'), o = s
                s = s.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
                if (s.contains('@macro/')) s = expand(s)
                if (d.name.startsWith('values')) {
                    s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    s = s.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    s = s.replaceAll(/<attr\s[^>]*>/) { String t -> t.contains('name="android:') ? t.replaceAll(/\s+format="[^"]*"/, '') : t }
                    s = s.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                } else {
                    s = s.replace('"@id/', '"@+id/')
                }
                if (s != o) { f.write(s, 'UTF-8'); changed++ }
            }
        }
    }
    log.info("android-aar: unpacked ${aars.size()} aars, rewrote ${changed} resource files for aapt v1")
    stamp.text = stampText
}

// Framework resources newer than the API-29 framework-res.apk (android:lStar, @android:color/system_*, ...):
// a small extra "android" package (id 0x01) carrying just their public IDs, read from android.R of the
// android-all jar (SDK 35). aapt v1 merges both -I packages into one group, so references compile to the
// real SDK 35 IDs; at run time Robolectric's own SDK 35 framework supplies the values.
def frameworkExt = new File(target, 'framework-ext/framework-ext.apk')
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
if (props.getProperty('android.frameworkExt', 'true') == 'true' && androidAll && !frameworkExt.exists()) {
    def extDir = frameworkExt.parentFile
    extDir.deleteDir(); new File(extDir, 'res/values').mkdirs()
    def have = [] as Set
    def typeIds = [:]   // type name -> type id in framework-res.apk (the same in every SDK)
    def dump = new ProcessBuilder(aapt, 'dump', 'resources', frameworkRes).redirectErrorStream(true).start()
    dump.inputStream.eachLine { l ->
        def m = l =~ /spec resource 0x01(\p{XDigit}{2})\p{XDigit}{4} android:(\w+)\/(\S+):/
        if (m) { have << "${m[0][2]}/${m[0][3].replace('.', '_')}".toString(); typeIds[m[0][2]] = Integer.parseInt(m[0][1], 16) }
    }
    dump.waitFor()
    def cl = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
    def xml = new StringBuilder('<resources>\n')
    int n = 0
    [attr: { nm -> "<attr name=\"${nm}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" },
     color: { nm -> "<color name=\"${nm}\">#ff000000</color>" }, dimen: { nm -> "<dimen name=\"${nm}\">0dp</dimen>" },
     id: { nm -> "<item type=\"id\" name=\"${nm}\"/>" }, string: { nm -> "<string name=\"${nm}\">x</string>" },
     integer: { nm -> "<integer name=\"${nm}\">0</integer>" }, bool: { nm -> "<bool name=\"${nm}\">false</bool>" },
     style: { nm -> "<style name=\"${nm}\"/>" }].each { type, decl ->
        cl.loadClass("android.R\$${type}").declaredFields.each { f ->
            if (f.type != int.class || have.contains("${type}/${f.name}".toString())) return
            if (((f.getInt(null) >> 16) & 0xff) != typeIds[type]) return   // flagged/staged APIs live in other types
            def name = type == 'style' ? f.name.replace('_', '.') : f.name
            xml << '  ' << decl(name) << '\n' << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(f.getInt(null))}\"/>\n"
            n++
        }
    }
    new File(extDir, 'res/values/values.xml').text = xml.append('</resources>\n').toString()
    new File(extDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def pe = new ProcessBuilder(aapt, 'package', '-f', '-x', '-M', new File(extDir, 'AndroidManifest.xml').path,
            '-S', new File(extDir, 'res').path, '-F', frameworkExt.path).redirectErrorStream(true).start()
    def peOut = pe.inputStream.text
    if (pe.waitFor() != 0) { log.error(peOut); throw new RuntimeException('aapt failed to build framework-ext.apk') }
    log.info("android-aar: framework-ext.apk carries ${n} SDK-35 framework IDs missing from framework-res.apk")
}

// aapt v1: own res first (it wins), then every library's res as overlays
long t0 = System.currentTimeMillis()
genDir.deleteDir(); genDir.mkdirs()
assets.mkdirs()
def symDir = new File(target, 'r-txt')
symDir.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', frameworkRes, '-A', assets.path,
           '-J', genDir.path, '-F', apk.path, '--output-text-symbols', symDir.path]
if (frameworkExt.exists()) cmd += ['-I', frameworkExt.path]
if (ownRes.isDirectory()) cmd += ['-S', ownRes.path]
libs.each { res, pkg, rtxt -> cmd += ['-S', res.path] }
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = p.inputStream.text
int rc = p.waitFor()
out = out.readLines().findAll { !it.contains('ResourceType W') }.join('\n')   // framework-ext noise
if (rc != 0) {
    log.error(out)
    throw new RuntimeException("aapt failed (exit ${rc}); command: ${cmd.join(' ')}")
}
if (out.trim()) log.debug(out)

// R classes of the libraries, the way the Android Gradle plugin makes them: each library's own
// R.txt names the symbols it uses, the values come from the table aapt just built.
def table = [:]   // "type name" -> [javaType, value]
new File(symDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) table["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]]
}
int missing = 0
libs.groupBy { it[1] }.each { pkg, entries ->
    def wanted = new TreeMap<String, TreeMap<String, List>>()
    entries.each { res, p2, rtxt ->
        if (!rtxt.exists()) { table.each { k, v -> def (t, n) = k.split(' '); wanted.computeIfAbsent(t) { new TreeMap() }[n] = v }; return }
        rtxt.eachLine { l ->
            def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m) return
            def v = table["${m[0][2]} ${m[0][3]}".toString()]
            if (v == null) { missing++; return }
            wanted.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][3]] = v
        }
    }
    def sb = new StringBuilder("/* generated by build/android-aar.groovy from aapt's R.txt */\npackage ${pkg};\n\npublic final class R {\n")
    wanted.each { type, names ->
        sb << "  public static final class ${type} {\n"
        names.each { n, v -> sb << "    public static final ${v[0]} ${n} = ${v[0] == 'int[]' ? v[1] : v[1]};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
project.addCompileSourceRoot(genDir.path)
log.info("android-aar: aapt wrote resources.ap_ and R.java for ${libs.collect { it[1] }.unique().size() + 1} packages" +
         " in ${System.currentTimeMillis() - t0} ms" + (missing ? "; ${missing} library symbols not in the table" : ''))

// Robolectric (binary resources mode) reads this from the test classpath
def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_resource_apk=${apk.absolutePath}
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${pkg}
"""

// 6. kotlin-parcelize-compiler for the non-embeddable compiler
def shaded = new File(target, 'kotlin-plugins/kotlin-parcelize-compiler.jar')
def unshaded = new File(target, 'kotlin-plugins/kotlin-parcelize-compiler-unshaded.jar')
if (shaded.exists() && !(unshaded.exists() && unshaded.lastModified() >= shaded.lastModified())) {
    def prefix = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override String map(String name) { name.startsWith(prefix) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    new ZipFile(shaded).withCloseable { zin ->
        new ZipOutputStream(new FileOutputStream(unshaded)).withCloseable { zout ->
            zin.entries().each { e ->
                if (e.isDirectory()) return
                byte[] bytes = zin.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                zout.putNextEntry(new ZipEntry(e.name))
                zout.write(bytes)
                zout.closeEntry()
            }
        }
    }
    log.info("android-aar: wrote ${unshaded.name}")
}
