// Android support for a plain Maven build (run by gmavenplus-plugin:execute, phase generate-sources, in every module).
// 1. AARs: takes every AAR that Maven resolved for this module, resolves their transitive closure itself
//    (AndroidX POMs name AAR-only artifacts as jars, so Maven can't), unpacks each AAR and adds its
//    classes.jar (+ libs/*.jar), and the closure's plain jars that Maven does not already have, as
//    system-scope dependencies: they are then on the compile and test class paths of this module.
// 2. Resources: aapt (Debian) over this module's src/main/res, the res/ of the reactor modules it
//    depends on and of every AAR: R.java for this module and every AAR/module package (same ids),
//    and a resource apk.
// 3. Robolectric: target/test-classes/com/android/tools/test_config.properties points at that apk.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency as ADep
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.util.graph.transformer.*
import java.util.zip.ZipFile

if (project.packaging == 'pom') return

File target = new File(project.build.directory)
File work = new File(target, 'android'); work.mkdirs()
RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
File localRepo = repoSession.localRepository.basedir

// ---------- 1. AAR closure ----------
def mavenArtifacts = project.artifacts
// libraries Maven already has as jars; system-scope ones are left out: in a reactor build, a module sees the
// entries that this script added to the modules it depends on, and must still process their AARs itself
def mavenJarKeys = mavenArtifacts.findAll { it.type != 'aar' && it.scope != 'system' }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def aarRoots = mavenArtifacts.findAll { it.type == 'aar' }

// AndroidX POMs pin exact ranges ([2.6.2] next to [2.8.7]) that Gradle reconciles through its module
// metadata; here: highest version wins, the way Gradle does
class HighestVersionSelector extends ConflictResolver.VersionSelector {
    void selectVersion(ConflictResolver.ConflictContext ctx) {
        def best = null
        ctx.items.each { if (best == null || it.node.version.compareTo(best.node.version) > 0) best = it }
        ctx.winner = best
    }
}
def collectSession = new DefaultRepositorySystemSession(repoSession)
collectSession.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(
        new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner())
def projectManaged = (project.dependencyManagement?.dependencies ?: []).findAll { it.type != 'pom' && it.version }.collect { d ->
    new ADep(new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', d.type == 'aar' ? 'aar' : 'jar', d.version), '')
}
def newer = { String x, String y -> new ComparableVersion(x) > new ComparableVersion(y) }

def collectClosure = { List extraManaged ->
    def collect = new CollectRequest()
    aarRoots.each { a -> collect.addDependency(new ADep(new DefaultArtifact(a.groupId, a.artifactId, a.classifier ?: '', 'aar', a.version), a.scope)) }
    (extraManaged + projectManaged).each { collect.addManagedDependency(it) }   // first one for a key wins
    collect.setRepositories(repos)
    def graph = repoSystem.collectDependencies(collectSession, collect).root
    def picked = [:] as LinkedHashMap      // g:a -> [artifact, scope]; highest version wins
    def walk
    walk = { node ->
        node.children.each { c ->
            def a = c.artifact
            def k = "${a.groupId}:${a.artifactId}".toString()
            def prev = picked[k]
            if (prev == null || newer(a.version, prev[0].version)) picked[k] = [a, c.dependency.scope]
            walk(c)
        }
    }
    walk(graph)
    // a Kotlin-multiplatform AndroidX library has a root artifact (X) and the Android or JVM one (X-android,
    // X-jvm); an old version of X (before the split) next to it would bring the same classes twice: keep X-android/X-jvm
    picked.keySet().findAll { picked.containsKey(it + '-android') || picked.containsKey(it + '-jvm') }.each { picked.remove(it) }
    picked
}

// AndroidX releases a group's artifacts together and Gradle keeps them on one version (constraints in the
// module metadata): do the same for these groups, with the newest version Maven Central has of each artifact
String aligned = project.properties['android.alignedGroups'] ?: /androidx\.(activity|collection|compose\..+|core|lifecycle|navigation|savedstate)/
def extraManaged = []
def picked = collectClosure(extraManaged)
for (int round = 0; round < 3; round++) {
    def groupMax = [:]
    picked.values().each { a, sc -> if (a.groupId ==~ aligned && (!groupMax[a.groupId] || newer(a.version, groupMax[a.groupId]))) groupMax[a.groupId] = a.version }
    def more = []
    picked.values().each { a, sc ->
        String max = groupMax[a.groupId]
        if (max && newer(max, a.version)) {
            def range = new org.eclipse.aether.resolution.VersionRangeRequest(
                    new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', "[${a.version},${max}]"), repos, null)
            String v = repoSystem.resolveVersionRange(repoSession, range).highestVersion?.toString()
            if (v && v != a.version) ['jar', 'aar'].each { more << new ADep(new DefaultArtifact(a.groupId, a.artifactId, '', it, v), '') }
        }
    }
    if (!more) break
    extraManaged = more + extraManaged
    picked = collectClosure(extraManaged)
}

def firstMatch = { File f, pattern -> if (!f.isFile()) return null; def m = (f.text =~ pattern); m.find() ? m.group(1).trim() : null }
def packagingOf = { a ->
    File pom = new File(localRepo, repoSession.localRepositoryManager.getPathForLocalArtifact(
            new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', a.version)))
    firstMatch(pom, /<packaging>([^<]+)<\/packaging>/) ?: 'jar'
}
def resolveFile = { a, String ext ->
    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(
            new DefaultArtifact(a.groupId, a.artifactId, a.classifier ?: '', ext, a.version), repos, null)).artifact.file
}
def hasClasses = { File jar -> def z = new ZipFile(jar); try { z.entries().any { it.name.endsWith('.class') } } finally { z.close() } }
// aapt 1 (Debian) reads AAR resources written for aapt2 and API 35 with two exceptions, fixed here:
// the <id name=".."/> shorthand, and android: attributes that its framework-res (API 29) lacks (android:lStar)
String aapt = project.properties['android.aapt'] ?: 'aapt'
String frameworkRes = project.properties['android.framework.res']
def frameworkAttrs = null
def sanitizeRes = { File res ->
    if (frameworkAttrs == null) {
        frameworkAttrs = ([aapt, 'dump', 'resources', frameworkRes].execute().text =~ /android:attr\/([A-Za-z0-9_]+)/).collect { it[1] } as Set
    }
    res.listFiles()?.findAll { it.directory && it.name.startsWith('values') }?.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            String t = f.text
            String u = t.replaceAll(/<id\s+name=/, '<item type="id" name=')
            u = u.replaceAll(/\s*<attr name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, n -> frameworkAttrs.contains(n) ? all : '' }
            if (u != t) f.text = u
        }
    }
}
def unzip = { File zip, File dir ->
    if (new File(dir, '.done').exists()) return
    dir.mkdirs()
    def z = new ZipFile(zip)
    try {
        z.entries().each { e ->
            File out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
            if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); out.withOutputStream { o -> o << z.getInputStream(e) } }
        }
    } finally { z.close() }
    sanitizeRes(new File(dir, 'res'))
    new File(dir, '.done').text = ''
}

def libs = []          // unpacked AARs with resources: [dir, package]
def added = 0
def addSystem = { String g, String a, String v, String classifier, File jar ->
    def d = new org.apache.maven.model.Dependency()
    d.groupId = g; d.artifactId = a; d.version = v; d.type = 'jar'; d.classifier = classifier
    d.scope = 'system'; d.systemPath = jar.absolutePath
    project.dependencies.add(d); added++
}
def handleAar = { a, File aar ->
    File dir = new File(work, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    unzip(aar, dir)
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile() && hasClasses(classes)) addSystem(a.groupId, a.artifactId, a.version, 'aar-classes', classes)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.eachWithIndex { File j, int i ->
        addSystem(a.groupId, a.artifactId, a.version, "aar-libs-$i", j)
    }
    String pkg = firstMatch(new File(dir, 'AndroidManifest.xml'), /package="([^"]+)"/)
    File rtxt = new File(dir, 'R.txt')
    if (pkg && rtxt.isFile() && rtxt.length() > 0) libs << [dir, pkg]
}
picked.each { k, v ->
    def a = v[0]
    if (mavenJarKeys.contains(k)) return                // Maven already put this library on the class path
    String packaging = packagingOf(a)
    if (packaging == 'pom') return
    if (packaging == 'aar' || a.extension == 'aar') {
        handleAar(a, resolveFile(a, 'aar'))
    } else {
        File jar = resolveFile(a, a.extension ?: 'jar')
        if (hasClasses(jar)) addSystem(a.groupId, a.artifactId, a.version, a.classifier ?: null, jar)
    }
}
// make the next mojo (kotlin:compile, ...) resolve the dependencies again, now with the added ones
project.setDependencyArtifacts(null)
project.setResolvedArtifacts(null)
log.info("android: ${aarRoots.size()} AARs named, closure ${picked.size()}, ${added} class path entries added, ${libs.size()} AARs with resources")

// ---------- 2. resources: aapt ----------
def manifestOf = { File base ->
    [new File(base, 'src/test/AndroidManifest.xml'), new File(base, 'src/main/AndroidManifest.xml')].find { it.isFile() }
}
def packageOf = { File m -> firstMatch(m, /package="([^"]+)"/) }
File manifest = manifestOf(project.basedir)
if (manifest == null) { log.info('android: no AndroidManifest.xml, no aapt'); return }
String pkg = packageOf(manifest)

def resDirs = [new File(project.basedir, 'src/main/res')]
def extraPkgs = []
// reactor modules this module depends on (their own res/ and package)
def reactor = session.projects.findAll { it != project }
mavenArtifacts.each { a ->
    def p = reactor.find { it.groupId == a.groupId && it.artifactId == a.artifactId }
    if (p) {
        File m = new File(p.basedir, 'src/main/AndroidManifest.xml')
        if (m.isFile()) { resDirs << new File(p.basedir, 'src/main/res'); extraPkgs << packageOf(m) }
    }
}
libs.each { dir, p -> resDirs << new File(dir, 'res'); extraPkgs << p }
extraPkgs = extraPkgs.findAll { it && it != pkg }.unique()

File rDir = new File(target, 'generated-sources/android-r'); rDir.deleteDir(); rDir.mkdirs()
File apk = new File(work, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', manifest.path, '-I', frameworkRes,
           '-J', rDir.path, '-F', apk.path]
resDirs.findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
def proc = cmd.execute()
def out = new StringBuilder(); proc.consumeProcessOutput(out, out); int rc = proc.waitFor()
if (rc != 0) { log.error(out.toString()); throw new RuntimeException("aapt failed ($rc)") }
project.addCompileSourceRoot(rDir.path)

// ---------- 3. Robolectric ----------
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
File assets = new File(work, 'assets'); assets.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${pkg}
"""
log.info("android: R for ${pkg} + ${extraPkgs.size()} packages, ${apk.name}, ${cfg.name}")
