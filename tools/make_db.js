// Builds src/main/assets/shishi.db (tables t_author and t_poetry) for the app. The build does not
// run this; the .db file is committed.
//
// Data: npm package chinese-poetry@2.0.1 (MIT licence, https://github.com/chinese-poetry/chinese-poetry):
// Tang poems and poets (dist/quantangshi/poet.tang.*.json, authors.tang.json; traditional script,
// converted to simplified with opencc-js) and Song ci and their poets (dist/songci/ci.song.*.json,
// author.song.json). Pinyin names come from pinyin-pro.
//
// Regenerate (from the repository root; keeps node_modules out of the project):
//   mkdir -p /tmp/dbwork && (cd /tmp/dbwork && npm install --no-save chinese-poetry@2.0.1 opencc-js pinyin-pro better-sqlite3@12)
//   NODE_PATH=/tmp/dbwork/node_modules node tools/make_db.js
//
// Selection: per dynasty the 40 poets with the most poems (anonymous ones left out) plus a few
// famous ones, at most 70 poems each (poems tagged 唐诗三百首 or otherwise tagged first).
// A Song poet is 南宋 when the biography names 南宋 before 北宋 or its first year (3-4 digits,
// usually the birth year) is 1100 or later, else 北宋.
const fs = require('fs');
const path = require('path');
const Database = require('better-sqlite3');
const OpenCC = require('opencc-js');
const { pinyin } = require('pinyin-pro');

const SRC = path.join(path.dirname(require.resolve('chinese-poetry/package.json')), 'dist');
const OUT = path.join(__dirname, '..', 'src', 'main', 'assets', 'shishi.db');
const TOP = 40, CAP = 70;
const SKIP = ['不详', '无名氏', '佚名'];
const FAMOUS = ['李白', '杜甫', '王维', '白居易', '苏轼', '李清照', '辛弃疾', '陆游', '柳永'];
const COMPOUND = ['欧阳', '司马', '司空', '上官', '皇甫', '令狐', '长孙', '独孤', '诸葛', '东方', '公孙', '宇文', '尉迟', '万俟'];
const toCn = OpenCC.Converter({ from: 't', to: 'cn' });

function readAll(dir, re) {
    const files = fs.readdirSync(path.join(SRC, dir)).filter(f => re.test(f))
        .sort((a, b) => parseInt(a.split('.')[2], 10) - parseInt(b.split('.')[2], 10));
    return [].concat(...files.map(f => JSON.parse(fs.readFileSync(path.join(SRC, dir, f), 'utf8'))));
}

function enName(name) {
    const n = COMPOUND.some(c => name.startsWith(c)) ? 2 : 1;
    const py = s => pinyin(s, { toneType: 'none', type: 'array' }).join('');
    const cap = s => s.charAt(0).toUpperCase() + s.slice(1);
    // Surname read in surname mode (its reading may depend on the whole name); given name alone.
    const sur = pinyin(name, { toneType: 'none', type: 'array', surname: 'head' }).slice(0, n).join('');
    return [sur, py(name.slice(n))].filter(s => s).map(cap).join(' ');
}

// poems: [{author, title, text, intro}] already simplified; bios: name -> biography
function pick(poems, bios, rank) {
    const byAuthor = new Map();
    for (const p of poems) {
        if (SKIP.includes(p.author) || !p.title.trim() || !p.text.trim()) continue;
        if (!byAuthor.has(p.author)) byAuthor.set(p.author, []);
        byAuthor.get(p.author).push(p);
    }
    const names = [...byAuthor.keys()].sort((a, b) => byAuthor.get(b).length - byAuthor.get(a).length);
    const chosen = names.slice(0, TOP).concat(FAMOUS.filter(f => byAuthor.has(f) && names.indexOf(f) >= TOP));
    return chosen.map(name => ({
        name, bio: (bios[name] || '').replace(/^-+/, '').trim(),
        poems: byAuthor.get(name).map((p, i) => [rank(p), i, p]).sort((x, y) => x[0] - y[0] || x[1] - y[1])
            .slice(0, CAP).map(x => x[2])
    }));
}

const tangBios = {};
for (const a of JSON.parse(fs.readFileSync(path.join(SRC, 'quantangshi', 'authors.tang.json'), 'utf8'))) {
    const name = toCn(a.name);
    if (!tangBios[name]) tangBios[name] = toCn(a.desc || '');
}
const tang = pick(readAll('quantangshi', /^poet\.tang\.\d+\.json$/).map(p => ({
    author: toCn(p.author), title: toCn(p.title), text: toCn(p.paragraphs.join('\n')),
    intro: toCn((p.notes || []).join('\n')), tags: p.tags || []
})), tangBios, p => p.tags.includes('唐诗三百首') ? 0 : p.tags.length ? 1 : 2);

const songBios = {};
for (const a of JSON.parse(fs.readFileSync(path.join(SRC, 'songci', 'author.song.json'), 'utf8'))) {
    if (!songBios[a.name]) songBios[a.name] = a.description || a.short_description || '';
}
const song = pick(readAll('songci', /^ci\.song\.\d+\.json$/).map(p => ({
    author: p.author, title: p.rhythmic, text: p.paragraphs.join('\n'),
    intro: p.prologue || '', tags: p.tags || []
})), songBios, p => p.tags.length ? 0 : 1);

function songDynasty(bio) {
    const s = bio.indexOf('南宋'), n = bio.indexOf('北宋'), year = /\d{3,4}/.exec(bio);
    return (s >= 0 && (n < 0 || s < n)) || (year && +year[0] >= 1100) ? '南宋' : '北宋';
}

const poets = tang.map(a => Object.assign(a, { dynasty: '唐朝' }))
    .concat(song.filter(a => !tang.some(t => t.name === a.name))
        .map(a => Object.assign(a, { dynasty: songDynasty(a.bio) })));

if (fs.existsSync(OUT)) fs.unlinkSync(OUT);
fs.mkdirSync(path.dirname(OUT), { recursive: true });
const db = new Database(OUT);
db.exec('CREATE TABLE android_metadata (locale TEXT);' +
    'CREATE TABLE t_author (d_author TEXT, d_intro TEXT, d_dynasty TEXT, en_name TEXT, d_num INTEGER, p_num INTEGER);' +
    'CREATE TABLE t_poetry (d_poetry TEXT, d_author TEXT, d_intro TEXT, d_title TEXT, d_num INTEGER);');
const insMeta = db.prepare('INSERT INTO android_metadata (locale) VALUES (?)');
const insAuthor = db.prepare('INSERT INTO t_author VALUES (?, ?, ?, ?, ?, ?)');
const insPoem = db.prepare('INSERT INTO t_poetry VALUES (?, ?, ?, ?, ?)');
let num = 0;
db.transaction(() => {
    insMeta.run('zh_CN');
    poets.forEach((a, i) => {
        insAuthor.run(a.name, a.bio, a.dynasty, enName(a.name), i, a.poems.length);
        for (const p of a.poems) insPoem.run(p.text, a.name, p.intro, p.title, num++);
    });
})();
db.close();
console.log(poets.length + ' poets, ' + num + ' poems -> ' + OUT);
