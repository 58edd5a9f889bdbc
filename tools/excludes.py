#!/usr/bin/env python3
"""Recomputes each module's compile exclude list: the files that cannot compile yet because a class
they use is still missing. Compiles each module with javac (upstream modules first), drops the files
that fail, repeats until the rest compiles, then writes the list between the excludes markers of the
module's pom.xml and the reasons to tools/excludes.txt (the README points there).
Usage: python3 tools/excludes.py [module-folder ...]   (default: every module of the root pom)
Upstream modules are compiled first when their output is missing (their poms are left alone); EXCLUDES_OUT sets the output folder."""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
root_pom = open('pom.xml', encoding='utf-8').read()
modules = re.findall(r'<module>([^<]+)</module>', root_pom)
art2dir = {}
for m in modules:
    p = open(os.path.join(m, 'pom.xml'), encoding='utf-8').read()
    p = re.sub(r'<parent>.*?</parent>', '', p, flags=re.S)
    art2dir[re.search(r'<artifactId>([^<]+)</artifactId>', p).group(1)] = m

cpfile = os.path.join(tempfile.gettempdir(), 'ide-ext-cp-%d.txt' % os.getpid())
subprocess.run(['mvn', '-B', '-q', '-N', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile,
                '-Dmdep.includeScope=test'], check=True)
ext_cp = open(cpfile).read().strip()
out_root = os.environ.get('EXCLUDES_OUT') or os.path.join(tempfile.gettempdir(), 'ide-excludes-out')


def deps_of(m):
    p = open(os.path.join(m, 'pom.xml'), encoding='utf-8').read()
    p = re.sub(r'<parent>.*?</parent>', '', p, flags=re.S)
    result = []
    for a in re.findall(r'<artifactId>([^<]+)</artifactId>', p)[1:]:
        if a in art2dir:
            result.append(art2dir[a])
            result.extend(deps_of(art2dir[a]))
    return result


def srcdirs(m):
    return [d for d in (os.path.join(m, 'src/main/java'),) if os.path.isdir(d)]


reasons = {}


def compute(m, write=True):
    files = sorted(os.path.join(dp, f) for d in srcdirs(m) for dp, _, fs in os.walk(d) for f in fs
                   if f.endswith('.java'))
    cp = os.pathsep.join([os.path.join(out_root, d) for d in dict.fromkeys(deps_of(m))] + [ext_cp])
    out = os.path.join(out_root, m)
    excluded = {}
    while files:
        subprocess.run(['rm', '-rf', out])
        os.makedirs(out)
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '--release', '17',
                            '-d', out, '-cp', cp] + files, capture_output=True, text=True)
        if r.returncode == 0:
            break
        bad = {}
        lines = r.stderr.splitlines()
        for i, line in enumerate(lines):
            mm = re.match(r'^(.*\.java):\d+: error: (.*)$', line)
            if not mm:
                continue
            f = os.path.relpath(mm.group(1))
            why = mm.group(2)
            sym = ''
            for nxt in lines[i + 1:i + 6]:
                s = re.match(r'^\s+symbol:\s+(?:class|variable|method|interface)\s+(\S+)', nxt)
                if s:
                    sym = s.group(1)
                    break
            pk = re.match(r'package (\S+) does not exist', why)
            name = pk.group(1) if pk else sym
            bad.setdefault(f, set())
            if name:
                bad[f].add(name)
        if not bad:
            sys.stderr.write(r.stderr)
            raise SystemExit('javac failed without file errors in ' + m)
        for f, names in bad.items():
            excluded[f] = names
        files = [f for f in files if os.path.relpath(f) not in bad]
    if not write:
        return
    pom = os.path.join(m, 'pom.xml')
    text = open(pom, encoding='utf-8').read()
    body = ''.join('        <exclude>%s</exclude>\n' % os.path.relpath(f, os.path.join(m, 'src/main/java'))
                   for f in sorted(excluded))
    text = re.sub(r'(<!-- excludes:begin[^>]*-->\n)(.*?)(\s*<!-- excludes:end -->)',
                  lambda x: x.group(1) + body + x.group(3).lstrip('\n').rjust(len(x.group(3).lstrip('\n'))),
                  text, flags=re.S)
    open(pom, 'w', encoding='utf-8').write(text)
    reasons[m] = excluded
    print('%s: %d excluded, %d compiled' % (m, len(excluded), len(files)))


todo = sys.argv[1:] or modules
needed = set(todo) | {d for m in todo for d in deps_of(m)}
ordered = []


def visit(m):  # upstream modules first
    if m not in ordered:
        for d in deps_of(m):
            visit(d)
        ordered.append(m)


for m in modules:
    visit(m)
for m in ordered:
    if m in todo:
        compute(m)
    elif m in needed and not os.path.isdir(os.path.join(out_root, m)):
        compute(m, write=False)  # upstream output only: its pom is left alone

listing = 'tools/excludes.txt'
old = {}
if os.path.exists(listing):
    cur = None
    for line in open(listing, encoding='utf-8'):
        if line.startswith('## '):
            cur = line[3:].strip()
            old[cur] = []
        elif cur:
            old[cur].append(line)
with open(listing, 'w', encoding='utf-8') as w:
    w.write('# Files left out of the build until the names they wait for exist (written by tools/excludes.py)\n')
    for m in modules:
        w.write('## %s\n' % m)
        if m in reasons:
            for f, names in sorted(reasons[m].items()):
                w.write('%s: %s\n' % (os.path.relpath(f, m), ', '.join(sorted(names)) or '(see javac)'))
        else:
            w.writelines(old.get(m, []))
