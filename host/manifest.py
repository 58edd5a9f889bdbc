#!/usr/bin/env python3
"""Writes src/main/resources/META-INF/MANIFEST.MF of project modules (default: the root pom's modules but host/, stubs/).

Usage: python3 host/manifest.py [MODULE_DIR ...]   (needs the local Maven repository filled by one build)
Bundle-SymbolicName = the pom's artifactId; Require-Bundle = the platform/WTP/library bundles that export the
packages its sources name (all files, left-out ones too) + the project modules and stubs in its pom's
dependencies; Export-Package = its own packages; Bundle-Activator from ACTIVATORS when that class is built."""
import os, re, sys, zipfile, glob
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser('~/.m2/repository')
ACTIVATORS = {  # bundle id -> activator (shared NOTES)
    'com.brivavia.ide': 'com.brivavia.ide.Activator',
    'com.brivavia.ide.apache.velocity': 'com.brivavia.ide.apache.velocity.Activator',
    'com.brivavia.ide.addon.jdbc': 'com.brivavia.ide.addon.jdbc.JdbcAddonPlugin$Implementation',
    'com.brivavia.ide.common': 'com.brivavia.ide.common.Activator',
    'com.brivavia.ide.common.editor2': 'com.brivavia.ide.common.editor.Activator',
    'com.brivavia.ide.event.editor3': 'com.brivavia.ide.event.editor.Activator',
    'com.brivavia.ide.jsdoc': 'com.brivavia.ide.jsdoc.Activator',
    'com.brivavia.ide.model.editor': 'com.brivavia.ide.model.editor.ModelEditorPlugin$Implementation',
    'com.brivavia.ide.studio': 'com.brivavia.ide.studio.Activator',
    'com.brivavia.ide.view.editor': 'com.brivavia.ide.view.editor.ViewEditorPlugin$Implementation',
}
SKIP = {'com.ibm.icu.legacy'}  # the second, old ICU is only for the 2007 EMF bundles

def split(header):  # split a manifest header on commas outside quotes
    out, cur, q = [], '', False
    for ch in header:
        if ch == '"': q = not q
        if ch == ',' and not q: out.append(cur); cur = ''
        else: cur += ch
    return [c.strip() for c in out + [cur] if c.strip()]

def headers(z):
    mf = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace').replace('\r\n', '\n').replace('\n ', '')
    return dict(l.split(':', 1) for l in mf.split('\n') if ':' in l and not l.startswith(' '))

def runtime_jars():
    pom = re.sub(r'<parent>.*?</parent>', '', open(os.path.join(ROOT, 'host/runtime/pom.xml')).read(), flags=re.S)
    for g, a, v, c in re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>(?:<classifier>([^<]+)</classifier>)?', pom):
        if g == 'com.brivavia.ide' or a in SKIP: continue
        name = f'{a}-{v}' + (f'-{c}' if c else '') + '.jar'
        for base in (M2, '/usr/share/maven-repo'):
            p = os.path.join(base, g.replace('.', '/'), a, v, name)
            if os.path.exists(p): yield p; break
        else: print('not found (build once first):', g, a, v, file=sys.stderr)

def index():
    exp = {}
    for p in runtime_jars():
        with zipfile.ZipFile(p) as z: h = headers(z)
        bsn = h.get('Bundle-SymbolicName', '').split(';')[0].strip()
        if 'Fragment-Host' in h: continue  # a fragment cannot be required (SWT's natives, gef-compat)
        for e in split(h.get('Export-Package', '')):
            exp.setdefault(e.split(';')[0].strip(), set()).add(bsn)
    return exp

def common(a, b):
    n = 0
    for x, y in zip(a.split('.'), b.split('.')):
        if x != y: break
        n += 1
    return n

def packages(src):
    pk = set()
    for f in glob.glob(src + '/**/*.java', recursive=True):
        pk.add(os.path.relpath(os.path.dirname(f), src).replace(os.sep, '.'))
    return pk

def upstream(mod, seen=None):  # folders of the project modules it depends on, transitively
    seen = [] if seen is None else seen
    pom = re.sub(r'<parent>.*?</parent>', '', open(os.path.join(mod, 'pom.xml')).read(), flags=re.S)
    for a in re.findall(r'<groupId>com\.brivavia\.ide</groupId><artifactId>([^<]+)</artifactId>', pom):
        d = FOLDERS.get(a)
        if d and d not in seen:
            seen.append(d)
            upstream(d, seen)
    return seen

def write(mod, exp):
    pom = open(os.path.join(mod, 'pom.xml')).read()
    pom = re.sub(r'<parent>.*?</parent>', '', pom, flags=re.S)
    bsn = re.search(r'<artifactId>([^<]+)</artifactId>', pom).group(1)
    deps = [d for d in dict.fromkeys(re.findall(r'<groupId>com\.brivavia\.ide</groupId><artifactId>([^<]+)</artifactId>', pom))
            if d in BUNDLES]
    src = os.path.join(mod, 'src/main/java')
    own = packages(src)
    names = set(own)
    # the bundles that the classes of its project dependencies need too (a subclass loads its superclass's types)
    for d in [mod] + upstream(mod):
        for f in glob.glob(os.path.join(d, 'src/main/java') + '/**/*.java', recursive=True):
            text = open(f, encoding='utf-8', errors='replace').read()
            names.update(re.findall(r'\b([a-z][a-z0-9_]*(?:\.[a-z][a-z0-9_]*)+)\.(?:[A-Z]|\*)', text))
    req, jdk, unknown = [], set(), set()
    for n in sorted(names):
        if n in exp:
            best = max(common(n, b) for b in exp[n])
            for b in sorted(exp[n]):
                if common(n, b) == best and b not in req: req.append(b)
        elif n.startswith(('javax.', 'org.w3c.', 'org.xml.')): jdk.add(n)
        elif n not in own and not n.startswith(('java.', 'com.brivavia.')): unknown.add(n)
    req = deps + sorted(r for r in req if r != bsn and r not in deps)
    h = ['Manifest-Version: 1.0', 'Bundle-ManifestVersion: 2', f'Bundle-SymbolicName: {bsn};singleton:=true',
         f'Bundle-Name: {bsn}', 'Bundle-Version: 1.0.0', 'Bundle-RequiredExecutionEnvironment: JavaSE-17',
         'Bundle-ActivationPolicy: lazy']
    act = ACTIVATORS.get(bsn)
    if act:
        f = os.path.join(src, act.split('$')[0].replace('.', '/') + '.java')
        left_out = act.split('$')[0].replace('.', '/') + '.java</exclude>' in pom
        if os.path.exists(f) and not left_out: h.append(f'Bundle-Activator: {act}')
        else: print(f'{mod}: activator {act} not built yet, header left out', file=sys.stderr)
    if os.path.exists(os.path.join(mod, 'src/main/resources/plugin.properties')): h.append('Bundle-Localization: plugin')
    if req: h.append('Require-Bundle: ' + ',\n '.join(req))
    if jdk: h.append('Import-Package: ' + ',\n '.join(sorted(jdk)))
    if own: h.append('Export-Package: ' + ',\n '.join(sorted(own)))
    os.makedirs(os.path.join(mod, 'src/main/resources/META-INF'), exist_ok=True)
    open(os.path.join(mod, 'src/main/resources/META-INF/MANIFEST.MF'), 'w').write('\n'.join(h) + '\n')
    if unknown: print(f'{mod}: no bundle exports', ', '.join(sorted(unknown)), file=sys.stderr)

def bundles():  # artifactId -> True for the reactor's modules that can be required (no fragments, no plain jars)
    out = {}
    for pom in glob.glob(os.path.join(ROOT, '*/pom.xml')) + glob.glob(os.path.join(ROOT, 'stubs/*/pom.xml')):
        a = re.search(r'<artifactId>([^<]+)</artifactId>', re.sub(r'<parent>.*?</parent>', '', open(pom).read(), flags=re.S))
        mf = os.path.join(os.path.dirname(pom), 'src/main/resources/META-INF/MANIFEST.MF')
        text = open(mf).read() if os.path.exists(mf) else 'Bundle-SymbolicName'  # not written yet: a bundle
        if a and 'Bundle-SymbolicName' in text and 'Fragment-Host' not in text: out[a.group(1)] = True
    return out

if __name__ == '__main__':
    BUNDLES = bundles()
    FOLDERS = {re.search(r'<artifactId>([^<]+)</artifactId>', re.sub(r'<parent>.*?</parent>', '', open(p).read(), flags=re.S)).group(1):
               os.path.dirname(os.path.abspath(p)) for p in glob.glob(os.path.join(ROOT, '*/pom.xml')) + glob.glob(os.path.join(ROOT, 'stubs/*/pom.xml'))}
    mods = sys.argv[1:] or [os.path.join(ROOT, m) for m in re.findall(r'<module>([^<]+)</module>', open(
        os.path.join(ROOT, 'pom.xml')).read()) if m != 'host' and not m.startswith('stubs/')]
    exp = index()
    for s in glob.glob(os.path.join(ROOT, 'stubs/*')):  # stand-ins export what their sources hold (not fragments)
        mf = os.path.join(s, 'src/main/resources/META-INF/MANIFEST.MF')
        if os.path.exists(mf) and 'Fragment-Host' in open(mf).read(): continue
        for p in packages(os.path.join(s, 'src/main/java')):
            exp.setdefault(p, set()).add(os.path.basename(s))
    for m in mods: write(os.path.abspath(m), exp)
