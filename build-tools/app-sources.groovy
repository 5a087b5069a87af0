// Run by gmavenplus in module app (phase generate-sources).
// Copies ../src/main/java minus the files named in ../left-out.txt into target/included-src and makes that copy the
// module's only source root, so that neither kotlinc nor javac sees a left-out file (nor pulls one in by source path).
// ../stubs/src/main/java (stand-ins for outside code) is added as a second source root when it exists.
// left-out.txt: one file a line, its path under src/main/java, then white space and the reason; # starts a comment.
def root = new File(project.basedir, '..').canonicalFile
def src = new File(root, 'src/main/java')
def out = new File(project.build.directory, 'included-src'); out.deleteDir(); out.mkdirs()
def left = [] as Set
new File(root, 'left-out.txt').eachLine('UTF-8') { l ->
  l = l.trim()
  if (l && !l.startsWith('#')) left << l.split(/\s+/, 2)[0]
}
int n = 0, seen = 0
src.eachFileRecurse { f ->
  if (f.directory) return
  def rel = src.toPath().relativize(f.toPath()).toString()
  if (rel in left) { seen++; return }
  def t = new File(out, rel); t.parentFile.mkdirs(); t.bytes = f.bytes; n++
}
if (seen != left.size()) log.warn("left-out.txt names ${left.size() - seen} files that are not under src/main/java")
project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.path)
def stubs = new File(root, 'stubs/src/main/java')
if (stubs.directory) project.addCompileSourceRoot(stubs.path)
log.info("app sources: ${n} files in the build, ${seen} left out (left-out.txt)")
