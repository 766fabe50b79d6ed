#!/usr/bin/env python3
"""Keeps out-list.txt true: compiles with Maven, puts every file that fails to compile on the list, and repeats
until the build compiles. Usage, from the repository root: python3 .ci/outlist.py [--shrink]
--shrink: first takes every out-list entry off (tries all files), then iterates.
It deletes target/classes and target/kotlin-classes before each compile: stale classes of listed files
would otherwise let their users compile. Do the same before a manual check: rm -rf target/classes target/kotlin-classes"""
import os, re, subprocess, sys
root = os.getcwd()
ol = os.path.join(root, 'out-list.txt')
def read():
    return set(l.strip() for l in open(ol) if l.strip()) if os.path.exists(ol) else set()
def write(s):
    open(ol, 'w').write(''.join(x + '\n' for x in sorted(s)))
if '--shrink' in sys.argv:
    write(set())
pat = re.compile(r'(?:e: file://|\[ERROR\] |e: )(/[^:\s]*?/target/in-build/([^:\s]+\.(?:kt|java)))')
it = 0
while True:
    it += 1
    # classes of files that are on the list now must not linger from an earlier run
    subprocess.run(['rm', '-rf', 'target/classes', 'target/kotlin-classes'])
    r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print(f'iteration {it}: compiles; out-list has {len(read())} files'); break
    bad = set(m.group(2) for m in pat.finditer(out))
    bad = set(b for b in bad if os.path.exists(os.path.join(root, 'src/main/java', b)))
    if not bad:
        print(out[-6000:]); print('errors without a source file: stopping'); sys.exit(1)
    s = read() | bad; write(s)
    print(f'iteration {it}: {len(bad)} failing files added; out-list now {len(s)}', flush=True)
