#!/usr/bin/env python3
"""Writes the app's resources from what the Java code names.
Usage: genres.py [repo]   (run `mvn -q generate-sources` once first so target/aar has the AARs' res)
Writes res/values/{strings,colors,dimens,styles,attrs,ids,public,arrays}.xml (names defined in any
other values file are left out), res/layout/*.xml, res/mipmap|drawable/*.png, res/anim, res/raw,
for every name the code references that no hand-written file defines. Existing layout/art files
are kept unless they carry the generator's mark (a layout's first comment `generated`)."""
import os, re, sys, struct, zlib, glob, math, hashlib
import xml.etree.ElementTree as ET
from collections import defaultdict, OrderedDict

repo = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(repo)
SRC = ['src/main/java', 'stubs']
RES = 'src/main/res'
GEN_VALUES = ['strings', 'colors', 'dimens', 'styles', 'attrs', 'ids', 'public', 'arrays']
MARK = '<!-- generated from the code\'s references -->'

files = {}
for d in SRC:
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(dp, f)
                files[p] = open(p, encoding='utf-8', errors='replace').read()

RREF = re.compile(r'(?<![\w.])(?:(?:[a-z_][\w]*\.)+)?R2?\s*\.\s*(anim|array|color|dimen|drawable|id|layout|mipmap|raw|string|style|styleable|xml|bool|integer|attr|plurals|menu|font|animator)\s*\.\s*(\w+)')
ANDROID_R = re.compile(r'\bandroid\.R\.')


def rrefs(text):
    out = []
    for m in RREF.finditer(text):
        s = text[max(0, m.start() - 8):m.start()]
        if s.endswith('android.') or m.group(0).startswith('android.R'):
            continue
        out.append((m.group(1), m.group(2), m.start()))
    return out


refs = defaultdict(set)
per_file = {}
for p, t in files.items():
    rr = rrefs(t)
    per_file[p] = rr
    for ty, n, _ in rr:
        refs[ty].add(n)

# ---- what hand-written values files already define
defined = defaultdict(set)
for vf in glob.glob(RES + '/values*/*.xml'):
    base = os.path.basename(vf)[:-4]
    if os.path.dirname(vf).endswith('/values') and base in GEN_VALUES:
        continue
    t = open(vf).read()
    for m in re.finditer(r'<(string|color|dimen|style|declare-styleable|string-array|integer-array|array|item|attr|bool|integer)\s+[^>]*?name="([^"]+)"', t):
        tag, n = m.group(1), m.group(2)
        ty = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'declare-styleable': 'styleable',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'bool': 'bool',
              'integer': 'integer'}.get(tag)
        if tag == 'item':
            tm = re.search(r'type="(\w+)"', m.group(0))
            ty = tm.group(1) if tm else None
        if ty:
            defined[ty].add(n.replace('.', '_'))
for sub in ('layout', 'anim', 'raw', 'xml', 'mipmap', 'drawable'):
    for f in glob.glob(f'{RES}/{sub}*/*'):
        n = os.path.basename(f).split('.')[0]
        if sub == 'layout' and MARK in open(f, errors='replace').read(300):
            continue
        if sub in ('mipmap', 'drawable') and os.path.basename(f).endswith('.png') and os.path.getsize(f) < 200 and '/gen-' not in f:
            pass
        defined[sub].add(n)


# what the AARs' own res define
if not glob.glob('target/aar/*/res'):
    sys.exit('genres.py: run `mvn -q -B generate-sources` first (target/aar holds the AARs\' res)')
for vf in glob.glob('target/aar/*/res/values*/*.xml'):
    for m in re.finditer(r'<(string|color|dimen|style|declare-styleable|string-array|integer-array|array|attr|bool|integer|item)\s+[^>]*?name="([^"]+)"', open(vf).read()):
        tag = m.group(1)
        ty = {'declare-styleable': 'styleable', 'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
        if tag == 'item':
            tm = re.search(r'type="(\w+)"', m.group(0))
            ty = tm.group(1) if tm else None
        if ty:
            defined[ty].add(m.group(2).replace('.', '_'))
for f in glob.glob('target/aar/*/res/*/*'):
    sub = os.path.basename(os.path.dirname(f)).split('-')[0]
    defined[sub].add(os.path.basename(f).split('.')[0])
    for m in re.finditer(r'@\+id/(\w+)', open(f, errors='replace').read() if f.endswith('.xml') else ''):
        defined['id'].add(m.group(1))


def words(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name)
    s = re.sub(r'[_\s]+', ' ', s).strip()
    return s


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace("'", "\\'").replace('"', '\\"').replace('@', '\\@').replace('?', '\\?')


# ---- strings (with format arguments where the code passes them)
src_map = {}
for p, t in files.items():
    if '/modulesrc/SrcStringManager' in p:
        for m in re.finditer(r'(SRC_\w+)\s*=\s*(?:[\w.]+\.)?R\.string\.(\w+)', t):
            src_map[m.group(1)] = m.group(2)


def count_args(text, i):
    """text[i] is just after the string token; count extra top-level args until the call closes."""
    depth, n, j = 0, 0, i
    while j < len(text):
        c = text[j]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                return n
            depth -= 1
        elif c == ',' and depth == 0:
            n += 1
        elif c == '"':
            j += 1
            while j < len(text) and text[j] != '"':
                j += 2 if text[j] == '\\' else 1
        j += 1
    return n


nargs = defaultdict(int)
TOK = r'((?:[\w.]*\.)?R\.string\.\w+|(?:SrcStringManager\.)?SRC_\w+)'
for p, t in files.items():
    for m in re.finditer(r'getString\(\s*' + TOK + r'\s*', t):
        k = m.group(1)
        n = count_args(t, m.end())
        name = src_map.get(k.split('.')[-1]) if 'SRC_' in k else k.split('.')[-1]
        if name:
            nargs[name] = max(nargs[name], n)
    for m in re.finditer(r'String\.format\(\s*(?:Locale\.\w+\s*,\s*)?(?:[\w.()]*?)getString\(\s*' + TOK + r'\s*\)', t):
        k = m.group(1)
        n = count_args(t, m.end())
        name = src_map.get(k.split('.')[-1]) if 'SRC_' in k else k.split('.')[-1]
        if name:
            nargs[name] = max(nargs[name], n)
all_strings = set(refs['string']) | set(src_map.values())

PREFIX = re.compile(r'^(src|common|common_utils|person|login|device|main|list|push|http)_', re.I)


def text_of(name):
    w = words(PREFIX.sub('', name) if PREFIX.sub('', name) else name)
    w = w[:1].upper() + w[1:]
    return w


def values_file(kind, body):
    with open(f'{RES}/values/{kind}.xml', 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + body + '</resources>\n')


os.makedirs(RES + '/values', exist_ok=True)
out = []
for n in sorted(all_strings | {'app_name'}):
    if n in defined['string']:
        continue
    t = 'Cloud Camera' if n == 'app_name' else esc(text_of(n))
    k = nargs.get(n, 0)
    if k:
        t += ': ' + ', '.join(f'%{i + 1}$s' for i in range(k))
    out.append(f'    <string name="{n}">{t}</string>\n')
values_file('strings', ''.join(out))

# ---- colours
NAMED = {'white': 'FFFFFF', 'black': '000000', 'red': 'E53935', 'green': '43A047', 'blue': '1E88E5',
         'gray': '9E9E9E', 'grey': '9E9E9E', 'orange': 'FB8C00', 'yellow': 'FDD835', 'transparent': '000000'}
PALETTE = ['1E88E5', '333333', '666666', '999999', 'E53935', '43A047', 'FB8C00', 'F5F5F5', '00897B', '5E35B1']
# colours whose use the code shows: src_c4 paints the person centre's page under dark text
KNOWN = {'src_c4': 'F5F5F5'}


def color_of(n):
    if n in KNOWN:
        return '#' + KNOWN[n]
    low = n.lower()
    base = None
    for k, v in NAMED.items():
        if re.search(r'(^|_|[a-z])' + k, low):
            base = v
            if k != 'transparent':
                break
    if base is None:
        base = PALETTE[int(hashlib.md5(n.encode()).hexdigest(), 16) % len(PALETTE)]
        if 'text' in low or 'txcolor' in low:
            base = '333333'
        elif 'bg' in low or 'background' in low:
            base = 'F5F5F5'
        elif 'line' in low or 'divider' in low:
            base = 'DDDDDD'
    m = re.search(r'_(\d{1,2})_transparent', low)
    if m:
        a = round(int(m.group(1)) * 255 / 100)
        return '#%02X%s' % (a, base)
    if low.endswith('transparent') and not m:
        return '#00' + base
    m = re.search(r'_(\d{1,3})$', low)
    if m and ('black' in low or 'white' in low) and int(m.group(1)) <= 100 and int(m.group(1)) % 10 == 0 and int(m.group(1)) > 0:
        return '#%02X%s' % (round(int(m.group(1)) * 255 / 100), base)
    return '#' + base


values_file('colors', ''.join(f'    <color name="{n}">{color_of(n)}</color>\n' for n in sorted(refs['color']) if n not in defined['color']))


# ---- dimens
def dimen_of(n):
    low = n.lower()
    if low.endswith('divider_height'):  # a list's divider line: the decorations draw it as thick as this
        return '1px'
    if low.endswith('title_bar_height'):  # the code's height of the title bar: the 48dp bar the layouts get (title_bar)
        return '48dp'
    m = re.search(r'(\d+(?:_\d+)?)', low)
    v = float(m.group(1).replace('_', '.')) if m else 10
    unit = 'sp' if ('sp' in re.split(r'[_\d]', low) or 'text' in low or 'font' in low or re.search(r'\d+sp', low)) else 'dp'
    return f'{v:g}{unit}'


values_file('dimens', ''.join(f'    <dimen name="{n}">{dimen_of(n)}</dimen>\n' for n in sorted(refs['dimen']) if n not in defined['dimen']))

# ---- styles
sty = []
for n in sorted(refs['style']):
    if n in defined['style']:
        continue
    low = n.lower()
    if 'bottom' in low or 'anim' in low:
        sty.append(f'    <style name="{n}">\n        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n'
                   f'        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n    </style>\n')
    else:
        sty.append(f'    <style name="{n}" parent="Theme.AppCompat.Light.Dialog">\n        <item name="windowNoTitle">true</item>\n'
                   f'        <item name="android:windowBackground">@android:color/transparent</item>\n    </style>\n')
values_file('styles', ''.join(sty))

# ---- styleables and their attributes
aar_attrs = set()
for vf in glob.glob('target/aar/*/res/values/values.xml'):
    aar_attrs |= set(re.findall(r'<attr name="(\w+)"', open(vf).read()))
GETTER = {'getColor': 'color', 'getColorStateList': 'color', 'getDimension': 'dimension',
          'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
          'getBoolean': 'boolean', 'getInt': 'integer', 'getInteger': 'integer', 'getFloat': 'float',
          'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string', 'getResourceId': 'reference',
          'getDrawable': 'reference|color', 'getFraction': 'fraction', 'getTextArray': 'reference'}
styleables = sorted(n for n in refs['styleable'] if '_' not in n or n + '_' in ' '.join(refs['styleable']))
groups = set(n for n in refs['styleable'])
bare = set()
for n in groups:
    if not any(n.startswith(o + '_') for o in groups if o != n):
        bare.add(n)
bare = set(n for n in groups if not any(n.startswith(o + '_') for o in groups if o != n and '_' not in o or
                                       (o != n and n.startswith(o + '_') and o in groups)))
# a styleable is a name that some other name extends with '_'
names = sorted(groups, key=lambda n: (len(n), n))
# the styleables themselves: what obtainStyledAttributes takes, or a name without '_'
owners = set(n for n in names if '_' not in n)
for t in files.values():
    owners |= set(re.findall(r'obtainStyledAttributes\([^;]*?R\.styleable\.(\w+)', t))
decl = OrderedDict()
for n in names:
    owner = None
    for o in owners:
        if o != n and n.startswith(o + '_') and (owner is None or len(o) > len(owner)):
            owner = o
    if owner is None:
        decl.setdefault(n, [])
    else:
        decl.setdefault(owner, []).append(n[len(owner) + 1:])
fmt = defaultdict(set)
for p, t in files.items():
    for m in re.finditer(r'\.(get\w+)\(\s*(?:[\w.]*\.)?R\.styleable\.(\w+)', t):
        if m.group(1) in GETTER:
            fmt[m.group(2)].add(GETTER[m.group(1)])
attr_fmt = defaultdict(set)
for s, attrs in decl.items():
    for a in attrs:
        if not a.startswith('android_'):
            attr_fmt[a] |= set('|'.join(fmt.get(f'{s}_{a}', ())).split('|')) - {''}
body = []
for a in sorted(attr_fmt):
    if a in aar_attrs or a in defined['attr']:
        continue
    f = '|'.join(sorted(attr_fmt[a])) or 'reference|string|color|dimension|boolean|integer|float'
    body.append(f'    <attr name="{a}" format="{f}" />\n')
for s, attrs in decl.items():
    if s in defined['styleable']:
        continue
    body.append(f'    <declare-styleable name="{s}">\n')
    for a in attrs:
        an = 'android:' + a[len('android_'):] if a.startswith('android_') else a
        body.append(f'        <attr name="{an}" />\n')
    body.append('    </declare-styleable>\n')
values_file('attrs', ''.join(body))

# ---- arrays (plain items made from the name; hand-written files override)
arr = []
for n in sorted(refs['array']):
    if n in defined['array']:
        continue
    arr.append(f'    <string-array name="{n}">\n' + ''.join(
        f'        <item>{esc(text_of(n))} {i}</item>\n' for i in range(1, 4)) + '    </string-array>\n')
values_file('arrays', ''.join(arr))

# ---- ids, and the numeric ids the code keeps
vb_of = {}
for p in files:
    if p.endswith('_ViewBinding.java'):
        vb_of[p[:-len('_ViewBinding.java')]] = p
pins = {}
conflicts = []
for p, t in files.items():
    if p.endswith('_ViewBinding.java') or not re.search(r'@(BindView|OnClick|OnLongClick|OnTouch|OnCheckedChanged|OnItemClick|OnTextChanged|OnEditorAction|OnFocusChange|BindViews)\(\{?\s*\d{9,}', t):
        continue
    base = p[:-5]
    vbs = [v for k, v in vb_of.items() if k == base or k.startswith(base + '$')]
    vbtext = ''.join(files[v] for v in vbs)
    vb_lines = re.findall(r'R2?\.id\.(\w+),\s*"([^"]*)"', vbtext)
    used = set()
    for m in re.finditer(r'@BindViews?\(\{?([\d,\s]+)\}?\)\s*(?:@\w+\s*)*(?:[\w.<>\[\], ]+?)\s+(\w+)\s*;', t):
        nums = [int(x) for x in re.findall(r'\d+', m.group(1))]
        field = m.group(2)
        names = [n for n, d in vb_lines if f"field '{field}'" in d or f"'{field}'" in d]
        names = list(OrderedDict.fromkeys(names))
        for num, nm in zip(nums, names):
            pins.setdefault(num, set()).add(nm)
            used.add(nm)
    for m in re.finditer(r'@(On\w+)\(\{?([\d,\s]+)\}?\)\s*(?:@\w+\s*)*(?:public|private|protected)?\s*(?:\w+\s+)?(\w+)\s*\(', t):
        nums = [int(x) for x in re.findall(r'\d+', m.group(2))]
        meth = m.group(3)
        names = [n for n, d in vb_lines if f"method '{meth}'" in d]
        names = list(OrderedDict.fromkeys(names))
        if len(names) != len(nums):
            conflicts.append((p, meth, nums, names))
        for num, nm in zip(nums, names):
            pins.setdefault(num, set()).add(nm)
name_num = {}
pin_lines = []
for num in sorted(pins):
    ns = pins[num]
    if len(ns) > 1:
        conflicts.append(('number', num, ns))
    nm = sorted(ns)[0]
    if nm in name_num:
        conflicts.append(('name', nm, name_num[nm], num))
        continue
    name_num[nm] = num
    pin_lines.append(f'    <public type="id" name="{nm}" id="0x{num:08x}" />\n')
all_ids = set(refs['id']) | set(name_num)
values_file('ids', ''.join(f'    <item type="id" name="{n}" />\n' for n in sorted(all_ids) if n not in defined['id']))
values_file('public', ''.join(pin_lines))
nums_in_code = set(int(x) for t in files.values() for x in re.findall(r'\b(213\d{7})\b', t))
missing_pins = sorted(nums_in_code - set(pins))

# ---- layouts
WIDGET_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
ABSTRACT = {'android.view.ViewGroup': 'FrameLayout', 'android.widget.CompoundButton': 'CheckBox',
            'android.widget.AbsListView': 'ListView', 'android.widget.AdapterView': 'ListView',
            'android.widget.AbsSeekBar': 'SeekBar', 'android.widget.AbsSpinner': 'Spinner',
            'android.view.TextureView': 'TextureView'}


def imports_of(t):
    d = {}
    for m in re.finditer(r'^import\s+([\w.]+)\.(\w+);', t, re.M):
        d[m.group(2)] = m.group(1) + '.' + m.group(2)
    return d


def pkg_of(t):
    m = re.search(r'^package\s+([\w.]+);', t, re.M)
    return m.group(1) if m else ''


java_classes = {}
for p in files:
    rel = p.split('/', 3)[-1] if p.startswith('src/main/java/') else p[len('stubs/'):]
    fq = rel[:-5].replace('/', '.')
    if '$' not in fq and not re.search(r'\.\d+$', fq):
        java_classes[fq.split('.')[-1]] = java_classes.get(fq.split('.')[-1], fq)


def resolve(simple, t, ctx_pkg):
    simple = simple.strip()
    if '.' in simple and simple[0].islower():
        return simple
    head = simple.split('.')[0]
    imp = imports_of(t)
    if head in imp:
        fq = imp[head] + simple[len(head):]
    elif head in ('View', 'ViewGroup', 'SurfaceView', 'TextureView', 'ViewStub'):
        fq = 'android.view.' + simple
    elif head == 'WebView':
        fq = 'android.webkit.WebView'
    elif os.path.exists(f'src/main/java/{ctx_pkg.replace(".", "/")}/{head}.java') or os.path.exists(f'stubs/{ctx_pkg.replace(".", "/")}/{head}.java'):
        fq = ctx_pkg + '.' + simple
    else:
        fq = 'android.widget.' + simple
    return fq


def tag_of(fq):
    if fq in ABSTRACT:
        return ABSTRACT[fq]
    for wp in WIDGET_PKGS:
        if fq.startswith(wp) and fq.count('.') == 2:
            return fq.split('.')[-1]
    parts = fq.split('.')
    # inner classes: Outer.Inner -> Outer$Inner
    for i in range(len(parts)):
        if parts[i][:1].isupper():
            return '.'.join(parts[:i + 1]) + ''.join('$' + x for x in parts[i + 1:])
    return fq


def class_of_path(p):
    # the file's path names the class: two classes may share a simple name
    return p[:-5]


def simple(c):
    return os.path.basename(c).split('.')[0]


layouts_of = {}   # file -> list of (name, pos)
for p, rr in per_file.items():
    # a sliding menu's behind view holds none of the views the class looks up
    layouts_of[p] = [(n, pos) for ty, n, pos in rr if ty == 'layout'
                     and not files[p][max(0, pos - 40):pos].rstrip().endswith('setBehindContentView(')]

need = defaultdict(OrderedDict)   # layout -> id -> fqtype
root_kind = {}


def add(layout, i, fq):
    cur = need[layout].get(i)
    if cur is None or cur.endswith('.View') and not fq.endswith('.View'):
        need[layout][i] = fq


def main_layout(p):
    t = files[p]
    for pat in (r'setContentView\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)', r'return\s+(?:[\w.]*\.)?R\.layout\.(\w+)',
                r'inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)'):
        m = re.search(pat, t)
        if m:
            return m.group(1)
    lo = layouts_of.get(p)
    return lo[0][0] if lo else None


def field_type(t, name):
    m = re.search(r'([\w.]+)(?:<([^;=()]*?)>)?\s+' + re.escape(name) + r'\s*[;=,)]', t)
    if not m or m.group(1) in ('return', 'new', 'final', 'static', 'private', 'public', 'protected'):
        return None
    # a @BindViews list: each of its views has the element type
    if m.group(1) in ('List', 'ArrayList', 'java.util.List') and m.group(2):
        return m.group(2).strip()
    return m.group(1)


# ids each class needs in its layout(s): [(id, fqtype, pos or None)]
cls_ids = defaultdict(list)
cls_file = {}
extends = {}
for p, t in files.items():
    if p.endswith('_ViewBinding.java') or '$$Router$$' in p:
        continue
    c = class_of_path(p)
    cls_file.setdefault(c, p)
    m = re.search(r'\bclass\s+' + re.escape(simple(c)) + r'\b(?:<[^{]*?>)?\s+extends\s+([\w.]+)', t)
    if m:
        extends[c] = m.group(1).split('.')[-1]
    pk = pkg_of(t)
    for m in re.finditer(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:[\w.()\[\]]*\.)?findViewById\(\s*(?:[\w.]*\.)?R2?\.id\.(\w+)\s*\)', t):
        typ = m.group(1)
        if not typ:
            pre = t[max(0, m.start() - 120):m.start()]
            a = re.search(r'(\w+)\s*=\s*$', pre)
            if a:
                typ = field_type(t, a.group(1))
        fq = resolve(typ, t, pk) if typ and typ[0].isupper() else 'android.view.View'
        cls_ids[(c, None, p)].append((m.group(2), fq, m.start()))
# ViewBindings
for base, vb in vb_of.items():
    t = files[vb]
    pk = pkg_of(t)
    outer = os.path.join(os.path.dirname(base), os.path.basename(base).split('$', 1)[0]) + '.java'
    c = class_of_path(outer) if os.path.exists(outer) else None
    holder = os.path.basename(base).split('$', 1)[1] if '$' in os.path.basename(base) else None
    host = files.get(outer, '')
    for m in re.finditer(r'(?:findRequiredViewAsType|findOptionalViewAsType|castView)\(\s*(?:source|view)\s*,\s*R2?\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class', t):
        fq = resolve(m.group(2), t, pk)
        cls_ids[(c, holder, outer)].append((m.group(1), fq, None))
    for m in re.finditer(r'findRequiredView\(\s*source\s*,\s*R2?\.id\.(\w+)\s*,\s*"([^"]*)"', t):
        fm = re.search(r"field '(\w+)'", m.group(2))
        fq = 'android.view.View'
        if fm and host:
            ft = field_type(host, fm.group(1))
            if ft:
                fq = resolve(ft, host, pk)
        cls_ids[(c, holder, outer)].append((m.group(1), fq, None))

# descendants
children = defaultdict(list)
for c, b in extends.items():
    children[b].append(c)


def descendants(c):
    out, stack = [], list(children.get(simple(c), []))
    while stack:
        x = stack.pop()
        if x in out:
            continue
        out.append(x)
        stack.extend(children.get(simple(x), []))
    return out


by_simple = defaultdict(list)
for k in cls_file:
    by_simple[simple(k)].append(k)


def inherited_layout(c):
    # a subclass without a layout of its own shows the nearest ancestor's
    seen = set()
    while c in extends and c not in seen:
        seen.add(c)
        found = by_simple.get(extends[c], [])
        if len(found) != 1:
            return None
        c = found[0]
        ml = main_layout(cls_file[c])
        if ml:
            return ml
    return None


def place(c, items, fallback_self=True, p=None):
    p = p or cls_file.get(c)
    lo = layouts_of.get(p, []) if p else []
    ml = main_layout(p) if p else None
    if not ml and not lo:
        ml = inherited_layout(c)
    for i, fq, pos in items:
        target = None
        if pos is not None and lo:
            prev = [n for n, lp in lo if lp < pos]
            target = prev[-1] if prev else ml
        else:
            target = ml
        if target:
            add(target, i, fq)
        if pos is None or not lo:
            # base classes: their views stand in every subclass's layout
            for d in descendants(c):
                dp = cls_file.get(d)
                dl = main_layout(dp) if dp else None
                if dl:
                    add(dl, i, fq)


# holder bindings that extend another holder's binding: the base's views stand in the subclass's layouts
holder_parent = {}
for base, vb in vb_of.items():
    m = re.search(r'class\s+[\w$]+_ViewBinding\s+extends\s+\w+\$(\w+)_ViewBinding', files[vb])
    if m and '$' in os.path.basename(base):
        # keyed by the outer class: adapters side by side name their holders alike
        holder_parent[tuple(base.split('$', 1))] = m.group(1)
holder_children = defaultdict(set)
for (d, h), par in holder_parent.items():
    holder_children[(d, par)].add(h)

for key, items in list(cls_ids.items()):
    if isinstance(key, tuple):
        c, holder, outer = key
        if holder is None:
            place(c, items, p=outer if outer in files else None)
            continue
        p = outer if outer in files else cls_file.get(c)
        if not p:
            continue
        t = files[p]
        lo = layouts_of.get(p, [])
        # the holder and every holder whose binding extends it (transitively)
        kin, todo = [], [holder]
        while todo:
            h = todo.pop()
            if h not in kin:
                kin.append(h)
                todo.extend(holder_children.get((outer[:-5], h), ()))
        # every `new Holder(...)`: the layouts inflated inside that statement, else the one before it
        targets = []
        for h in kin:
            for hm in re.finditer(r'new\s+' + re.escape(h) + r'\s*\(', t):
                if not lo:
                    break
                end = t.find(';', hm.end())
                nxt = re.search(r'\bnew\s+\w+\s*\(', t[hm.end():end])   # a ? new A(..) : new B(..): A's part only
                end = hm.end() + nxt.start() if nxt else end
                inner = [n for n, lp in lo if hm.start() < lp < end]
                prev = [n for n, lp in lo if lp < hm.start()]
                targets += inner or [prev[-1] if prev else lo[0][0]]
        if not targets and lo:
            targets = [lo[0][0]]
        for target in OrderedDict.fromkeys(targets):
            for i, fq, _ in items:
                add(target, i, fq)
    else:
        place(key, items)

# ---- a recorder's, gateway's or group's card: the channel thumbnails in a grid of equal cells (about
# 16:9 on a 360dp wide screen, the picture cropped), the name row above them and the keys below, as on the
# hand-written one-camera card (main_item_device_card_layout); of its views, those the code binds
CARD = '''<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android" android:id="@+id/item_bg_ll" android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical" android:padding="8dp">
<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:gravity="center_vertical" android:orientation="horizontal">
 <TextView android:id="@+id/item_name_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" android:textSize="16sp" />
 <TextView android:id="@+id/item_state_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" android:layout_marginLeft="8dp" android:layout_marginStart="8dp" />
 <ImageView android:id="@+id/item_network_tip_iv" android:layout_width="16dp" android:layout_height="16dp" android:visibility="gone" />
 <TextView android:id="@+id/item_eseeid_tv" android:layout_width="0dp" android:layout_height="wrap_content" android:layout_weight="1" android:layout_marginLeft="8dp" android:layout_marginStart="8dp" />
 <FrameLayout android:id="@+id/item_more_fl" android:layout_width="wrap_content" android:layout_height="wrap_content" android:padding="4dp">
  <TextView android:id="@+id/item_more_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" /></FrameLayout></LinearLayout>
<CardView android:id="@+id/item_card_view" android:layout_width="match_parent" android:layout_height="wrap_content" android:layout_marginTop="4dp">
 <FrameLayout android:layout_width="match_parent" android:layout_height="wrap_content">
  <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">{grid}</LinearLayout>
  <ImageView android:id="@+id/item_play_iv" android:layout_width="48dp" android:layout_height="48dp" android:layout_gravity="center" />
  <FrameLayout android:id="@+id/item_offline_fl" android:layout_width="match_parent" android:layout_height="match_parent" android:visibility="gone">
   <LinearLayout android:layout_width="wrap_content" android:layout_height="wrap_content" android:layout_gravity="center" android:gravity="center_horizontal" android:orientation="vertical">
    <TextView android:id="@+id/item_offline_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" />
    <TextView android:id="@+id/item_offline_time_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" />
    <Button android:id="@+id/item_offline_btn" android:layout_width="wrap_content" android:layout_height="wrap_content" /></LinearLayout></FrameLayout>
  <FrameLayout android:id="@+id/item_cloud_fl" android:layout_width="wrap_content" android:layout_height="wrap_content" android:layout_gravity="bottom|start" android:padding="4dp" android:visibility="gone">
   <TextView android:id="@+id/item_cloud_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" /></FrameLayout>
  <LinearLayout android:id="@+id/update_fail_layout" android:layout_width="wrap_content" android:layout_height="wrap_content" android:layout_gravity="center" android:visibility="gone">
   <TextView android:id="@+id/update_fail_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" /></LinearLayout></FrameLayout></CardView>
<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="horizontal">{keys}</LinearLayout></LinearLayout>'''
CARD_KEY = '''<LinearLayout android:layout_width="wrap_content" android:layout_height="wrap_content" android:layout_gravity="center" android:gravity="center">
 <ImageView android:id="@+id/{iv}" android:layout_width="20dp" android:layout_height="20dp" />
 <TextView android:id="@+id/item_function_{k}_tv" android:layout_width="wrap_content" android:layout_height="wrap_content" android:singleLine="true" />{more}</LinearLayout>'''


def channel_card(n):
    m = re.fullmatch(r'main_item_(?:device|group)_card_nvr_(1|4|6|8|9|12|16)_layout', n)
    if not m:
        return False
    count, ns = int(m.group(1)), '{http://schemas.android.com/apk/res/android}'
    cols = 1 if count == 1 else 2 if count == 4 else 3 if count in (6, 9) else 4
    cell = ('<JAImageView android:id="@+id/item_nvr_{:02d}_iv" android:layout_width="0dp" android:layout_height="match_parent" '
            'android:layout_weight="1" android:layout_margin="1dp" android:scaleType="centerCrop" />')
    grid = ''.join(f'<LinearLayout android:layout_width="match_parent" android:layout_height="{192 // cols}dp">'
                   + ''.join(cell.format(i + 1) for i in range(r, min(r + cols, count))) + '</LinearLayout>'
                   for r in range(0, count, cols))
    # each key a cell of the row holding its icon and label (the fourth a FrameLayout, as the code binds it)
    keys = ''.join(f'<FrameLayout android:id="@+id/item_function_{k}_{"fl" if k == "4" else "ll"}" android:layout_width="0dp" '
                   f'android:layout_height="wrap_content" android:layout_weight="1" android:gravity="center" android:padding="6dp"'
                   + (' android:visibility="gone">' if k == 'charge' else '>')
                   + CARD_KEY.format(k=k, iv=iv, more='<TextView android:id="@+id/item_function_2_indicate_tv" android:layout_width='
                                     '"wrap_content" android:layout_height="wrap_content" android:visibility="gone" />' if k == '2' else '')
                   + '</FrameLayout>'
                   for k, iv in (('1', 'share_iv'), ('charge', 'charge_iv'), ('2', 'message_iv'), ('3', 'playback_iv'), ('4', 'setting_iv')))
    root = ET.fromstring(CARD.format(grid=grid, keys=keys))
    ids = dict(need.get(n, {}))

    def keep(e):
        # a view the code binds takes its type from the code; a wrapper stays while it holds one
        e[:] = [c for c in e if keep(c)]
        i = e.attrib.pop(ns + 'id', '')[5:]
        if i in ids:
            e.tag, e.attrib = tag_of(ids.pop(i)), {ns + 'id': '@+id/' + i, **e.attrib}
            return True
        return len(e) > 0
    keep(root)
    for i, fq in ids.items():
        ET.SubElement(root, tag_of(fq), {ns + 'id': '@+id/' + i, ns + 'layout_width': 'wrap_content', ns + 'layout_height': 'wrap_content'})

    def emit(e, pad):
        attrs = [f'{k.replace(ns, "android:")}="{v}"' for k, v in e.attrib.items()]
        head = f'{pad}<{e.tag}\n{pad}    ' + f'\n{pad}    '.join(attrs)
        return [head + ' />'] if not len(e) else [head + '>'] + [s for c in e for s in emit(c, pad + '    ')] + [f'{pad}</{e.tag}>']
    root.attrib = {'xmlns:android': ns[1:-1], **root.attrib}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', MARK, f'<!-- {n}: the channels\' thumbnails in a grid, the name above, the keys below -->']
    open(f'{RES}/layout/{n}.xml', 'w').write('\n'.join(lines + emit(root, '')) + '\n')
    return True


# ---- tap keys: a view the code takes a tap on holds what the user reads as that key, so a finger can hit it
TAPS, FILLED = set(), {}
for p, t in files.items():
    TAPS.update(re.findall(r'findRequiredView\(\w+, R\.id\.(\w+), "[^"]*method ', t) + re.findall(r'R\.id\.(\w+)\)\.setOnClickListener', t))
    for m in re.finditer(r'@OnClick\(\{?([^)]*)\}?\)', t):
        TAPS.update(re.findall(r'R2?\.id\.(\w+)', m.group(1)))
    # a container that the code fills itself (addView, removeAllViews, inflate into it) stays as it is
    host = files.get(re.sub(r'(\$\w+)?_ViewBinding\.java$', '.java', p), t)
    for m in re.finditer(r'(?:target\.(\w+)\s*=[^;]*?|(\w+)\s*=\s*(?:\(\w+\)\s*)?[\w.()]*findViewById\(\s*(?:[\w.]*\.)?)R2?\.id\.(\w+)', t):
        f = re.escape(m.group(1) or m.group(2))
        fill = re.search(rf'\b{f}\s*\.\s*(?:addView|removeAllViews)\(|inflate\([^;]*,\s*{f}\s*[,)]', host)
        if fill:
            FILLED[m.group(3)] = fill.group(0)
ADAPTED = {n for p, rr in per_file.items() if 'Adapter' in p for ty, n, _ in rr if ty == 'layout'}   # list rows' layouts
BOXES = ('View', 'LinearLayout', 'FrameLayout', 'RelativeLayout', 'CardView', 'ConstraintLayout')
ROWISH = {'item', 'bg', 'root', 'layout', 'content'}
LABEL = r'TextView|ImageView|Button|Tv$|Iv$'   # a view the user reads
ART = [(30, 136, 229), (67, 160, 71), (251, 140, 0), (94, 53, 177), (0, 137, 123), (229, 57, 53), (117, 117, 117)]


def key_art(i):
    # an image key's placeholder: the art's colours (all dark on the light pages) in turn along the layout's keys (taps), so
    # keys side by side differ (picked by name, one pair in seven would match)
    return '#FF%02X%02X%02X' % ART[taps.index(i) % len(ART)]


def toks(i):
    """An id's words without its type suffix, and its number (display_talk_hangup_ll1: talk hangup keys, 1)."""
    w, num = words(i).lower().split(), -1
    while len(w) > 1 and re.fullmatch(r'(ll|fl|rl|layout|cv|view|v|tv|iv|btn|edt|et|rv|cb)?\d*', w[-1]):
        d = re.sub(r'\D', '', w.pop())
        num = int(d) if d else num
    return w, num


def alike(a, b):
    # the same word, one a prefix of the other (teach, teaching) or its abbreviation (pwd, password)
    s, l = sorted((a, b), key=len)
    if s.isdigit() or l.isdigit():
        return s.isdigit() and l.isdigit() and int(s) == int(l)
    return s == l or len(s) >= 3 and (l.startswith(s) or s[0] == l[0] and re.search('.*'.join(s), l) is not None)


def tap_keys(views, item, lay):
    """The keys (views the code takes a tap on that a flat layout leaves empty) and the views each holds: those
    named for it; else a row's own container the row's views; else its label named otherwise; else none."""
    ids, tg, tk = list(views), {i: tag_of(fq).split('.')[-1] for i, fq in views.items()}, {i: toks(i) for i in views}
    keys = [i for i in ids if i in TAPS and i not in FILLED and tg[i] in BOXES]
    owner = {}
    for v in ids:   # a view belongs to the container whose name its own begins with, the longest
        own = [k for k in ids if tg[k] in BOXES and tg[v] not in BOXES and tk[k][1] == tk[v][1] and tk[v][0][:len(tk[k][0])] == tk[k][0]]
        if own:
            owner[v] = max(own, key=lambda k: (len(tk[k][0]), k in keys))
    holds = {k: [v for v in ids if owner.get(v) == k] for k in keys}
    free = [v for v in ids if v not in keys and owner.get(v) not in keys]
    # a list row's own container (or popup's, dialog's) holds the row: named as such, or the row layout's only key
    rows = sorted((k for k in keys if not holds[k] and (set(tk[k][0]) <= ROWISH and (item or lay in ADAPTED) or 'item' in lay and (
        'item' in tk[k][0] or len(keys) == 1))), key=lambda k: (not set(tk[k][0]) <= ROWISH, ids.index(k)))[:1]
    texts = [v for v in free if re.search(LABEL, tg[v])]
    for k in keys:
        if holds[k] or k in rows:
            continue
        # else its label by another name: the words of one name within the other's (word prefixes, abbreviations)
        kt, kn = tk[k]
        near = [v for v in texts if tk[v][1] == kn and any(all(map(alike, a, b[j:j + len(a)])) for a, b in (
            (kt, tk[v][0]), (tk[v][0], kt)) for j in range(len(b) - len(a) + 1))]
        if near:
            vt = tk[min(near, key=lambda v: abs(ids.index(v) - ids.index(k)))][0]
            holds[k] = [v for v in texts if tk[v][1] == kn and tk[v][0][:len(vt)] == vt]
            free = [v for v in free if v not in holds[k]]
            texts = [v for v in texts if v not in holds[k]]
    for k in rows:
        holds[k] = free
    return holds


# ---- the common title bar: its views in the form of the hand-written bars (device_activity_add_device.xml)
TITLE_KEYS = [('back_fl', ['back_iv']), ('left_cancle_fl', ['cancel_iv']), ('left_fl', ['left_tv']),
              ('right_fl', ['right_tv', 'right_iv']), ('right2_fl', [])]


def title_bar(views, lines):
    """Adds to lines a 48dp bar holding the layout's common title views: at the start the back key holding
    its icon (and the left keys), the title in the middle, at the end the right keys holding their text
    and icon, the bottom line. Its texts stay empty (the code sets those it shows). Returns the other views."""
    known = {'bg_fl', 'tv', 'bottom_line'} | {k for g in TITLE_KEYS for k in [g[0]] + g[1]}
    t = {i[13:]: fq for i, fq in views.items() if i.startswith('common_title_') and i[13:] in known}
    if not t:
        return views
    keys = dict(TITLE_KEYS)
    if 'right2_fl' in t:   # the second right key holds the icon (the save key), and the text when it is the only one
        keys['right_fl'], keys['right2_fl'] = (['right_tv'], ['right_iv']) if 'right_fl' in t else ([], keys['right_fl'])

    def el(k, pad, attrs, kids=()):
        tg = 'FrameLayout' if k is None or k.endswith('_fl') else tag_of(t[k])
        a = ([f'android:id="@+id/common_title_{k}"'] if k else []) + attrs
        head = f'{pad}<{tg}\n{pad}    ' + f'\n{pad}    '.join(a)
        return [head + ' />'] if not kids else [head + '>'] + kids + [f'{pad}</{tg}>']

    def row(side, names, pad):
        out = []
        for k in names:
            kids = [x for c in keys[k] if c in t for x in el(c, pad + '        ', [
                'android:layout_width="wrap_content"', 'android:layout_height="wrap_content"', 'android:layout_gravity="center"']
                + (['android:src="@mipmap/arrow_left"'] if c == 'back_iv' else []))]   # the back icon the code sets elsewhere
            if k in t and not kids and 'common_title_' + k in TAPS:   # a key with nothing of its own: placeholder art
                kids = [f'{pad}        <ImageView', f'{pad}            android:layout_width="24dp"', f'{pad}            android:layout_height="24dp"',
                        f'{pad}            android:layout_gravity="center"', f'{pad}            android:src="{key_art("common_title_" + k)}" />']
            if k in t or kids:
                out += el(k if k in t else None, pad + '    ', [
                    f'android:layout_width="{"48dp" if k == "back_fl" else "wrap_content"}"', 'android:layout_height="match_parent"']
                    + ([] if k == 'back_fl' else ['android:paddingStart="12dp"', 'android:paddingEnd="12dp"']), kids)
        return ([f'{pad}<LinearLayout\n{pad}    android:layout_width="wrap_content"\n{pad}    android:layout_height="match_parent"\n'
                 f'{pad}    android:layout_gravity="{side}"\n{pad}    android:orientation="horizontal">'] + out + [f'{pad}</LinearLayout>']) if out else []

    bar = row('start', ['back_fl', 'left_cancle_fl', 'left_fl'], '        ')
    if 'tv' in t:
        bar += el('tv', '        ', ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"',
                                     'android:layout_gravity="center"', 'android:textSize="18sp"'])
    bar += row('end', ['right_fl', 'right2_fl'], '        ')
    if 'bottom_line' in t:
        bar += el('bottom_line', '        ', ['android:layout_width="match_parent"', 'android:layout_height="1px"',
                                              'android:layout_gravity="bottom"'])
    lines += el('bg_fl' if 'bg_fl' in t else None, '    ', ['android:layout_width="match_parent"', 'android:layout_height="48dp"'], bar)
    return OrderedDict((i, fq) for i, fq in views.items() if i[13:] not in t or not i.startswith('common_title_'))


os.makedirs(RES + '/layout', exist_ok=True)
for n in sorted(refs['layout']):
    if n in defined['layout']:
        continue
    if channel_card(n):
        continue
    item = bool(re.search(r'item|adapter|holder|header|footer|cell|row|popup|pop|dialog|toast|tip|view', n))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', MARK,
             '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
             '    android:layout_width="match_parent"',
             f'    android:layout_height="{"wrap_content" if item else "match_parent"}"',
             '    android:orientation="vertical">']
    taps = [i for i in need.get(n, {}) if i in TAPS]
    views = title_bar(need.get(n, {}), lines)
    holds = tap_keys(views, item, n)
    inner = {v for k in holds for v in holds[k]}

    def emit(i, pad, across=False):
        tg, hold = tag_of(views[i]), holds.get(i)
        wide = not across or not re.search(LABEL, tg) and tg != 'View'
        attrs = [f'android:id="@+id/{i}"', f'android:layout_width="{"match_parent" if wide else "wrap_content"}"', 'android:layout_height="wrap_content"']
        if hold is not None and tg == 'View':   # the code types it View only: it takes the form its name tells
            tg = {'fl': 'FrameLayout', 'rl': 'RelativeLayout'}.get(i.split('_')[-1], 'LinearLayout') if hold or re.search(
                r'_(ll|fl|rl|layout)$', i) else {'iv': 'ImageView', 'btn': 'Button'}.get(i.split('_')[-1], 'TextView')
        sname = tg.split('.')[-1].split('$')[-1]
        if '$' in tg:
            el = 'view'
            attrs.insert(0, f'class="{tg}"')
        else:
            el = tg
        if re.search(r'EditText|AutoComplete', sname):
            attrs.append(f'android:hint="{esc(words(i))}"')
        elif re.search(r'TextView|Button|CheckBox|RadioButton|Switch|ToggleButton|CheckedTextView|Chronometer', sname) or sname.endswith('Tv') or sname.endswith('Btn'):
            attrs.append(f'android:text="{esc(words(i))}"')
        elif re.search(r'ImageView|ImageButton', sname):
            # a key drawn as an icon: placeholder art (a solid square) at least 24dp; an image the code sets (a QR code) keeps its size
            attrs[1:] = ['android:layout_width="wrap_content"', attrs[2]] + (
                ['android:minWidth="24dp"', 'android:minHeight="24dp"', f'android:src="{key_art(i)}"'] if i in TAPS else [])
        elif sname in ('SwipeRefreshLayout', 'View'):
            # childless here, wrap_content would take all the height left and leave none to the
            # views after it (a list beside it gets no rows)
            attrs[2] = 'android:layout_height="0dp"' if sname == 'SwipeRefreshLayout' else 'android:layout_height="1dp"'
        if hold is None or sname not in BOXES:
            return [f'{pad}<{el}\n{pad}    ' + f'\n{pad}    '.join(attrs) + ' />']
        # a key holds its views side by side (more than three one under the other; in a frame inside a
        # LinearLayout), or else its name as a word
        ll = [f'android:orientation="{"vertical" if len(hold) > 3 else "horizontal"}"', 'android:gravity="center_vertical"']
        box = sname != 'LinearLayout' and len(hold) > 1
        cpad = pad + ('        ' if box else '    ')
        body = [x for v in hold for x in emit(v, cpad, len(hold) <= 3)] or [
            f'{cpad}<TextView\n{cpad}    android:layout_width="wrap_content"\n{cpad}    android:layout_height="wrap_content"\n'
            f'{cpad}    android:text="{esc(words(i))}" />']
        if box:
            body = [f'{pad}    <LinearLayout\n{pad}        android:layout_width="match_parent"\n{pad}        android:layout_height="wrap_content"\n'
                    f'{pad}        ' + f'\n{pad}        '.join(ll) + '>'] + body + [f'{pad}    </LinearLayout>']
        elif sname == 'LinearLayout':
            attrs += ll
        return [f'{pad}<{el}\n{pad}    ' + f'\n{pad}    '.join(attrs) + '>'] + body + [f'{pad}</{el}>']
    for i in views:
        if i not in inner:
            lines += emit(i, '    ')
    lines.append('</LinearLayout>')
    open(f'{RES}/layout/{n}.xml', 'w').write('\n'.join(lines) + '\n')


# ---- placeholder art: a small PNG, one solid shape each
def png(path, w, h, rgba, circle=False):
    raw = b''
    for y in range(h):
        row = b'\x00'
        for x in range(w):
            inside = not circle or (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (w / 2) ** 2
            row += bytes(rgba if inside else (0, 0, 0, 0))
        raw += row
    chunk = lambda tag, data: struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)


for kind in ('mipmap', 'drawable'):
    os.makedirs(f'{RES}/{kind}', exist_ok=True)
    for n in sorted(refs[kind]):
        if n in defined[kind] or n in defined['mipmap' if kind == 'drawable' else 'drawable'] and False:
            continue
        low = n.lower()
        c = ART[int(hashlib.md5(n.encode()).hexdigest(), 16) % len(ART)]
        if re.search(r'(_|^)(sel|select|selected|press|pressed|on|checked|open|focus|s|p|h|hl|light|active)(_|$)', low):
            c = (255, 193, 7)       # the chosen/pressed state: amber
        elif re.search(r'(_|^)(nor|normal|off|unselect|unselected|close|closed|n|un|disable|disabled|gray|grey)(_|$)', low):
            c = (158, 158, 158)     # the plain/off state: grey
        if 'bg' in low or 'background' in low:
            c = tuple(min(255, v + 150) for v in c)
        png(f'{RES}/{kind}/{n}.png', 24, 24, c + (255,), circle=('icon' in low or 'ic_' in low or 'btn' in low))

# ---- tween animations
os.makedirs(RES + '/anim', exist_ok=True)
for n in sorted(refs['anim']):
    if n in defined['anim']:
        continue
    if 'loading' in n:
        body = ('<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="1000"\n'
                '    android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%"\n'
                '    android:repeatCount="infinite" android:interpolator="@android:anim/linear_interpolator" />\n')
    else:
        frm, to = ('100%p', '0') if n.endswith('_in') else ('0', '100%p')
        body = (f'<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300"\n'
                f'    android:fromYDelta="{frm}" android:toYDelta="{to}" />\n')
    open(f'{RES}/anim/{n}.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)

# ---- voice prompts: a short tone each (placeholder sound)
os.makedirs(RES + '/raw', exist_ok=True)
for n in sorted(refs['raw']):
    if n in defined['raw']:
        continue
    rate, secs = 8000, 0.3
    freq = 440 + (int(hashlib.md5(n.encode()).hexdigest(), 16) % 8) * 60
    pcm = b''.join(struct.pack('<h', int(8000 * math.sin(2 * math.pi * freq * i / rate))) for i in range(int(rate * secs)))
    hdr = b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate * 2, 2, 16) + \
        b'data' + struct.pack('<I', len(pcm))
    open(f'{RES}/raw/{n}.wav', 'wb').write(hdr + pcm)

print(f'strings {len(all_strings)}, layouts {len(refs["layout"])}, ids {len(all_ids)}, pins {len(pin_lines)}, '
      f'numbers without a name {len(missing_pins)}, conflicts {len(conflicts)}', file=sys.stderr)
for c in conflicts[:20]:
    print('  conflict', c, file=sys.stderr)
if missing_pins:
    print('  unpinned', missing_pins[:20], file=sys.stderr)
print('not generated (need hand-written files):', sorted(refs['xml']), file=sys.stderr)
