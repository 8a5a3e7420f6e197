#!/usr/bin/env python3
"""Recomputes the README's Left out list (run by hand after changing sources; the build only reads it).
Run from a checkout's root after `mvn -q -B generate-sources` has run once (needs target/classes,
target/app-src R files). Keeps entries whose reason does not start with 'does not compile yet';
every other file is tried: javac fixpoint over Java (+stubs, +R), then kotlinc over the .kt files.
Usage: leftout.py [--write]"""
import os, re, subprocess, sys, shutil, glob
root = os.getcwd()
readme = open('README.md').read()
m = re.search(r'^## Left out\n(.*?)(?=^## |\Z)', readme, re.S | re.M)
entries = re.findall(r'^- `([^`]*)`: (.*)$', m.group(1), re.M)
fixed = [(p, r) for p, r in entries if not r.startswith('does not compile yet')]
def excluded(path):
    for p, _ in fixed:
        if path == p or (p.endswith('/') and path.startswith(p)):
            return True
    return False
src = 'src/main/java'
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith(('.java', '.kt')))
cand = [f for f in allf if not excluded(f)]
if not os.path.exists('/tmp/cp-%d.txt' % os.getpid()):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=/tmp/cp-%d.txt' % os.getpid()], check=True, stdout=subprocess.DEVNULL)
cp = 'target/classes:' + open('/tmp/cp-%d.txt' % os.getpid()).read().strip()
work = '/tmp/leftout-%d' % os.getpid()
shutil.rmtree(work, ignore_errors=True); os.makedirs(work)
rfiles = [f for f in glob.glob('target/app-src/**/*.java', recursive=True)
          if not os.path.exists(os.path.join(src, os.path.relpath(f, 'target/app-src')))
          and not os.path.exists(os.path.join('stubs', os.path.relpath(f, 'target/app-src')))]
stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')] if os.path.isdir('stubs') else []
stubs_kt = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.kt')] if os.path.isdir('stubs') else []
java = [os.path.join(src, f) for f in cand if f.endswith('.java')]
kt = [os.path.join(src, f) for f in cand if f.endswith('.kt')]
reasons = {}
def first_reason(log, f):
    lines = log.splitlines()
    for i, l in enumerate(lines):
        if l.startswith(f + ':') and ' error: ' in l:
            msg = l.split(' error: ', 1)[1]
            if msg.startswith('cannot find symbol'):
                for k in range(i + 1, min(i + 5, len(lines))):
                    if lines[k].strip().startswith('symbol:'):
                        msg = 'missing ' + lines[k].split(':', 1)[1].strip(); break
            return msg
    return 'error'
# Java first, then Kotlin (which reads the Java that compiles); again while Kotlin classes let more Java in.
kcp_out, prev = '', None
while True:
    cur = java[:]
    while True:
        with open(work + '/srcs', 'w') as fh:
            fh.write('\n'.join(cur + rfiles + stubs))
        r = subprocess.run(['javac', '-d', work + '/out', '-cp', cp + kcp_out, '-Xmaxerrs', '100000', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '@' + work + '/srcs'], capture_output=True, text=True)
        log = r.stdout + r.stderr
        bad = set(re.findall(r'^(\S+\.java):\d+: error', log, re.M))
        badsrc = [b for b in bad if b.startswith(src)]
        other = [b for b in bad if not b.startswith(src)]
        if other:
            print('errors outside src/main/java (stubs or R):', *sorted(other)[:20], sep='\n  '); print(log[:3000]); sys.exit(1)
        if not badsrc: break
        for b in badsrc: reasons[b] = first_reason(log, b)
        cur = [f for f in cur if f not in bad]
        print('java: %d compile, %d dropped this round' % (len(cur), len(badsrc)), file=sys.stderr)
    # Kotlin
    kc = glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar'))
    curk = kt[:]
    if kc and curk:
        deps = []
        for a in ['kotlin-stdlib/2.2.21', 'kotlin-script-runtime/2.2.21', 'kotlin-reflect/1.6.10', 'kotlin-daemon-embeddable/2.2.21', 'trove4j', 'kotlinx-coroutines-core-jvm/1.8.0', 'annotations/13.0']:
            deps += glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/**/%s/**/*.jar' % a), recursive=True)
        kcp = ':'.join(kc + deps)
        while curk:
            r = subprocess.run(['java', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-cp', cp, '-d', work + '/kout'] + curk + cur + rfiles + stubs + stubs_kt, capture_output=True, text=True)
            log = r.stdout + r.stderr
            badk = set()
            for mm in re.finditer(r'^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):\d+:\d+:? (?:error: )?(.*)$', log, re.M):
                p = os.path.relpath(mm.group(1), root) if mm.group(1).startswith('/') else mm.group(1)
                if p.endswith('.kt') and p in curk:
                    badk.add(p); reasons.setdefault(p, mm.group(2)[:120])
            if r.returncode == 0 or not badk:
                if r.returncode != 0: print(log[:3000])
                break
            curk = [f for f in curk if f not in badk]
            print('kotlin: %d compile' % len(curk), file=sys.stderr)
    else:
        for f in curk: reasons[f] = 'kotlin not checked'
        curk = []
    if prev == set(cur) or not curk:
        break
    prev, kcp_out = set(cur), ':' + work + '/kout'
ok = set(cur) | set(curk)
auto = [(os.path.relpath(f, src), 'does not compile yet: ' + reasons.get(f, 'depends on a left-out file')) for f in java + kt if f not in ok]
print('compile: %d java, %d kotlin; left out: %d' % (len(cur), len(curk), len(auto)), file=sys.stderr)
lines = ''.join('- `%s`: %s\n' % e for e in fixed + auto)
body = m.group(1)
k = body.find('\n- `')
prefix = body[:k + 1] if k >= 0 and body[:k].strip() else '\n'
new = readme[:m.start(1)] + prefix + lines + '\n' + readme[m.end(1):]
if '--write' in sys.argv:
    open('README.md', 'w').write(new)
