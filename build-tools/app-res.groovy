// Run by gmavenplus in module app (phase generate-sources).
// 1. src/main/res -> target/app-res: data-binding layouts (<layout><data/>VIEW</layout>) become plain layouts the way the
//    data-binding compiler writes them (root android:tag="layout/NAME_0", bound views android:tag="binding_N", @{..} removed),
//    then the same aapt2->aapt v1 filter as the libraries
// 2. aapt package: app res first, then the filtered AAR res as overlays -> target/resources.ap_ + R.java for the app and every AAR package
// 3. writes com/android/tools/test_config.properties (Robolectric's build-system API) into target/test-classes
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def tools = new File(project.basedir, '../build-tools').canonicalFile
def target = new File(project.build.directory)
def libRes = new File(project.basedir, '../android-libs/target/aar-res').canonicalFile
def frameworkRes = project.properties['android.framework.res']
int maxApi = (project.properties['android.framework.api'] ?: '29') as int
def srcRes = new File(project.basedir, '../src/main/res')
def manifest = new File(project.basedir, '../src/main/AndroidManifest.xml').canonicalFile
def ANDROID = 'http://schemas.android.com/apk/res/android'

// ---- 1a. data binding layouts ----
def stage = new File(target, 'app-res-db'); stage.deleteDir()
int nDb = 0
srcRes.eachFileRecurse { f ->
  if (f.directory) return
  def t = new File(stage, srcRes.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs()
  if (!(f.parentFile.name.startsWith('layout') && f.name.endsWith('.xml') && f.getText('UTF-8') =~ /<layout[\s>]/)) { t.bytes = f.bytes; return }
  def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
  def doc = dbf.newDocumentBuilder().parse(f)
  def layout = doc.documentElement
  def view = (0..<layout.childNodes.length).collect { layout.childNodes.item(it) }.find { it.nodeType == 1 && it.localName != 'data' }
  def out = dbf.newDocumentBuilder().newDocument()
  def root = out.importNode(view, true); out.appendChild(root)
  (0..<layout.attributes.length).collect { layout.attributes.item(it) }.each { a -> if (a.name.startsWith('xmlns')) root.setAttributeNS('http://www.w3.org/2000/xmlns/', a.name, a.value) }
  def name = f.name - '.xml'
  root.setAttributeNS(ANDROID, 'android:tag', "${f.parentFile.name}/${name}_0")
  int n = 1
  def walk; walk = { el ->
    def bound = (0..<el.attributes.length).collect { el.attributes.item(it) }.findAll { it.value.startsWith('@{') || it.value.startsWith('@={') }
    bound.each { el.removeAttributeNode(it) }
    if (bound && !el.is(root)) el.setAttributeNS(ANDROID, 'android:tag', "binding_${n++}")
    (0..<el.childNodes.length).collect { el.childNodes.item(it) }.findAll { it.nodeType == 1 }.each { walk(it) }
  }
  walk(root)
  def tf = TransformerFactory.newInstance().newTransformer(); tf.setOutputProperty(OutputKeys.INDENT, 'yes')
  t.withOutputStream { os -> tf.transform(new DOMSource(out), new StreamResult(os)) }
  nDb++
}
// ---- 1b. aapt2 -> aapt v1 filter on the app's own res ----
def appRes = new File(target, 'app-res'); appRes.deleteDir()
def known = new File(libRes, 'android-attrs.txt').readLines() as Set
def rep = evaluate(new File(tools, 'res-filter.groovy'))([stage], [appRes], known, maxApi)
if (rep.missing) throw new IllegalStateException("app res declares android attrs unknown to ${frameworkRes}: ${rep.missing}")

// ---- 2. aapt ----
def gen = new File(target, 'generated-sources/aapt'); gen.deleteDir(); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-S', appRes.path]
new File(libRes, 'resdirs.txt').readLines().findAll { it }.each { cmd += ['-S', it] }
cmd += ['--extra-packages', new File(libRes, 'packages.txt').text.trim() + ':unnamed', '-J', gen.path, '-M', manifest.path,
        '-I', frameworkRes, '-F', apk.path]
def assets = new File(project.basedir, '../src/main/assets').canonicalFile
if (assets.isDirectory()) cmd += ['-A', assets.path]
def libAssets = new File(libRes, 'assets')   // the AARs' assets (aar-libs.groovy)
if (libAssets.isDirectory()) cmd += ['-A', libAssets.path]
def p = cmd.execute(); def err = new StringBuilder(); p.consumeProcessOutput(err, err); int rc = p.waitFor()
if (rc != 0) throw new IllegalStateException("aapt failed (${rc}):\n${err}")
project.addCompileSourceRoot(gen.path)

// ---- 3. Robolectric build-system API ----
def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${pkg}\n"
log.info("app res: ${nDb} data-binding layouts stripped, ${rep.changed} files rewritten, ${rep.dropped} dropped; aapt -> ${apk} (${apk.length()} bytes)")
