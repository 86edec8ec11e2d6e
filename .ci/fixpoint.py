#!/usr/bin/env python3
"""Finds the first-commit files that compile, by rounds of javac.
Usage: fixpoint.py [repo]   (run `mvn -q generate-sources` first, so target/classes has the AAR
classes and target/generated-sources/r has R). Writes the exclude list into pom.xml.
Prints the errors of the last round that excluded each file to target/fixpoint-errors.txt."""
import os, re, subprocess, sys, tempfile
repo = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(repo)
if not os.path.exists('target/cp.txt') or os.path.getmtime('target/cp.txt') < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True,
                   stdout=subprocess.DEVNULL)
cp = open('target/cp.txt').read().strip() + ':target/aar-classes'
src = 'src/main/java'
first = subprocess.run(['git', 'ls-tree', '-r', '--name-only', '7c01ee6', src], capture_output=True, text=True).stdout.split()
allsrc = [os.path.join(dp, f) for d in (src, 'stubs', 'target/generated-sources/r') if os.path.isdir(d)
          for dp, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
numbered = re.compile(r'\.\d+\.java$')
excluded = set(f for f in allsrc if numbered.search(f))
errs_of = {}
rnd = 0
while True:
    rnd += 1
    files = [f for f in allsrc if f not in excluded]
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as t:
        t.write('\n'.join(files)); lst = t.name
    out = tempfile.mkdtemp()
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xlint:-options',
                        '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-proc:none', '-implicit:none',
                        '-d', out, '-cp', cp, '@' + lst], capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$((?:\n(?!\S+\.java:\d+: ).*)*)', r.stderr, re.M):
        sym = re.search(r'symbol: +(.*)', m.group(4))
        bad.setdefault(m.group(1), []).append(m.group(2) + ': ' + m.group(3) + (' [' + sym.group(1).strip() + ']' if sym else ''))
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    nonfirst = [f for f in bad if f not in first]
    for f in bad:
        errs_of[f] = bad[f]
    if nonfirst:
        print('errors in added files (fix them):', file=sys.stderr)
        for f in nonfirst:
            print(' ', f, bad[f][:3], file=sys.stderr)
        excluded.update(nonfirst)
    excluded.update(f for f in bad if f in first)
ex = sorted(f[len(src) + 1:] for f in excluded if f.startswith(src))
with open('target/fixpoint-errors.txt', 'w') as o:
    for f in sorted(errs_of):
        o.write(f + '\n' + ''.join('    ' + e + '\n' for e in errs_of[f][:30]))
pom = open('pom.xml').read()
body = ''.join(f'            <exclude>{e.replace("$", "?")}</exclude>\n' for e in ex)
pom = re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'compiling: {len(first) - len(ex)} of {len(first)} first-commit files; excluded {len(ex)}', file=sys.stderr)
